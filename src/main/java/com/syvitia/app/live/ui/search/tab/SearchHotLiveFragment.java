package com.syvitia.app.live.ui.search.tab;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.AdvertisingItem;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.app.framework.util.ClipboardUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.cache.HotCountManager;
import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.app.live.core.model.HotLiveBean;
import com.syvitia.app.live.ui.advert.AdvertView;
import com.syvitia.app.live.ui.advert.presenter.AdvertPresenter;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.syvitia.app.live.ui.live.adapter.LiveListAdapter;
import com.syvitia.app.live.ui.search.LiveBaseSearchFragment;
import com.syvitia.app.live.ui.search.adapter.HotLiveAdapter;
import com.syvitia.app.live.ui.search.page.HotLiveView;
import com.syvitia.app.live.ui.search.presenter.HotLiveSearchPresenter;
import com.syvitia.app.live.ui.widget.MarginItemDecoration;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.report.AdClickReport;
import com.syvitia.im.core.xml.model.AdvertisingInfo;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * Lists hot live rooms, with adverts mixed in, either for one game (positive gameId) or overall,
 * filtered by the tag from tagProvider. The game id, data type and source flag come from the
 * arguments in initViews and set up both the adapter and the HotLiveView presenter before the base
 * setup. onRefresh and loadMore request pages with the current tag. onRefreshDone fills the
 * adapter and, after a non-empty first page, asks AdvertPresenter for ads, whose callback reloads
 * the list. Scroll state changes and the ad callback report the visible data range to
 * HotCountManager for exposure counting.
 */
public class SearchHotLiveFragment extends LiveBaseSearchFragment {
    private SpanSizeAdapter adapterWrapper;
    private LinearLayoutManager linearLayoutManager;
    HotLiveAdapter liveAdapter;
    /**
     * When null, loads use LiveApi.ALL_LANG_CODE and tag id 0, and hasMore is not forwarded.
     */
    public TagProvider tagProvider;

    /**
     * A positive value switches on per-game behaviour: category and query type, the click
     * statistics event and the choice of advert kind.
     */
    long gameId;
    long dataType;

    private boolean fromHomeHotGame = false;

