/*
 * Builds the discover tab: a two-column list of game-studio categories, topped by an icon grid and
 * a tag-label flow, with pull-to-refresh and load-more. A pull runs loadFirstPage, which passes a
 * login check and then asks the presenter for labels, top icons and the first page of live lines.
 * Load-more asks only for the next page of lines. The first load waits until the view exists and
 * the fragment is visible, and runs once. The value from getSourceLanguage is recorded at that
 * point, and a later change triggers a full reload on resume or visibility. Exposure tracking is
 * started in onResume and stopped in onPause.
 */
package com.syvitia.app.live.ui.home;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.app.live.ui.widget.FlowLayout;
import com.syvitia.android.aidlbean.model.AdvertisingItem;
import com.syvitia.android.aidlbean.model.DiscoveryPageIcon;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.LiveTag;
import com.syvitia.app.framework.util.ClipboardUtil;
import com.syvitia.app.framework.wl.GameIdUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.cache.HotCountManager;
import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.app.live.model.LiveGameStudioCategoryBean;
import com.syvitia.app.live.ui.advert.presenter.AdvertPresenter;
import com.syvitia.app.live.ui.home.adapter.DiscoverTopAdapter;
import com.syvitia.app.live.ui.home.adapter.GameStudioAdapter;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.syvitia.app.live.ui.home.view2.DiscoverView;
import com.syvitia.app.live.ui.home.hotlive.DiscoverPresenter;
import com.syvitia.app.live.ui.search.HotLiveSearchActivity;
import com.syvitia.im.core.util.LanguageUtil2;
import com.syvitia.im.core.xml.model.AdvertisingInfo;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class LiveHomeDiscoverFragment extends BaseFragment {

    private PtrClassicFrameLayout ptrLayout;
    private PullRefreshHelper pullRefreshHelper;

    RecyclerView recyclerView;
    GridLayoutManager iconLayoutManager;
    DiscoverTopAdapter iconAdapter;
    FlowLayout labelLayout;
    ImageView moreButton;

    private GridLayoutManager gridLayoutManager;
    SpanSizeAdapter adapter;
    GameStudioAdapter discoverAdapter;

    /**
     * viewCreated and started gate startInitialLoad. expanded records whether the tag labels are
     * expanded.
     */
    private boolean viewCreated;
    private boolean started;
    boolean expanded;

    LiveHomeFragment.OnRefreshListener parentCallback;

    /**
     * 首次加载时记录的值，变化后重新加载首页
     */
    private String cachedUserId;

    /**
     * Handles taps inside list items. Each handler except onAdClick and onRoomAvatarClick logs its
     * own statistics event.
     */
    GameStudioAdapter.GameStudioListener discoverListener = new GameStudioAdapter.GameStudioListener() {
        @Override
        public void onRoomClick(GameLiveRoomItem item) {
            StatisticsAgent.getInstance().onEvent("01010024");
            // The entry is recorded only when iStatus is 1 or iIsLiveVideo is 0.
            if (item.iStatus == 1 || item.iIsLiveVideo == 0) {
                //记录进入到热门的直播间
                HotCountManager.getInstance().recordEnter((int) item.iRoomID);
            }
            FragmentActivity activity = getHostActivity();
            if (activity != null) {
                LiveNavigator.openLiveRoomItem(activity, item);
            }
        }

        @Override
        public void onCategoryClick(LiveGameStudioCategoryBean bean) {
            StatisticsAgent.getInstance().onEvent("01010025");
            if (getContext() != null) {
                HotLiveSearchActivity.startFromDiscovery(getContext(), bean.iGameId, bean.pcGameName, bean.pcGameIcon, bean.dataType, bean.pcReturnLang, true);
            }
        }

        @Override
        public void onAdClick(AdvertisingItem item) {
        }

        @Override
        public void onRoomAvatarClick(GameLiveRoomItem item) {
            LiveBridge.openProfile(getHostActivity(), item.pcAdminUserName);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_home_discover, container, false);
        ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_fl);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_discover_list);
        gridLayoutManager = new GridLayoutManager(getHostActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setVerticalFadingEdgeEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A newState of 2 is RecyclerView.SCROLL_STATE_SETTLING, so the visible range is
                // reported when scrolling is idle or being dragged. GridLayoutManager extends
                // LinearLayoutManager, so the instanceof check passes for this list.
                if (newState != 2 && adapter.getItemCount() != 0) {
                    RecyclerView.LayoutManager layoutManager = LiveHomeDiscoverFragment.this.recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                        int endPosition = manager.findLastVisibleItemPosition();
                        int startPosition = manager.findFirstVisibleItemPosition();
                        int headerCount = adapter.getHeaderCount();
                        List<LiveGameStudioCategoryBean> list = discoverAdapter.items;
                        int end = 0;
                        // Adapter positions include the header views, so the header count is
                        // subtracted to get list indexes, with a floor of 0.
                        int start = Math.max(0, startPosition - headerCount);
                        int last = Math.max(0, endPosition - headerCount);
                        if (list != null) {
                            end = list.size();
                        }
                        // 把结束位置限制在列表范围内
                        if (end > 0) {
                            if (last >= end) {
                                end--;
                            } else {
                                end = last;
                            }
                        } else {
                            end = start;
                        }
                        HotCountManager.getInstance().setCurrentPage(1, start, end, list, newState, null);
                    }
                }
            }
        });
        recyclerView.addItemDecoration(new GameStudioAdapter.SpaceItemDecoration(gridLayoutManager.getSpanCount()), -1);

        int spanCount = gridLayoutManager.getSpanCount();
        discoverAdapter = new GameStudioAdapter(getActivity(), spanCount);
        // The banner height is 9/16 of the screen width minus 20dp, using integer division. For
        // example, 1080 px minus 60 px gives 1020 * 9 / 16 = 573.
        discoverAdapter.bannerHeight = (DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(20)) * 9 / 16;
        discoverAdapter.listener = discoverListener;
        adapter = new SpanSizeAdapter(discoverAdapter, discoverAdapter);
        recyclerView.setAdapter(adapter);
        // Sets no minimum loading time, ignores pulls during horizontal swipes, and sets a refresh
        // duration of 5000.
        ptrLayout.setLoadingMinTime(0);
        ptrLayout.disableWhenHorizontalMove = true;
        ptrLayout.setRefreshDuration(5000);

        pullRefreshHelper = new PullRefreshHelper(ptrLayout);
        // A pull reloads every section through loadFirstPage. The lambda only loads the next page
        // of live lines.
        pullRefreshHelper.setRecyclerViewAdapter(
                new PtrDefaultHandler() {
                    @Override
                    public void onRefreshBegin(PtrFrameLayout frame) {
                        loadFirstPage();
                    }
                },
                container1 -> ((DiscoverView) getPresenter()).loadLiveLines(false),
                discoverAdapter
        );
        pullRefreshHelper.setLoadMoreEnabled(true);

        adapter.addFooterView(HomeViews.createHeaderView(getContext()));

        // The flag is set before startInitialLoad, so that call can start loading if the fragment
        // is already visible.
        viewCreated = true;
        startInitialLoad();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before or after onCreateView. startInitialLoad returns
        // early until both have happened.
        startInitialLoad();
        refreshIfUserChanged();
    }

    private void startInitialLoad() {
        if (!viewCreated || !getUserVisibleHint()) {
            return;
        }

        // started is never reset, so the header sections are added and autoRefresh is triggered
        // only once per fragment instance.
        if (!started) {
            started = true;

            addIconSection();
            addLabelSection();
            ((DiscoverView) getPresenter()).restoreFromCache();
            // The value is recorded here so that refreshIfUserChanged has something to compare
            // against. Until this point it stays empty and no reload is triggered.
            cachedUserId = LanguageUtil2.getSourceLanguage();

            // This starts the pull-to-refresh, whose handler calls loadFirstPage.
            ptrLayout.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfUserChanged();
        ((DiscoverView) getPresenter()).startExposure();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((DiscoverView) getPresenter()).stopExposure();
    }

    /**
     * Adds a nested grid of icons as the first list header. It starts with 3 columns, and
     * onTopIconsLoaded later sets the span count to suit the number of icons.
     */
    private void addIconSection() {
        if (getContext() == null) {
            return;
        }
        final RecyclerView view = new RecyclerView(getContext());
        iconLayoutManager = new GridLayoutManager(getContext(), 3);
        view.setLayoutManager(iconLayoutManager);
        iconAdapter = new DiscoverTopAdapter(getContext());
        iconAdapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DiscoveryPageIcon bean = iconAdapter.items.get(position);
                if (getHostActivity() != null) {
                    // pcJumpParam is parsed first. Jump type 1 opens the browser, 2 routes to a
                    // page and 3 opens the URL, and any other type does nothing. If parsing
                    // returns null, iJumpPageId is used as the page id. The statistics event is
                    // logged even when there is no host activity.
                    AdvertisingInfo advertisingInfo = AdvertPresenter.parseAdvertInfo(bean.pcJumpParam);
                    if (advertisingInfo != null) {
                        switch (advertisingInfo.jumpType) {
                            case 1:
                                LiveBridge.openBrowser(getActivity(), "", advertisingInfo.jumpUrl);
                                break;
                            case 2:
                                LiveBridge.routeJumpPage(getActivity(), advertisingInfo.jumpPageId, advertisingInfo.jumpParam1, advertisingInfo.jumpParam2);
                                break;
                            case 3:
                                AdvertPresenter.openUrl(getActivity(), advertisingInfo.jumpUrl);
                                break;
                        }
                    } else {
                        FragmentActivity activity = getHostActivity();
                        int pageId = (int) bean.iJumpPageId;
                        LiveBridge.routeJumpPage(activity, pageId, null, null);
                    }
                }
                StatisticsAgent.getInstance().onEvent("01010022");
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        };
        view.setAdapter(iconAdapter);
        adapter.addHeaderView(view);
    }

    /**
     * Added after the icon section, so the labels come as the second header. The layout is
     * inflated with no parent, because the adapter hosts it.
     */
    private void addLabelSection() {
        if (getContext() == null) {
            return;
        }
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_discover_label, null);
        labelLayout = (FlowLayout) view.findViewById(R.id.fl_label);
        moreButton = (ImageView) view.findViewById(R.id.iv_more);
        moreButton.setOnClickListener(new DiscoverClickListener(this));
        adapter.addHeaderView(view);
    }

    /**
     * Opens the search screen filtered by this tag, using LiveApi.TAG_FILTER_TAG, and logs an
     * event.
     */
    final void openTag(LiveTag tag) {
                            HotLiveSearchActivity.startWithTag(getContext(), tag.iTagId, tag.pcName, tag.pcIconUrl,
                                    LiveApi.TAG_FILTER_TAG);
                            StatisticsAgent.getInstance().onEvent("01010023");
    }

    /**
     * Passes 0 to setMaxLine when expanded and 2 when collapsed. requestLayout makes the flow lay
     * its chips out again with the new limit.
     */
    final void toggleLabels() {
            expanded = !expanded;
            labelLayout.setMaxLine(expanded ? 0 : 2);
            labelLayout.requestLayout();
            moreButton.setImageResource(expanded ? R.drawable.ic_discover_retract : R.drawable.ic_discover_more);
    }

    /**
     * If checkLoginOrPrompt fails, nothing is requested and finishLoading(false) stops the pull
     * spinner.
     */
    final void loadFirstPage() {
        if (checkLoginOrPrompt(true)) {
            ((DiscoverView) getPresenter()).loadLabels();
            ((DiscoverView) getPresenter()).loadTopIcons();
            ((DiscoverView) getPresenter()).loadLiveLines(true);
            if (parentCallback != null) {
                parentCallback.onRefresh();
            }
        } else {
            finishLoading(false);
        }
    }

    /**
     * Callbacks can arrive after the fragment is detached. The isAdded guard matters because
     * getString needs the fragment to be attached.
     */
    protected final void finishLoading(boolean hasMore) {
        if (!isAdded()) {
            return;
        }
        ptrLayout.refreshComplete();
        String message = hasMore ? null : getString(R.string.custom_listview_txt_nomore);
        updateLoadMoreState(hasMore, message);
    }

    /**
     * The list counts as empty when it is null or has no items, and also when any item has opType
     * 3. For example, a list of three items where one has opType 3 is passed to loadMoreFinish as
     * empty.
     */
    private void updateLoadMoreState(boolean hasMore, String message) {
        List<LiveGameStudioCategoryBean> list = discoverAdapter.items;
        boolean isEmpty = list == null || list.isEmpty();
        if (list != null) {
            for (LiveGameStudioCategoryBean bean : list) {
                if (bean.opType == 3) {
                    isEmpty = true;
                }
            }
        }
        ptrLayout.getLoadMoreContainer().loadMoreFinish(isEmpty, hasMore, message);
    }

    /**
     * Does nothing until the first load has recorded a value. When the value changes, it is
     * updated first; the reload itself is skipped if ptrLayout has not been built yet.
     */
    public final void refreshIfUserChanged() {
        if (!getUserVisibleHint()) {
            return;
        }

        final String currentUserId = LanguageUtil2.getSourceLanguage();
        if (!TextUtils.isEmpty(cachedUserId) && !cachedUserId.equals(currentUserId)) {
            cachedUserId = currentUserId;
            if (ptrLayout != null) {
                ptrLayout.showRefreshing();
                loadFirstPage();
            }
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new DiscoverPresenter(new DiscoverView.Callback() {
            @Override
            public void onTopIconsLoaded(List<DiscoveryPageIcon> list) {
                // The icon section is never added when there was no context during the first load,
                // and then this callback only returns.
                if (iconLayoutManager == null) {
                    return;
                }

                final int count = list.size();
                // A count above 3 passes 4, otherwise the count itself but at least 1. For example,
                // 0 icons pass 1, 2 icons pass 2 and 7 icons pass 4.
                iconLayoutManager.setSpanCount(count > 3 ? 4 : Math.max(1, count));
                iconAdapter.setItems(list);
            }

            @Override
            public void onLabelsLoaded(final List<LiveTag> list) {
                if (labelLayout == null) {
                    return;
                }

                // Rebuilding the labels resets them to the collapsed state with two lines and the
                // "more" icon, so a fresh set never opens expanded.
                labelLayout.removeAllViews();
                moreButton.setImageResource(R.drawable.ic_discover_more);

                expanded = false;
                labelLayout.setMaxLine(2);
                if (getContext() != null) {
                    final int margin = DisplayUtil.dp2px(10);
                    final int padding = DisplayUtil.dp2px(6);
                    final int height = DisplayUtil.dp2px(26);
                    for (final LiveTag tag : list) {
                        // Each chip is 26dp tall, wraps its text on a single ellipsized line, and
                        // has 10dp right and top margins with 6dp side padding.
                        final ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, height
                        );
                        lp.rightMargin = margin;
                        lp.topMargin = margin;

                        final TextView textView = new TextView(getContext());
                        textView.setPadding(padding, 0, padding, 0);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        textView.setGravity(Gravity.CENTER_VERTICAL);
                        textView.setText(tag.pcName);
                        textView.setSingleLine(true);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        textView.setLayoutParams(lp);
                        textView.setTextColor(getResources().getColor(R.color.text_color_t2));
                        textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector_home_discover_label));
                        // Each chip's listener holds this fragment and its own tag.
                        textView.setOnClickListener(new DiscoverTagClickListener(LiveHomeDiscoverFragment.this, tag));

                        labelLayout.addView(textView);
                    }

                    labelLayout.postInvalidate();
                }

                // Posted to the label layout's message queue, so it runs after the chip views
                // added above.
                labelLayout.post(new DiscoverEmptyStateRunnable(LiveHomeDiscoverFragment.this));
            }

            @Override
            public void onLiveLinesLoaded(boolean isRefresh, boolean hasMore, List<LiveGameStudioCategoryBean> list) {
                if (discoverAdapter == null) {
                    return;
                }

                // A refresh replaces the list and load-more appends to it. Either way
                // finishLoading then ends the refresh and updates the load-more footer with
                // hasMore.
                if (isRefresh) {
                    discoverAdapter.setItems(list);
                } else {
                    discoverAdapter.appendItems(list);
                }

                finishLoading(hasMore);
            }
        });
    }
}
