/*
 * Shows the hot live tab: a pull-to-refresh two-column grid whose SpanSizeAdapter wrapper carries
 * a spacer, an ad carousel and the horizontal game strip as headers, and a tab-height spacer as
 * its footer. The fragment drives the presenter through getPresenter() cast to LiveHomeView and
 * handles results in the callbacks onLoaded, onRefreshed, onError and onAdsLoaded, which refill
 * gameAdapter and the game header and close the refresh. createPresenter also wires an
 * AdvertPresenter whose callback builds the carousel pages. A refresh starts from a pull, from
 * becoming visible or resumed once the last result is over five minutes old, or from a changed
 * source language.
 */
package com.syvitia.app.live.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitia.android.aidlbean.model.AdvertisingItem;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.app.framework.util.ClipboardUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.PressedImageView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PtrHeaderFactory;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.cache.HotCountManager;
import com.syvitia.app.live.eventbus.model.LiveRoomEvent;
import com.syvitia.app.live.model.LiveGameStudioCategoryBean;
import com.syvitia.app.live.ui.advert.presenter.AdvertPresenter;
import com.syvitia.app.live.ui.banner.widget.ViewListBanner;
import com.syvitia.app.live.ui.home.adapter.GameStudioAdapter;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.syvitia.app.live.ui.home.view2.LiveHomeView;
import com.syvitia.app.live.ui.home.hotlive.LiveHomeHotPresenter;
import com.syvitia.app.live.ui.search.HotLiveSearchActivity;
import com.syvitia.im.core.dao.model.GameInfoEntity;
import com.syvitia.im.core.eventbus.model.LoginEvent;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.report.AdClickReport;
import com.syvitia.im.core.util.LanguageUtil2;
import com.syvitia.im.core.xml.model.AdvertisingInfo;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.Logger;
import com.syvitia.widget.VisiableRelativeLayout;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveHomeHotFragment extends BaseFragment implements LiveHomeView.Callback, VisiableRelativeLayout.OnVisiableListener {

    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView liveList;

    /**
     * Created in createPresenter; its homeTopAds fill the carousel, and loadCachedAds hands its
     * homeListAds to the presenter.
     */
    AdvertPresenter adManager;
    /**
     * header view
     */
    VisiableRelativeLayout headerView;
    ViewListBanner bannerView;
    private ViewPager viewPager;

    /**
     * 顶部游戏直播icon
     */
    private HotGameHeader gameHeader;

    HomeCallback listener;
    /**
     * Time in ms of the last empty-result load or error; refreshIfStale measures its five-minute
     * window from here.
     */
    private long lastRefreshTime;
    /**
     * Source language last sent to the presenter; checkLanguageChanged compares the current
     * language against it.
     */
    private String pcLang;
    private boolean paused;

    private GridLayoutManager gridLayoutManager;
    /**
     * Wraps gameAdapter, so its positions include the header views; preloadVisible subtracts
     * getHeaderCount to map them back to data indices.
     */
    private SpanSizeAdapter adapter;
    private GameStudioAdapter gameAdapter;

    LiveHomeFragment.OnRefreshListener refreshListener;//刷新监听
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_live_home_hot, container, false);
        refreshLayout = (PtrClassicFrameLayout) mView.findViewById(R.id.pull_fl);
        liveList = (RecyclerView) mView.findViewById(R.id.rv_live_list);

        // Two columns; the same span count goes to the item decoration and to GameStudioAdapter,
        // so all three work with one column count.
        gridLayoutManager = new GridLayoutManager(getHostActivity(), 2);
        liveList.setLayoutManager(gridLayoutManager);
        liveList.setVerticalFadingEdgeEnabled(false);
        liveList.setNestedScrollingEnabled(false);
        liveList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each scroll state change reports the visible range for hot counts;
                // preloadVisible ignores the settling state.
                preloadVisible(newState);
            }
        });

        final int spanCount = gridLayoutManager.getSpanCount();
        RecyclerView.ItemDecoration decoration = new GameStudioAdapter.SpaceItemDecoration(spanCount);
        liveList.addItemDecoration(decoration, -1);

        gameAdapter = new GameStudioAdapter(getActivity(), spanCount);
        // The banner keeps a 16:9 ratio of the screen width minus 10 dp on each side; e.g. a 1080
        // px screen at 3x density gives (1080 - 60) * 9 / 16 = 573 px after integer division.
        gameAdapter.bannerHeight = (DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(10 * 2)) * 9 / 16;
        gameAdapter.listener = itemListener;

        adapter = new SpanSizeAdapter(gameAdapter, gameAdapter);
        liveList.setAdapter(adapter);


        PtrHeaderFactory.setupMascotHeader(refreshLayout, true);
        refreshLayout.setLoadingMinTime(0);
        // Horizontal drags, such as swiping the ad carousel, do not start a pull.
        refreshLayout.disableWhenHorizontalMove = true;
        refreshLayout.setRefreshDuration(5000L);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull goes through refreshData, which checks login first.
                refreshData();
            }
        });
        LoadMoreContainer loadMoreView = refreshLayout.getLoadMoreContainer();
        loadMoreView.setAutoLoadMore(true);
        // Reaching the end of the grid only calls setTopIconsVisible(false) on the presenter;
        // updateLoadMore later ends the loading state through loadMoreFinish.
        loadMoreView.setLoadMoreHandler(loadMore -> ((LiveHomeView) getPresenter()).setTopIconsVisible(false));
        loadMoreView.useDefaultFooter();

        // Header order is this 10 dp spacer, then the ad carousel, then the game strip; the
        // tab-height spacer is the only footer.
        View margin = new View(getContext());
        margin.setMinimumHeight(DisplayUtil.dp2px(10));
        adapter.addHeaderView(margin);
        adapter.addFooterView(HomeViews.createHeaderView(getContext()));

        headerView = (VisiableRelativeLayout) View.inflate(getContext(), R.layout.layout_viewfliper_head, null);
        viewPager = (ViewPager) headerView.findViewById(R.id.viewpager);
        headerView.setOnVisiableListener(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        // Carousel page height is 19/50 of the screen width minus 8 dp per side; e.g. 1080 px at
        // 3x density gives (1080 - 48) * 19 / 50 = 392 px.
        layoutParams.height = (DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(8) * 2) * 19 / 50;
        viewPager.setLayoutParams(layoutParams);
        LinearLayout dotLayout = ((LinearLayout) headerView.findViewById(R.id.ly_dots));
        bannerView = new ViewListBanner(getContext(), viewPager, dotLayout, 14, 7);
        // Stays hidden until the ad callback in createPresenter finds at least one top ad.
        headerView.setVisibility(View.GONE);

        // 轮播
        adapter.addHeaderView(headerView);

        gameHeader = new HotGameHeader();
        // onLoadMore acts only when the presenter reports more live lines.
        gameHeader.listener = new HotGameHeader.DataSource2() {
            @Override
            public List<GameInfoEntity> getGameList() {
                return ((LiveHomeView) getPresenter()).getGameList();
            }

            @Override
            public void onLoadMore() {
                if (((LiveHomeView) getPresenter()).hasMoreLiveLines()) {
                    ((LiveHomeView) getPresenter()).setLiveLinesVisible(false);
                }
            }
        };
        adapter.addHeaderView(gameHeader.getView(getContext()));
        // Stays hidden until updateGameHeader sees a non-empty game list.
        gameHeader.setVisibility(View.GONE);

        // The language is stored before the first load so checkLanguageChanged can detect a later
        // switch; an empty stored value turns that check off.
        pcLang = LanguageUtil2.getSourceLanguage();
        // 设置语言
        ((LiveHomeView) getPresenter()).setPcLang(pcLang);
        ((LiveHomeView) getPresenter()).loadMoreGames(0);
        return mView;
    }

    /**
     * Maps the visible grid range to data indices and passes it to HotCountManager with the list
     * and scroll state. Positions are shifted down by the header count and clamped: the first
     * index to at least 1, the last to at least the first and below the data size. E.g. 3 headers,
     * visible positions 2..9 and 5 items give firstPos max(1, -1) = 1 and lastPos min(6, 4) = 4.
     * With no data the clamped first index is passed as both bounds, and datas may be null.
     */
    public void preloadVisible(int newState) {
        final int itemCount = adapter.getItemCount();
        if (newState != RecyclerView.SCROLL_STATE_SETTLING && itemCount != 0) {
            RecyclerView.LayoutManager layoutManager = liveList.getLayoutManager();
            int lastPos = -1;
            if (layoutManager instanceof GridLayoutManager) {
                lastPos = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                int firstPos = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                final int x = adapter.getHeaderCount();
                final List<LiveGameStudioCategoryBean> datas = gameAdapter.items;
                firstPos = Math.max(1, firstPos - x);
                lastPos = Math.max(firstPos, lastPos - x);
                final int dataSize = datas != null ? datas.size() : 0;
                if (dataSize > 0) {
                    lastPos = lastPos >= dataSize ? dataSize - 1 : lastPos;
                    HotCountManager.getInstance().setCurrentPage(0,
                            firstPos, lastPos, datas, newState, null);
                } else {
                    HotCountManager.getInstance().setCurrentPage(0,
                            Math.max(1, firstPos), firstPos, datas, newState, null);
                }
            }
        }
    }

    /**
     * When checkLoginOrPrompt(true) returns true, the presenter refreshes games and
     * refreshListener is notified; otherwise finishRefresh(false) closes the spinner with the
     * no-more footer text.
     */
    final void refreshData() {
        if (checkLoginOrPrompt(true)) {
            ((LiveHomeView) getPresenter()).refreshGames(true);
            if (null != refreshListener) {
                refreshListener.onRefresh();
            }
        } else {
            finishRefresh(false);
        }
    }

    /**
     * Called on becoming visible or resumed when the language is unchanged; autoRefresh fires the
     * PtrHandler, so the load itself still goes through refreshData.
     */
    public void refreshIfStale() {
        final long now = System.currentTimeMillis();

        // autoRefresh() is called only after 300000 ms since the last result and only for a logged-in user.
        if (refreshLayout != null && now - lastRefreshTime > 300000
                && isLogined3()) {
            refreshLayout.autoRefresh();
        } else {
            ((LiveHomeView) getPresenter()).isAdEnabled();
        }
    }

    /**
     * The carousel auto-scrolls only while the header reports SCROLL_STATE_IDLE; any other state
     * stops it.
     */
    @Override
    public final void onVisiableChanged(int newState) {
        if (bannerView != null) {
            if (newState == ViewPager.SCROLL_STATE_IDLE) {
                bannerView.startAutoScroll();
            } else {
                bannerView.stopAutoScroll();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 语言切换
        if (isVisibleToUser) {
            if (!checkLanguageChanged()) {
                refreshIfStale();
            }
        }
    }

    /**
     * Returns early when the fragment is detached, because getString needs an attached fragment;
     * hasMore false puts the no-more text in the footer.
     */
    private void finishRefresh(boolean hasMore) {
        if (!isAdded()) {
            return;
        }
        refreshLayout.refreshComplete();
        String message;
        if (hasMore) {
            message = null;
        } else {
            message = getString(R.string.custom_listview_txt_nomore);
        }
        updateLoadMore(hasMore, message);
    }

    /**
     * The list counts as empty when it is null, has no items or holds any item with opType 3; that
     * flag goes to loadMoreFinish with hasMore and the message.
     */
    private void updateLoadMore(boolean hasMore, String message) {
        List<LiveGameStudioCategoryBean> items = gameAdapter.items;
        boolean isDataEmpty = items == null || items.isEmpty();
        if (items != null) {
            for (LiveGameStudioCategoryBean item : items) {
                if (item.opType == 3) {
                    isDataEmpty = true;
                }
            }
        }
        refreshLayout.getLoadMoreContainer().loadMoreFinish(isDataEmpty, hasMore, message);
    }

    /**
     * Reports the click, then parses the jump description: jumpType 1 opens a browser, 2 routes to
     * an in-app page with its id and two params, and 3 opens the URL through AdvertPresenter; any
     * other type or a null parse result only reports.
     */
    final void onAdClick(AdvertisingItem item) {
        AdClickReport.report(String.valueOf(item.iId), item.pcJumpDesc);

        AdvertisingInfo info = AdvertPresenter.parseAdvertInfo(item.pcJumpDesc);
        if (info != null) {
            switch (info.jumpType) {
                case 1:
                    LiveBridge.openBrowser(getActivity(), "", info.jumpUrl);
                    break;
                case 2:
                    LiveBridge.routeJumpPage(getActivity(), info.jumpPageId, info.jumpParam1, info.jumpParam2);
                    break;
                case 3: {
                    com.syvitia.app.live.ui.advert.presenter.AdvertPresenter.openUrl(getActivity(), info.jumpUrl);
                }
                break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onAdsLoaded() {
        if (isLogined3()) {
            refreshLayout.autoRefresh();
        } else if (((LiveHomeView) getPresenter()).getGameList().size() > 0) {
            liveList.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        updateGameHeader(true);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Replaces the grid items with the presenter's category list.
     */
    private void updateGameList() {
        gameAdapter.setItems(((LiveHomeView) getPresenter()).getLiveGameCategories());
    }

    /**
     * Visibility follows the presenter's game list, but the items come from gameHeader.listener,
     * which reads the same list; clear empties the strip adapter before the new items are set.
     */
    private void updateGameHeader(boolean clear) {
        if (gameHeader != null) {
            if (((LiveHomeView) getPresenter()).getGameList().size() > 0) {
                gameHeader.setVisibility(View.VISIBLE);
                List<GameInfoEntity> games = gameHeader.listener.getGameList();
                if (games != null && games.size() > 0) {
                    if (clear) {
                        gameHeader.adapter.clear();
                    }
                    // the header shows at most 12 games
                    gameHeader.adapter.setItems(games.size() > 12 ? games.subList(0, 12) : games);
                }
            } else {
                gameHeader.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onLoaded(boolean isEmpty, boolean isLoadAll) {
        finishRefresh(isLoadAll);
        if (!isAdded()) {
            return;
        }
        if (!isEmpty) {
            if (!loadCachedAds()) {
                updateGameList();
            }
        } else {
            preloadVisible(3);
            // live data is refresh
            adManager.loadAdvertList(3L, -1L);
            lastRefreshTime = System.currentTimeMillis();

            liveList.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        updateGameList();
                        updateGameHeader(true);
                        if (gameHeader != null) {
                            getPresenter();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public final void onError(int errCode) {
        lastRefreshTime = System.currentTimeMillis();
        finishRefresh(false);
    }

    @Override
    public final void onRefreshed(final boolean isEmpty) {
        liveList.post(new Runnable() {
            @Override
            public void run() {
                try {
                    updateGameHeader(isEmpty);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("LiveHomeHotFragment", "LiveHomeHotFragment onResume");
        ((LiveHomeView) getPresenter()).setRefreshing(false);
        if (!isHidden()) {
            if (!checkLanguageChanged()) {
                refreshIfStale();
            }
        }
        paused = false;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d("LiveHomeHotFragment", "LiveHomeHotFragment onPause");
        ((LiveHomeView) getPresenter()).stopExposure();
        paused = true;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveRoomEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        switch (event) {
            case KICK_OUT:
                break;
        }
    }


    GameStudioAdapter.GameStudioListener itemListener = new GameStudioAdapter.GameStudioListener() {

        @Override
        public void onRoomClick(final GameLiveRoomItem item) {
            StatisticsAgent.getInstance().onEvent("01020502");
            // Entry is recorded for hot counts when iStatus is 1 or iIsLiveVideo is 0; the room id
            // is narrowed to int.
            if (item.iStatus == 1 || item.iIsLiveVideo == 0) {
                HotCountManager.getInstance().recordEnter((int) item.iRoomID);
            }
            FragmentActivity activity = getHostActivity();
            if (activity != null) {
                LiveNavigator.openLiveRoomItem(activity, item);
            }
        }

        // 轮播广告
        @Override
        public void onAdClick(AdvertisingItem item) {
            StatisticsAgent.getInstance().onEvent("07010102");
            LiveHomeHotFragment.this.onAdClick(item);
        }

        @Override
        public void onCategoryClick(LiveGameStudioCategoryBean value) {
            // A game id of -1 opens search from the hot games entry with an empty name and icon
            // and the presenter's language; any other id opens that game's search with the
            // category's own data type and language.
            if (value.iGameId == -1) {
                StatisticsAgent.getInstance().onEvent("01020101");
                HotLiveSearchActivity.startFromHomeHotGame(getActivity(), (long) -1, "", "", ((LiveHomeView) getPresenter()).getPcLang(), true);
            } else {
                StatisticsAgent.getInstance().onEvent("01020501");
                final Context context = LiveHomeHotFragment.this.getContext();
                if (context != null) {
                    HotLiveSearchActivity.startFromDiscovery(context, value.iGameId,
                            value.pcGameName, value.pcGameIcon, value.dataType, value.pcReturnLang, false);
                }
            }
        }

        @Override
        public void onRoomAvatarClick(GameLiveRoomItem item) {
            LiveBridge.openProfile(getHostActivity(), item.pcAdminUserName);
        }
    };

    /**
     * Returns true only when the tab is user-visible, a language was stored and differs from the
     * current one, and the refresh layout exists; it then shows the spinner and refreshes. E.g.
     * stored en and current de: pcLang becomes de and refreshData runs. Without a refresh layout,
     * pcLang is still updated but false is returned.
     */
    public final boolean checkLanguageChanged() {
        if (getUserVisibleHint()) {
            final String newLang = LanguageUtil2.getSourceLanguage();
            if (!TextUtils.isEmpty(pcLang) && !pcLang.equals(newLang)) {
                pcLang = newLang;
                ((LiveHomeView) getPresenter()).setPcLang(pcLang);
                // 刷新数据
                if (refreshLayout != null) {
                    refreshLayout.showRefreshing();
                    refreshData();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null without an activity; otherwise each ad becomes a center-cropped image with 3 dp
     * rounded corners whose click logs an event and goes through onAdClick.
     */
    final View createAdView(final AdvertisingItem item, LinearLayout.LayoutParams params) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }

        final int padding = DisplayUtil.dp2px(3);
        PressedImageView iv = new PressedImageView(activity);
        iv.setCornerPix(padding);
        iv.setLayoutParams(params);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setLiveImage(item.pcAdvertisingImgUrl, R.drawable.ic_live_bg);
        iv.setOnClickListener(v -> {
            StatisticsAgent.getInstance().onEvent("07010101");
            onAdClick(item);
        });
        return iv;
    }

    public interface HomeCallback {

    }

    /**
     * 刷新UI
     */
    final boolean loadCachedAds() {
        if (((LiveHomeView) getPresenter()).isInitialized()) {
            List<AdvertisingItem> ads = adManager.homeListAds;
            if (ads.size() > 0) {
                ((LiveHomeView) getPresenter()).showAdvertising(ads);
                updateGameList();
                return true;
            }
        }
        return false;
    }

    @Override
    public final LifecycleHandler createPresenter() {
        adManager = new AdvertPresenter(() -> {
            if (getActivity() != null) {
                List<AdvertisingItem> bannerAds = adManager.homeTopAds;
                if (bannerAds.size() > 0) {
                    List<View> views = new ArrayList<>();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(78));
                    // The first copy is built before the loop so it is a separate view from the
                    // one at the start of the list.
                    View first = createAdView(bannerAds.get(0), params);
                    for (AdvertisingItem item : bannerAds) {
                        views.add(createAdView(item, params));
                    }
                    // wrap the pages with copies of the last and first ad for endless scrolling
                    if (bannerAds.size() >= 2) {
                        View last = createAdView(bannerAds.get(bannerAds.size() - 1), params);
                        if (first != null) {
                            views.add(first);
                        }
                        views.add(0, last);
                    }
                    // dotCount counts the real ads while pageCount includes the copies; e.g. ads
                    // A, B and C give pages C, A, B, C, A, so 3 dots and 5 pages.
                    bannerView.dotCount = bannerAds.size();
                    bannerView.views.clear();
                    bannerView.views.addAll(views);
                    bannerView.pageCount = bannerView.views.size();
                    bannerView.setupBanner();
                    headerView.setVisibility(View.VISIBLE);
                }
                // Runs even when there are no top ads, so list ads reach the presenter each time
                // this callback fires.
                loadCachedAds();
            }
        });
        addPresenter(adManager);
        return new LiveHomeHotPresenter(this);
    }
}
