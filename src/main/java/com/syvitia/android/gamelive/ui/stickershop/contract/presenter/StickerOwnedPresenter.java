/*
 * Presenter for the owned-stickers screen. loadPage requests a page of the user's decals, then
 * builds the visible list from every non-hidden local StickerInfo row, newest id first. It hands
 * that list to the OwnedView in full and again filtered to status bit 64. On success it also
 * resets the mall new count to -1 and stores downloadedBytes as the mall total, even with no view
 * attached. On failure the view gets the same local list without the source check.
 */
package com.syvitia.android.gamelive.ui.stickershop.contract.presenter;

import com.syvitia.android.gamelive.ui.stickershop.contract.ShopContract;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.dao.StickerInfoDao;
import com.syvitia.im.core.dao.model.StickerInfo;
import com.syvitia.im.core.module.sticker.model.StickerBean;
import com.syvitia.im.core.module.sticker.model.StickerStats;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public final class StickerOwnedPresenter extends ShopPresenter {

    OwnedView view;

    public StickerOwnedPresenter(OwnedView view) {
        super(view);
        this.view = view;
    }

    /**
     * Uses the same fixed page size of 20 as the list presenter.
     */
    public final void loadPage(final int page, int pageCount) {
        Bootstrap.getInstance().getStickerManager().getMyDecalsList(page, 20, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int errCode, Object result) {
                // The cast comes before errCode is checked; stats is read only on success, so a
                // null result on error does no harm.
                StickerStats stats = (StickerStats) result;
                if (errCode == 0) {
                    if (view != null) {
                        List<StickerBean> list = getOwnedStickers();
                        // Only the success path passes the list through checkStickerSources.
                        list = Bootstrap.getInstance().getStickerManager().checkStickerSources(list);
                        // next is totalBytes plus iSkipCount, so 30 and 10 give 40.
                        view.onStickersLoaded(list, stats.totalBytes, stats.totalBytes + stats.iSkipCount);
                        List<StickerBean> newList = new ArrayList<>();
                        for (StickerBean sticker : list) {
                            // Keeps only stickers with status bit 64; the full list was already
                            // sent above, so the view receives both lists.
                            if (sticker.hasStatus(64L)) {
                                newList.add(sticker);
                            }
                        }
                        view.onFilteredStickers(newList);
                    }
                    // Runs on every success, with or without a view.
                    Bootstrap.getInstance().getStickerManager().setMallNewCount(-1);
                    // The long downloadedBytes is cast to int, so values above Integer.MAX_VALUE
                    // wrap around.
                    Bootstrap.getInstance().getStickerManager().setMallTotalCount((int) stats.downloadedBytes);
                } else {
                    if (view != null) {
                        // On failure no toast is shown and the mall counts stay unchanged.
                        view.onLoadFailed(errCode, getOwnedStickers());
                    }
                }
            }
        });
    }

    static List<StickerBean> getOwnedStickers() {
        // The sticker manager is fetched and its result discarded before the DAO is read.
        Bootstrap.getInstance().getStickerManager();
        StickerInfoDao dao = Bootstrap.getSystemSettings().dao.getDaoSession().stickerInfoDao;
        // Takes every row, with no isMine filter, newest sticker id first.
        List<StickerInfo> list = QueryBuilder.internalCreate(dao)
                                  .orderDesc(StickerInfoDao.Properties.stickIdProperty)
                                  .build().list();
        List<StickerBean> stickers = new ArrayList<>();
        for (int i = 0, l = list.size(); i < l; i++) {
            StickerBean sticker = new StickerBean(list.get(i));
            // Only beans whose isHide is 0 are returned; any other value hides the sticker.
            if (sticker.getIsHide() == 0) {
                stickers.add(sticker);
            }
        }
        return stickers;
    }

    public interface OwnedView extends ShopContract.Callback {
        void onStickersLoaded(List<StickerBean> list, long total, long next);
        void onFilteredStickers(List<StickerBean> list);
        void onLoadFailed(int e, List<StickerBean> stickers);
    }

}
