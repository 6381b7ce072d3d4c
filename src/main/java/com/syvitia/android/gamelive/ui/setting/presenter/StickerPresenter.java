/*
 * Presenter for the sticker settings screen. It pages through custom stickers and adds, removes or
 * creates them through LiveStickerModule.operateStickers, with operation codes 2, 3 and 1. The
 * stickers list and the nextSkip cursor are shared by all callbacks. Each response edits that list
 * and then hands it to the StickerCallback view, so the view always gets the same list instance.
 * Server failures go through ErrorMessages or a toast and usually end in onStickerCleared.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import com.syvitia.android.aidlbean.model.StickerItem;
import com.syvitia.android.aidlbean.response.GetStickerListResponse;
import com.syvitia.android.aidlbean.response.OpStickerListResponse;
import com.syvitia.android.gamelive.ui.setting.contract.StickerView;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveStickerModule;
import com.syvitia.im.core.listeners.RequestCallback;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class StickerPresenter extends BaseLifecycleHandler implements StickerView {

    /**
     * Accumulated stickers across pages. The list is changed in place and passed to the view as
     * is.
     */
    List<StickerItem> stickers = new ArrayList<>();
    /**
     * Paging cursor sent with each fetch and replaced by the server's iNextSkip.
     */
    long nextSkip;
    StickerCallback view;

    /**
     * Seven fixed image URLs. updateSticker picks one by index, and getStickerNames returns them.
     */
    private String[] defaultStickerUrls = new String[] {
        "http://203.0.113.10:8001/upfile/game/2728/KyFsMR72.jpg",
        "http://203.0.113.10:8001/upfile/game/8481/y4ELzucV.jpg",
        "http://203.0.113.10:8001/upfile/game/5431/HNeLYCOM.jpg",
        "http://203.0.113.10:8001/upfile/game/6937/0DwJLRiW.jpg",
        "http://203.0.113.10:8001/upfile/game/7714/afIPIBjr.jpg",
        "http://203.0.113.10:8001/upfile/game/2316/7ie5Es1k.jpg",
        "http://203.0.113.10:8001/upfile/game/4546/f9BzSR9E.jpg"
    };

    public StickerPresenter(StickerCallback view) {
        this.view = view;
    }

    @Override
    public void setStickerLoading(boolean refresh) {
        // A refresh restarts from the first page and drops everything loaded before.
        if (refresh) {
            nextSkip = 0;
            stickers.clear();
        }

        LiveModule.getInstance().getStickerModule();
        LiveStickerModule.fetchCustomStickerPage(nextSkip, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int result, Object data) {
                GetStickerListResponse response = (GetStickerListResponse)data;
                if (result == 0) {
                    // hasMore must be computed before nextSkip is overwritten. Example: a request
                    // at 0 answered with 20 gives true, and a later request at 20 answered with 20
                    // gives false.
                    boolean hasMore = response.iNextSkip != nextSkip;
                    if (response.ptList != null) {
                        stickers.addAll(Arrays.asList(response.ptList));
                    }
                    nextSkip = response.iNextSkip;
                    if (view != null) {
                        view.onStickersChanged(result, stickers, hasMore);
                    }
                } else {
                    if (view != null) {
                        // On failure the view gets a null list and no more pages.
                        view.onStickersChanged(result, null, false);
                    }
                }
            }
        });
    }

    @Override
    public void addSticker(final StickerItem sticker) {
        List<StickerItem> list = new ArrayList<>();
        list.add(sticker);
        LiveModule.getInstance().getStickerModule();
        // Sends a one-item list, so each call normally yields one per-item result.
        LiveStickerModule.operateStickers(2, list, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int result, Object data) {
                OpStickerListResponse response = (OpStickerListResponse)data;
                // When result is 0 but ptList is null, showError is called with 0.
                if (result == 0 && response.ptList != null) {

                    for (StickerItem item : response.ptList) {
                        // On success the list is not changed here; the view just redraws the
                        // current list and is told a sticker was selected.
                        if (item.iRet == 0) {
                            if (view != null) {
                                view.onStickersLoaded(stickers, false);
                                view.onStickerSelected();
                            }
                        } else if (-506 == item.iRet) {
                            ToastUtil.showToastRes(R.string.sc_privilege_txt_failure);
                            stickers.remove(item);
                            if (view != null) {
                                view.onStickersLoaded(stickers, false);
                            }
                        } else if (-505 == item.iRet) {
                            ToastUtil.showToastRes(R.string.sc_txt_emoticons_for_add_failure4);
                            if (view != null) {
                                view.onStickerCleared();
                            }
                        } else {
                            ErrorMessages.showError(item.iRet);
                            if (view != null) {
                                view.onStickerCleared();
                            }
                        }
                    }
                } else {
                    ErrorMessages.showError(result);
                    if (view != null) {
                        view.onStickerCleared();
                    }
                }
            }
        });
    }

    @Override
    public void showStickers(List<StickerItem> list) {
        LiveModule.getInstance().getStickerModule();
        // Operation 3 for a batch. Each item that succeeds removes the first local sticker with
        // the same iId.
        LiveStickerModule.operateStickers(3, list, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int result, Object data) {
                OpStickerListResponse response = (OpStickerListResponse)data;
                if (result == 0 && response.ptList != null) {
                    result = 0;
                    for (StickerItem item : response.ptList) {
                        if (item.iRet == 0) {
                            for (StickerItem sticker : stickers) {
                                if (sticker.iId == item.iId) {
                                    stickers.remove(sticker);
                                    break;
                                }
                            }
                        } else {
                            // Keeps the last failing item's code, which triggers a single toast
                            // after the redraw. Example: three items with one failure remove two
                            // stickers and show one toast.
                            result = item.iRet;
                        }
                    }

                    if (view != null) {
                        // The view is redrawn even when some items failed, with true as the second
                        // argument.
                        view.onStickersLoaded(stickers, true);
                    }
                    if (result != 0) {
                        ToastUtil.showToastRes(R.string.sc_livenotice_txt_operating_failure);
                    }
                } else {
                    ErrorMessages.showError(result);
                    if (view != null) {
                        view.onStickerCleared();
                    }
                }

            }
        });
    }

    @Override
    public void updateSticker(final String name, final int index) {
        List<StickerItem> list = new ArrayList<>();
        // Builds a new sticker from the name and a default URL. index must be 0 to 6, or the array
        // lookup throws.
        StickerItem sticker = new StickerItem();
        sticker.pcStickerName = name;
        sticker.iLevel = 1L;
        sticker.iFetchType = 2L;
        sticker.pcStickerUrl = defaultStickerUrls[index];
        list.add(sticker);
        LiveModule.getInstance().getStickerModule();
        LiveStickerModule.operateStickers(1, list, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int result, Object data) {
                OpStickerListResponse response = (OpStickerListResponse)data;
                if (result == 0 && response.ptList != null) {
                    for (StickerItem item : response.ptList) {
                        if (item.iRet == 0) {
                            // Successful new stickers go to the front of the list.
                            stickers.add(0, item);
                            if (view != null) {
                                view.onStickersLoaded(stickers, false);
                            }
                        } else {
                            ErrorMessages.showError(item.iRet);
                            if (view != null) {
                                view.onStickerCleared();
                            }
                        }
                    }
                } else {
                    ErrorMessages.showError(result);
                    if (view != null) {
                        view.onStickerCleared();
                    }
                }
            }
        });
    }

    @Override
    public List<String> getStickerNames() {
        // The list is fixed-size and backed by the URL array: add or remove throws
        // UnsupportedOperationException, and set writes through to the array.
        return Arrays.asList(defaultStickerUrls);
    }
}
