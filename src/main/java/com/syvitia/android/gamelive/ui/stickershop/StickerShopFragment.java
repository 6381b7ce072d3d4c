/*
 * Shows the sticker shop: a pull-to-refresh, load-more list of stickers under a cycling banner,
 * where each row has download buttons. Pages are requested through loadStickers from the presenter
 * returned by createPresenter, and its callbacks fill the adapter and the banner and set the
 * paging state (loadOffset and whether more pages exist). A second presenter handles the
 * download-button taps, and the host pushes download progress and state changes back by URL.
 * refreshStickers runs once the view is built and sets dataLoaded, which refreshIfPending needs
 * before it will reload.
 */
package com.syvitia.android.gamelive.ui.stickershop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.syvitia.android.aidlbean.model.SKBuiltinString_t;
import com.syvitia.android.gamelive.ui.stickershop.adapter.StickerShopAdapter;
import com.syvitia.android.gamelive.ui.stickershop.contract.presenter.StickerDownloadPresenter;
import com.syvitia.android.gamelive.ui.stickershop.contract.presenter.StickerOwnedPresenter;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.IndexViewPager;
import com.syvitia.app.framework.wl.ui.widget.cycleviewpager.CycleViewPager;
import com.syvitia.app.framework.wl.ui.widget.cycleviewpager.CycleViewThreePagerIndicator;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.im.core.dao.model.StickerInfo;
import com.syvitia.im.core.module.sticker.model.StickerBean;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerShopFragment extends BaseFragment implements StickerShopAdapter.StickerActionCallback {

    IndexViewPager indexViewPager;
    CycleViewPager cycleViewPager;
    CycleViewThreePagerIndicator pagerIndicator;

    StickerShopAdapter stickerAdapter;
    private StickerDownloadPresenter missionPresenter;
    private PullRefreshHelper pullRefreshHelper;
    private PtrClassicFrameLayout ptrFrame;
    ListView listView;

    /**
     * Read from the fragment arguments in onCreateView. When true, refreshStickers loads the first
     * page. refreshIfPending clears it.
     */
    private boolean refreshRequested;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_sticker_shop, null);

        listView = (ListView) view.findViewById(R.id.lv_stickers);
        stickerAdapter = new StickerShopAdapter(getActivity());
        // The adapter reports download-button taps back through this fragment's onSourceOneClick,
        // onSourceTwoClick and onSourceThreeClick.
        stickerAdapter.actionListener = this;
        this.ptrFrame = (PtrClassicFrameLayout)view.findViewById(R.id.load_more_list_view_ptr_frame);
        this.ptrFrame.setPinContent(true);
        this.pullRefreshHelper = new PullRefreshHelper(this.ptrFrame);
        // Pull-to-refresh restarts from offset 0 and load-more continues from loadOffset. Both run
        // two login checks first: if checkLoginOrPrompt(false) fails, loading ends with no more
        // pages; if checkLoginOrPrompt(true) fails, loading ends with more pages still allowed.
        this.pullRefreshHelper.setAdapter(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (!checkLoginOrPrompt(false)) {
                    finishRefresh(false);
                    return;
                }

                if (!checkLoginOrPrompt(true)) {
                    finishRefresh(true);
                    return;
                }

                // Resets paging, so a later load-more falls back to the adapter count until
                // onStickersLoaded stores the presenter's offset.
                loadOffset = 0;
                loadStickers(0, 20);
            }
        }, new LoadMoreHandler() {

            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                if (!checkLoginOrPrompt(false)) {
                    finishRefresh(false);
                    return;
                }

                if (!checkLoginOrPrompt(true)) {
                    finishRefresh(true);
                    return;
                }
                // An offset of zero means none has been stored yet, so the number of rows already
                // shown is used instead. For example, 20 rows shown with loadOffset 0 asks for the
                // page starting at 20.
                if (loadOffset == 0) {
                    loadOffset = stickerAdapter.getCount();
                }
                loadStickers((int)loadOffset, 20);
            }

        }, stickerAdapter);

        // header
        View headerView;
            // Inflated against the list without attaching it, so the banner gets list layout
            // params. It is added as a header before setAdapter is called.
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_banner, listView, false);
            cycleViewPager = (CycleViewPager)headerView.findViewById(R.id.cycle_view_pager);
            pagerIndicator = (CycleViewThreePagerIndicator)headerView.findViewById(R.id.indicator);
            cycleViewPager.setPagerIndicator(pagerIndicator);
            listView.addHeaderView(headerView);

        listView.setAdapter(stickerAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Because of the banner header the list wraps the adapter, so the parent maps the
                // tapped position past the header to the adapter item.
                StickerInfo sticker = (StickerInfo)parent.getItemAtPosition(position);
                StickerDetailActivity.start(getActivity(), sticker.getStickId());
            }
        });

        // parameters
        Bundle arg = getArguments();
        if (arg != null) {
            // A missing key reads as false.
            refreshRequested = arg.getBoolean("extra_sticker_refresh");
        }

        refreshStickers();

        return view;
    }

    /**
     * Set once refreshStickers has run. Until then refreshIfPending does nothing.
     */
    private boolean dataLoaded = false;
    /**
     * Set from outside the fragment to ask for a reload on the next refreshIfPending call.
     */
    public boolean refreshPending = false;

    /**
     * Both flags must be true. Both are cleared before reloading, so a second call does not reload
     * again.
     */
    public final void refreshIfPending() {
        if (dataLoaded && refreshPending) {
            refreshRequested = false;
            refreshPending = false;
            refreshStickers();
        }
    }

    /**
     * Download events for the shop list, forwarded by StickerShopActivity. Rows are found by URL;
     * a URL with no row, or a call before the list exists, is ignored.
     */
    public final void setDownloadProgress(String url, int progress) {
        if (stickerAdapter == null || listView == null || TextUtils.isEmpty(url)) {
            return;
        }
        int idx = stickerAdapter.indexOfUrl(url);
        if (idx == -1) {
            return;
        }
        // The list has a banner header, so adapter index idx sits at list position idx + headers.
        int firstPosition = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
        View cellView = listView.getChildAt(idx - firstPosition);
        // Progress changes only the visible row's holder rather than notifying the whole adapter,
        // unlike updateDownloadState.
        if (cellView != null && cellView.getTag() instanceof StickerShopAdapter.ViewHolder) {
            ((StickerShopAdapter.ViewHolder) cellView.getTag()).setProgress(progress);
        }
    }

    /** A download started: the row shows as downloading (state 3). */
    public final void setDownloadStarted(String url) {
        updateDownloadState(url, 3);
    }

    /** A download finished: the row shows as downloaded (state 5). */
    public final void setDownloadSuccess(String url) {
        updateDownloadState(url, 5);
    }

    /** A download failed (type 9): the row shows as not downloaded (state 2) again. */
    public final void setDownloadFailed(String url) {
        updateDownloadState(url, 2);
    }

    /**
     * Changes the sticker's stored state and then redraws through notifyDataSetChanged, so the new
     * state stays after the row scrolls away and back. A URL that is empty or has no row is
     * ignored.
     */
    private void updateDownloadState(String url, int state) {
        if (stickerAdapter == null || TextUtils.isEmpty(url)) {
            return;
        }
        int idx = stickerAdapter.indexOfUrl(url);
        if (idx != -1) {
            stickerAdapter.getSticker(idx).setState(state);
            stickerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Tells the pull-refresh helper whether another page may be loaded. It does nothing before
     * onCreateView creates the helper.
     */
    final void finishRefresh(boolean hasMore) {
        if (null != this.pullRefreshHelper) {
            this.pullRefreshHelper.loadMoreFinished(hasMore);
        }
    }

    /**
     * The returned presenter is the one getPresenter gives back, which loadStickers casts to
     * StickerOwnedPresenter. The download presenter is only registered through addPresenter and
     * kept in missionPresenter for the button handlers.
     */
    @Override
    public final LifecycleHandler createPresenter() {
        missionPresenter = new StickerDownloadPresenter(new StickerDownloadPresenter.DownloadView() {
            @Override
            public void onSuccess(long stickerId, SKBuiltinString_t[] urlrules) {
                showWaitingDialog(false);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                showWaitingDialog(false);
                ErrorMessages.showErrorToast(errorCode);
            }

            @Override
            public void onProgress(int type, String md5, String name, long stickerId) {
                showWaitingDialog(false);
                // Type 2 opens the mission screen for a result and passes the sticker id. Every
                // other type opens it without one.
                if (type == 2) {
                    StickerMissionActivity.launchForResult(getActivity(), type, md5, name, stickerId);
                } else {
                    StickerMissionActivity.launch(getActivity(), type, md5, name);
                }
            }
        });
        addPresenter(missionPresenter);

        return new StickerOwnedPresenter(new StickerOwnedPresenter.OwnedView() {
            @Override
            public void onDone() {
                showWaitingDialog(false);
                Logger.d("StickerShopFragment", "onUpdateEmoticonsOK");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger.d("StickerShopFragment", "onUpdateEmoticonsFail");
                showWaitingDialog(false);
                ErrorMessages.showErrorToast(errorCode);
            }

            @Override
            public void onStickersLoaded(List<StickerBean> stickers, long count, long offset) {

                stickerAdapter.setData(stickers);
                stickerAdapter.notifyDataSetChanged();

                // A page of fewer than 20 items is treated as the last one. For example, count 12
                // ends load-more, while count 20 keeps it on.
                if (count < 20 ) {
                    finishRefresh(false);
                } else {
                    finishRefresh(true);
                }
                showWaitingDialog(false);
                // Stored so the next load-more continues from here.
                loadOffset = offset;
            }

            @Override
            public void onFilteredStickers(List<StickerBean> stickers) {
                if (stickers.size() > 0) {
                    // The last and first items wrap the list so the pager can cycle
                    List<View> views = new ArrayList<>() ;
                    int stickersSize = stickers.size();
                    // For example, stickers A, B and C, all with URLs, give the views C, A, B, C,
                    // A, and the indicator gets 5 - 2 = 3 dots. A sticker with an empty URL is
                    // left out of the middle only, not out of the two wrap-around pages.
                    views.add(createStickerView(stickers.get(stickersSize-1)));
                    for (int i=0; i<stickersSize; i++) {
                        if (!TextUtils.isEmpty(stickers.get(i).getUrl())) {
                            views.add(createStickerView(stickers.get(i)));
                        }
                    }
                    views.add(createStickerView(stickers.get(0)));

                    cycleViewPager.setCycle(true);
                    cycleViewPager.setParentPager(indexViewPager);
                    cycleViewPager.setData(views);
                    cycleViewPager.setWheel(true);
                    cycleViewPager.setTime(3000);
                    pagerIndicator.setCount(views.size() - 2);
                    pagerIndicator.setVisibility(View.VISIBLE);
                    cycleViewPager.setVisibility(View.VISIBLE);
                } else {
                    // With nothing to show, the banner and its dots are hidden.
                    pagerIndicator.setVisibility(View.GONE);
                    cycleViewPager.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadFailed(int errorCode, List<StickerBean> stickers) {
                ErrorMessages.showErrorToast(errorCode);
                showWaitingDialog(false);
                // On failure the presenter's list is still given to the adapter, and further
                // loading stops.
                stickerAdapter.setData(stickers);
                stickerAdapter.notifyDataSetChanged();
                finishRefresh(false);
            }
        });
    }

    /**
     * Offset of the next page for load-more. Zero means no offset has been stored yet.
     */
    long loadOffset = 0;

    /**
     * Shows the waiting dialog and clears the list. It then loads the first page when a refresh
     * was asked for or fewer than two rows remain, as long as checkLoginOrPrompt(true) passes.
     * Otherwise the dialog closes at once. Either way dataLoaded becomes true.
     */
    private void refreshStickers() {
        showWaitingDialog(true);
        stickerAdapter.clearData();
        if (refreshRequested || stickerAdapter.getCount() < 2) {
            Logger.d("StickerShopFragment", "refresh stickers");
            if (checkLoginOrPrompt(true)) {
                loadStickers(0, 20);
            } else {
                showWaitingDialog(false);
            }
        } else {
            showWaitingDialog(false);
            finishRefresh(false);
        }
        dataLoaded = true;
    }

    /**
     * Asks the owned-sticker presenter for a page starting at offset, always sending a page size
     * of 20. Results come back through onStickersLoaded or onLoadFailed.
     */
    final void loadStickers(int offset, int limit) {
        ((StickerOwnedPresenter) getPresenter()).loadPage(offset, 20);
    }

    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    RefreshListener listener;

    @Override
    public final void onSourceTwoClick(StickerBean sticker, String category) {
        // Source two downloads with mode 0. The waiting dialog opens only when downloadSticker
        // returns true, and the download callbacks close it.
        if (missionPresenter.downloadSticker((BaseActivity) getActivity(), sticker, 0, category)) {
            showWaitingDialog(true);
        }
    }

    @Override
    public final void onSourceThreeClick(StickerBean sticker, String category) {
        // Same as source two, but with mode 1.
        if (missionPresenter.downloadSticker((BaseActivity) getActivity(), sticker, 1, category)) {
            showWaitingDialog(true);
        }
    }

    @Override
    public final void onSourceOneClick(StickerBean sticker, String category) {

        // Same as source two, but with mode 2.
        if (missionPresenter.downloadSticker((BaseActivity) getActivity(), sticker, 2, category)) {
            showWaitingDialog(true);
        }
    }

    /**
     * Builds one banner page: the cover image cropped to fill, with the sticker kept as the tag so
     * the click handler can open its detail screen. A click is ignored once the fragment has no
     * host activity.
     */
    final ImageView createStickerView(StickerBean sticker) {
        ImageView imgTmp = new ImageView(getActivity());

        ImageShow.getInstance().displayImage(getActivity(), sticker.getCoverMd5(), imgTmp);
        imgTmp.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgTmp.setTag(sticker);
        imgTmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StickerBean sticker = (StickerBean) v.getTag();
                if (getHostActivity()!=null) {
                    StickerDetailActivity.start(getHostActivity(), sticker.getStickId());
                }
            }
        });
        return imgTmp;
    }



}
