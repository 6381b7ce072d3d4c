/*
 * Shows one category's games in a four-column grid with pull-to-refresh and load-more. A pull
 * calls the presenter's loadGameItems with refresh true, load-more calls it with false, and both
 * pass categoryId. The presenter callback then fills or extends categoryAdapter, shows or hides
 * the no-data view, and closes the loading state. Each time the fragment becomes visible, cached
 * items are shown if the list is empty, and an expired cache starts an automatic refresh. Tapping
 * a game opens the search screen for that game and logs an event.
 */
package com.syvitia.app.live.ui.home;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvitia.android.aidlbean.model.GameItem;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.ui.home.adapter.CategoryGameAdapter;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.syvitia.app.live.ui.home.view2.GameItemListView;
import com.syvitia.app.live.ui.home.hotlive.GameItemListPresenter;
import com.syvitia.app.live.ui.search.HotLiveSearchActivity;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class LiveHomeCategoryGameFragment extends BaseFragment {

    PtrClassicFrameLayout ptrLayout;
    PullRefreshHelper pullRefreshHelper;
    private SpanSizeAdapter adapter;
    private RecyclerView recyclerView;
    View noDataView;


    /**
     * 父Fragment提供的回调
     */
    LiveHomeFragment.OnRefreshListener parentCallback;

    CategoryGameAdapter categoryAdapter;
    long categoryId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_home_category_game, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getView();
        noDataView = view.findViewById(R.id.layout_no_data);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The gap between columns is whatever screen width is left after two outer margins and
        // four item widths, split over the three inner gaps. For example, if dp2px(10) is 30 and
        // dp2px(70) is 210 on a 1080-px screen, the gap is (1080 - 60 - 840) / 3 = 60.
        final int spanCount = 4;
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        final int margin = DisplayUtil.dp2px(10);
        final int itemWidth = DisplayUtil.dp2px(70);
        final int spacing = (DisplayUtil.getScreenWidth() - 2 * margin - spanCount * itemWidth) / (spanCount - 1);
        final int bottomSpacing = DisplayUtil.dp2px(20);
        // Index -1 appends this decoration after any that are already registered.
        recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, bottomSpacing), -1);

        categoryAdapter = new CategoryGameAdapter(getActivity());
        categoryAdapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position indexes categoryAdapter.items directly, with no header
                // offset.
                GameItem game = categoryAdapter.items.get(position);
                HotLiveSearchActivity.start(getActivity(), game.iGameId, game.pcGameName, game.pcIcon);
                StatisticsAgent.getInstance().onEvent("01010033");
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        };
        adapter = new SpanSizeAdapter(categoryAdapter);
        recyclerView.setAdapter(adapter);
        ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_fl);
        pullRefreshHelper = new PullRefreshHelper(ptrLayout);
        // Both handlers do nothing while the fragment is not added to an activity. Only a refresh
        // also notifies the parent fragment through parentCallback.
        pullRefreshHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (isAdded()) {
                    ((GameItemListView) getPresenter()).loadGameItems(categoryId, true);
                    if (parentCallback != null) {
                        parentCallback.onRefresh();
                    }
                }
            }
        }, new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                if (isAdded()) {
                    ((GameItemListView) getPresenter()).loadGameItems(categoryId, false);
                }
            }
        }, categoryAdapter);
        pullRefreshHelper.setLoadMoreEnabled(true);

        Context context = getContext();
        // This blank footer view is as tall as the main tab height, so it leaves that much space
        // after the last row.
        View emptyView = new View(context);
        emptyView.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.main_tab_height));
        adapter.addFooterView(emptyView);

        // This covers a fragment that is already visible when its views are built. Visibility that
        // arrives later goes through setUserVisibleHint.
        if (getUserVisibleHint()) {
            loadCachedData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            return;
        }
        loadCachedData();
    }

    /**
     * setUserVisibleHint can run before onActivityCreated, so every view field is null-checked
     * first. Cached items are applied only while the adapter is empty, so a visible list is never
     * replaced with older data.
     */
    private void loadCachedData() {
        if (categoryAdapter != null && categoryAdapter.getItemCount() <= 0) {
            GameItemListPresenter.CacheEntry cache = ((GameItemListView) getPresenter()).getCache(categoryId);
            if (cache != null) {
                categoryAdapter.setItems(cache.list);
                pullRefreshHelper.loadMoreFinished(cache.hasMore);
                if (cache.list == null || cache.list.isEmpty()) {
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        }
        // Expiry is checked even after cached items are shown. This way stale cached content is
        // still refreshed, and an empty list with no refresh due shows the no-data view.
        boolean needRefresh = ((GameItemListView) getPresenter()).isCacheExpired(categoryId);
        if (needRefresh && ptrLayout != null) {
            ptrLayout.autoRefresh();
        } else if (categoryAdapter != null && categoryAdapter.getItemCount() <= 0){
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // On success with items, a refresh replaces the list and hides the no-data view, while
        // load-more appends. On success with no items, a refresh clears the list and shows
        // no-data, while load-more keeps what is there. On failure, no-data is shown only for a
        // refresh that leaves the list empty.
        return new GameItemListPresenter(new GameItemListView.Callback() {
            @Override
            public void onGameItemsLoaded(boolean success, List<GameItem> list, long categoryId, boolean refresh, boolean hasMore) {
                if (success) {
                    if (list != null && !list.isEmpty()) {
                        if (refresh) {
                            noDataView.setVisibility(View.GONE);
                            categoryAdapter.setItems(list);
                        } else {
                            categoryAdapter.appendItemsAndNotify(list);
                        }
                    } else {
                        if (refresh) {
                            noDataView.setVisibility(View.VISIBLE);
                            categoryAdapter.clear();
                        }
                    }
                } else {
                    if (refresh && categoryAdapter.getItemCount() <= 0) {
                        noDataView.setVisibility(View.VISIBLE);
                    }
                }
                // On success, loadMoreFinished receives hasMore. On failure, only refreshComplete
                // is called to stop the pull spinner.
                if (success) {
                    pullRefreshHelper.loadMoreFinished(hasMore);
                } else {
                    if (ptrLayout != null) {
                        ptrLayout.refreshComplete();
                    }
                }
            }
        });
    }

    /**
     * Spreads the inter-column gap so that the outer columns touch the edges and every pair of
     * neighbours is spacing apart. With spacing 60 and 4 columns, the left/right offsets are 0/45,
     * 15/30, 30/15 and 45/0, so each inner gap is 45 + 15 = 60.
     */
    public static final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spanCount = 4;
        private int spacing;
        private int bottomSpacing;

        public GridSpacingDecoration(int spanCount, int spacing, int bottomSpacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.bottomSpacing = bottomSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Views without a layout_main child, such as the blank footer, get no offsets.
            if (view.findViewById(R.id.layout_main) == null) {
                return;
            }

            int index = parent.getChildAdapterPosition(view);
            // The column comes from the adapter position modulo the span count.
            int column = index % spanCount;

            outRect.left = spacing * column / spanCount;
            outRect.right = spacing - (spacing * (column + 1) / spanCount);
            outRect.bottom = bottomSpacing;
        }
    }
}