    /**
     * True after a first-page load and false after a load-more; the advert callback reports
     * visible items only while it is true.
     */
    boolean refreshing;
    AdvertPresenter adManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.inflateView(inflater, R.layout.layout_search_live_list, container, savedInstanceState, true);
    }

    @Override
    public void initViews(View view, LayoutInflater inflater) {
        Bundle data = getArguments();
        if (data != null) {
            // Missing arguments leave gameId and dataType at 0 and fromHomeHotGame false.
            gameId = data.getLong("key_game_id", 0);
            dataType = data.getLong("key_data_type", 0);
            fromHomeHotGame = data.getBoolean("key_is_from_home_hot_game", false);
        }
        // The item height is (screen width minus 20dp) times 9/16 in integer math. For example, at
        // 1080px width and 3x density: (1080 − 60) × 9 / 16 = 573.
        liveAdapter = new HotLiveAdapter(getActivity(), dataType, (DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(20)) * 9 / 16);
        liveAdapter.roomId = gameId;
        // Autoplay is on only when there is no tag filter.
        if (dataType == LiveApi.TAG_FILTER_NONE) {
            liveAdapter.autoPlay = true;
        } else {
            liveAdapter.autoPlay = false;
        }
        liveAdapter.useRoomTag = fromHomeHotGame;
        // Category and query type are set only for a positive game id; tag filter uses type 8, no
        // filter uses type 2, anything else uses type 3. Set before super.initViews, whose refresh
        // loads the first page.
        if (gameId > 0) {
            ((HotLiveView) getPresenter()).setCategoryId(gameId);
            if (dataType == LiveApi.TAG_FILTER_TAG){
                ((HotLiveView)getPresenter()).setClipType(LiveApi.LIVE_QUERY_TYPE_8);
            } else if (dataType == LiveApi.TAG_FILTER_NONE){
                ((HotLiveView)getPresenter()).setClipType(LiveApi.LIVE_QUERY_TYPE_2);
            } else {
                ((HotLiveView)getPresenter()).setClipType(LiveApi.LIVE_QUERY_TYPE_3);
            }
        }
        super.initViews(view, inflater);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        // A vertical linear manager is set after the base setup and kept in a field, because
        // reportVisibleItems reads visible positions from it.
        recyclerView.setLayoutManager(linearLayoutManager);
        // Every scroll state change reports the visible range; reportVisibleItems itself ignores
        // the settling state.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                reportVisibleItems(newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        liveAdapter.itemListener = new HotLiveAdapter.OnHotItemListener() {
            @Override
            public void onRoomClick(GameLiveRoomItem item) {
                if (item == null) {
                    return;
                }
                // Room clicks log different statistics events on a game page and on the general
                // list.
                if (gameId > 0){
                    StatisticsAgent.getInstance().onEvent("01010138");
                }else{
                    StatisticsAgent.getInstance().onEvent("01010135");
                }
                // The room entry is counted only when iStatus is 1 or iIsLiveVideo is 0; the room
                // is opened either way.
                if (item.iStatus == 1 || item.iIsLiveVideo == 0) {
                    HotCountManager.getInstance().recordEnter((int) item.iRoomID);
                }
                LiveNavigator.openLiveRoomItem((BaseActivity) getHostActivity(), item);
            }

            @Override
            public void onAdClick(AdvertisingItem advert) {

                StatisticsAgent.getInstance().onEvent("07010103");
                // The click is reported before parsing, so it is logged even when parsing returns
                // null and nothing opens.
                AdClickReport.report(String.valueOf(advert.iId), advert.pcJumpDesc);
                AdvertisingInfo info = AdvertPresenter.parseAdvertInfo(advert.pcJumpDesc);
                if (info != null) {
                    // Jump types 1, 2 and 3 open a browser, route to an in-app page or call
                    // openUrl; any other type does nothing.
                    switch (info.jumpType) {
                        case 1:
                            LiveBridge.openBrowser(getActivity(), "", info.jumpUrl);
                            break;
                        case 2:
                            LiveBridge.routeJumpPage(getActivity(), info.jumpPageId, info.jumpParam1, info.jumpParam2);
                            break;
                        case 3:
                            AdvertPresenter.openUrl(getActivity(), info.jumpUrl);
                            break;
                    }
                }
            }
        };
    }

    @Override
    public LiveListAdapter getListAdapter() {
        return liveAdapter;
    }

    @Override
    public RecyclerAdapterWithHF createPtrAdapter() {
        if (adapterWrapper == null) {
            adapterWrapper = new SpanSizeAdapter(liveAdapter);
        }
        return adapterWrapper;
    }

    /**
     * Refresh and loadMore pass the same tag key, data type and tag id, differing only in the
     * first-page flag.
     */
    @Override
    public void onRefresh(PtrFrameLayout frame) {
        ((HotLiveView) getPresenter()).loadHotLives(true, (tagProvider != null ? tagProvider.getTagKey() : LiveApi.ALL_LANG_CODE), dataType, (tagProvider != null ? tagProvider.getTagId() : 0));
    }

    @Override
    public void loadMore() {
        ((HotLiveView) getPresenter()).loadHotLives(false, (tagProvider != null ? tagProvider.getTagKey() : LiveApi.ALL_LANG_CODE), dataType, (tagProvider != null ? tagProvider.getTagId() : 0));
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new MarginItemDecoration().setBottomMargin(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData(false, System.currentTimeMillis());
        ((HotLiveView)getPresenter()).showLoadingView();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((HotLiveView)getPresenter()).stopExposureBeat();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        ((HotLiveView)getPresenter()).refreshList();
    }


    /**
     * 开始检测需要上报的直播间
     *
     * @param newState scroll state
     */
    public void reportVisibleItems(int newState) {
        // Every state except settling is processed, including the value 3 passed from the advert
        // callback.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            return;
        }
        if (ptrAdapter.getItemCount() == 0) {
            return;
        }
        if (null == linearLayoutManager) {
            return;
        }
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

        List<HotLiveBean> models = liveAdapter.items;
        // Adapter positions include header rows, so the header count is subtracted and the result
        // clamped at 0. For example, with 1 header and positions 0–4 visible, the data range is
        // 0–3.
        int headerCount = ptrAdapter.getHeadSize();
        firstVisibleItem = Math.max(0, firstVisibleItem - headerCount);
        lastVisibleItemPosition = Math.max(0, lastVisibleItemPosition - headerCount);
        int lastItemPos = 0;
        if (models != null) {
            int dataSize = models.size();
            if (dataSize > 0) {
                // The last index is capped at the final data item. For example, with 6 items and
                // an adjusted last position of 7 (footer visible), 5 is used. With no data, it
                // stays 0.
                lastItemPos = (lastVisibleItemPosition >= dataSize) ? dataSize - 1 : lastVisibleItemPosition;
            }
        }
        HotCountManager.getInstance().setCurrentPage(2, firstVisibleItem, lastItemPos, models, newState, null);
    }

    @Override
    public LifecycleHandler createPresenter() {
        // The advert presenter is built and added alongside the main presenter, and stays in
        // adManager for use from onRefreshDone.
        adManager = new AdvertPresenter(new AdvertView.AdvertLoadListener() {

            @Override
            public void onLoaded() {
                List<AdvertisingItem> adverts = adManager.otherAds;

                // When adverts arrive, they are handed to the list presenter and the adapter is
                // reloaded from getLiveList. An empty advert list leaves the current items
                // untouched.
                if (adverts.size() > 0) {
                    ((HotLiveView) getPresenter()).showAds(adverts);
                    liveAdapter.setItems(((HotLiveView) getPresenter()).getLiveList());
                }
                // Visible items are reported again after the first page's adverts load, since the
                // reload can change what is on screen.
                if (refreshing){
                    reportVisibleItems(3);
                }
            }
        });
        addPresenter(adManager);
        return new HotLiveSearchPresenter((new HotLiveView.HotLiveListener() {

            @Override
            public void onRefreshDone(boolean isFirstLoad, boolean isSuccess, boolean isHasMore) {
                // hasMore reaches tagProvider only for a first page on a game page.
                if (isFirstLoad && gameId > 0 && tagProvider != null){
                    tagProvider.setHasMore(isHasMore);
                }
                // The refresh time is stamped on both success and error, so it also advances after
                // a failed load.
                lastRefreshTime = System.currentTimeMillis();
                refreshing = isFirstLoad;
                List<HotLiveBean> lives = ((HotLiveView) getPresenter()).getHotLives();
                if (isFirstLoad) {
                    liveAdapter.setItems(lives);
                    // An empty first page shows the presenter's empty view only for a specific
                    // tag, and it never requests adverts.
                    if (lives.size() <= 0) {
                        String tagKey = (tagProvider != null ? tagProvider.getTagKey() : LiveApi.ALL_LANG_CODE);

                        if (!tagKey.equals(LiveApi.ALL_LANG_CODE)) {
                            ((HotLiveView) getPresenter()).showEmptyView();
                        }
                    }else if (gameId > 0){
                        // The advert kind depends on the page: a game with no filter, a game with
                        // any other filter, or no game.
                        if (dataType == LiveApi.TAG_FILTER_NONE){
                            adManager.loadAdvertList(16L, gameId);
                        }else{
                            adManager.loadAdvertList(8L, gameId);
                        }
                    }else{
                        adManager.loadAdvertList(4L, gameId);
                    }
                } else {
                    liveAdapter.appendItems(lives);
                }
                // isSuccess, not a has-more flag, decides whether further paging stays enabled.
                setPullEnabled(isSuccess);
                // The check uses all accumulated items, so an empty load-more page keeps the
                // existing list shown.
                if (liveAdapter.items.isEmpty()) {
                    showEmptyState(R.string.welive_list_txt_nolivebroadcast, R.drawable.ic_list_live_background);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onHotLiveError(int errCode) {
                lastRefreshTime = System.currentTimeMillis();
                showError(errCode, false);
            }

            @Override
            public void onHotLivesLoaded(List<HotLiveBean> liveList) {
                // An empty list is ignored, and the refresh is finished here only when rooms
                // arrived.
                if (liveList.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    liveAdapter.setItems(liveList);
                    finishRefresh();
                }
            }
        }));
    }

    /**
     * Implemented by the host, which supplies the current tag filter and receives the first page's
     * has-more state.
     */
    public interface TagProvider {
        String getTagKey();

        long getTagId();

        void setHasMore(boolean isHasMore);
    }
}
