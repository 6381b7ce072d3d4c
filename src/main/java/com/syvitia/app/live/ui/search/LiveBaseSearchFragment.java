/*
 * Base for pull-to-refresh search lists. A subclass inflates through inflateView, which runs
 * initViews once to wire the RecyclerView, a header/footer adapter, a PullRefreshHelper and the
 * empty/error layout. The subclass supplies the list adapter plus onRefresh and loadMore, then
 * reports back through finishRefresh, showError, showEmptyState or showEmptyMessage. Refresh and
 * load-more run only when checkLoginOrPrompt passes; otherwise pulling is turned off. Once
 * setPullEnabled has run, scroll and header-slide listeners feed offsets to scrollHelper when it
 * is set.
 */
package com.syvitia.app.live.ui.search;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.live.ui.widget.MarginItemDecoration;
import com.syvitia.app.live.ui.live.adapter.LiveListAdapter;
import com.syvitia.app.live.ui.search.callback.SearchHost;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.OnSlideListener;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public abstract class LiveBaseSearchFragment<T extends LifecycleHandler> extends BaseFragment<T> {
    /**
     * Assigned in inflateView before initViews reads it to decide on an automatic first refresh.
     */
    private boolean refreshOnCreate = true;

    protected RecyclerAdapterWithHF ptrAdapter;

    public RecyclerView recyclerView;

    public PtrClassicFrameLayout refreshLayout;

    public View noDataLayout;

    public ImageView noDataImage;

    public LinearLayoutManager layoutManager;

    private View view;

    /**
     * The view is cached, so later calls return it without re-inflating and ignore their
     * refreshOnCreate argument. super.onCreateView still runs on every call.
     */
    public final View inflateView(LayoutInflater inflater, int layoutId, ViewGroup container,
                                  Bundle savedInstanceState, boolean refreshOnCreate) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(layoutId, container, false);
            this.refreshOnCreate = refreshOnCreate;
            initViews(view, inflater);
        }
        return view;
    }

    private TextView noDataText;
    private int titleBarHeight;

    protected void initViews(View view, LayoutInflater inflater) {

        // Used by the scroll listener as the full header height when snapping.
        titleBarHeight = getResources().getDimensionPixelOffset(R.dimen.title_bar_height);

        noDataLayout = view.findViewById(R.id.ll_no_data);
        noDataLayout.setVisibility(View.GONE);
        noDataImage = (ImageView) view.findViewById(R.id.iv_no_data);
        noDataText = (TextView) view.findViewById(R.id.tv_no_data);

        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_fl);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_hot_live_list);
        layoutManager = new LinearLayoutManager(getHostActivity());
        recyclerView.setLayoutManager(layoutManager);

        // A null decoration gives a default 8dp bottom margin. When the override is non-null it is
        // called a second time, and that second result is the one added.
        if (getItemDecoration() == null) {
            recyclerView.addItemDecoration(new MarginItemDecoration().setBottomMargin(DisplayUtil.dp2px(8)), -1);
        } else {
            recyclerView.addItemDecoration(getItemDecoration(), -1);
        }
        recyclerView.setVerticalFadingEdgeEnabled(false);
        recyclerView.setHasFixedSize(true);

        // A subclass may supply its own wrapper; otherwise the list adapter is wrapped in
        // RecyclerAdapterWithHF.
        ptrAdapter = createPtrAdapter();
        if (ptrAdapter == null) {
            LiveListAdapter listAdapter = getListAdapter();
            ptrAdapter = new RecyclerAdapterWithHF(listAdapter);
        }
        recyclerView.setAdapter(ptrAdapter);

        // Stays null when load-more is disabled, so the helper gets no load-more handler.
        LoadMoreHandler onLoadMoreListener = null;
        if (isLoadMoreEnabled()) {
            onLoadMoreListener = new LoadMoreHandler() {
                @Override
                public void onLoadMore(LoadMoreContainer loadMoreView) {
                    // A failed login check turns further loading off through setPullEnabled(false)
                    // instead of loading.
                    if (checkLoginOrPrompt(true))
                        loadMore();
                    else
                        setPullEnabled(false);
                }
            };
        }

        refreshLayout.setRefreshDuration(5000);
        pullRefreshHelper = new PullRefreshHelper(refreshLayout);
        pullRefreshHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (checkLoginOrPrompt(true)) {
                    LiveBaseSearchFragment.this.onRefresh(frame);
                } else {
                    setPullEnabled(false);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A null or empty list always allows pulling, so an empty screen can still be
                // refreshed; otherwise the default handler decides.
                List<?> items = getListAdapter().items;
                if (items == null || items.isEmpty()) {
                    return true;
                } else {
                    return super.checkCanDoRefresh(frame, content, header);
                }
            }
        }, onLoadMoreListener, getListAdapter());

        pullRefreshHelper.setupAlphaWithSlide(noDataLayout);
        pullRefreshHelper.setLoadMoreEnabled(true);
        // autoRefresh starts a refresh, which reaches onRefreshBegin above.
        if (refreshOnCreate) {
            refreshLayout.autoRefresh();
        }
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    private boolean loadMoreDone = false;

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected abstract LiveListAdapter getListAdapter();

    public RecyclerAdapterWithHF createPtrAdapter() {
        return null;
    }

    protected abstract void onRefresh(PtrFrameLayout frame);

    protected abstract void loadMore();

    private PullRefreshHelper pullRefreshHelper;

    private boolean scrollListenerAttached;

    /**
     * Runs once, guarded by scrollListenerAttached in setPullEnabled; refreshLayout must already
     * have a header.
     */
    private void bindScrollListeners() {
        recyclerView.addOnScrollListener(scrollListener);
        refreshLayout.getHeader().setOnSlideListener(headerSlideListener);
    }

    /**
     * dragging is set on any non-idle state and cleared on idle.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        private boolean skipNext;
        private boolean dragging;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE: {
                    if (scrollHelper == null || getListAdapter().getItemCount() < 0) {
                        break;
                    }

                    // Once scrolling stops, move the header fully open or fully closed
                    int offset = scrollHelper.getPageCount();
                    // With titleBarHeight 48 the threshold is 24: a magnitude of 30 takes the
                    // upward loop, 10 the downward loop, and 0 or 48 skips both. Each loop step
                    // feeds back what resolveIndex returned, plus or minus one, so when the loop
                    // stops depends on SearchHost.
                    offset = -offset;
                    if (0 != offset && Math.abs(offset) != titleBarHeight) {
                        if (Math.abs(offset) > (titleBarHeight / 2)) {
                            while (offset <= titleBarHeight) {
                                offset = scrollHelper.resolveIndex(offset) + 1;
                            }
                        } else {
                            while (offset > 0) {
                                offset = scrollHelper.resolveIndex(offset) - 1;
                            }
                        }
                    }
                    break;
                }
                default: {
                    dragging = true;
                    break;
                }
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                dragging = false;

            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (scrollHelper == null || (getListAdapter().getItemCount() < 0)) {
                return;
            }
            int offset = scrollHelper.getPageCount();
            offset = -offset;
            // While dragging, offset plus dy is applied on one callback and skipped on the next,
            // alternating: apply, skip, apply.
            if (!skipNext) {
                scrollHelper.resolveIndex(offset + dy);
                if (dragging) {
                    skipNext = true;
                }
            } else {
                skipNext = false;
            }
        }
    };

    OnSlideListener headerSlideListener = new OnSlideListener() {

        @Override
        public void onSlide(boolean isUnderTouch, final int offset, int lastOffset) {
            if (scrollHelper == null) {
                return;
            }
            int pageCount = scrollHelper.getPageCount();
            // The header's slide offset is subtracted from the negated page count before it is
            // handed to the host.
            int headerOffset = -pageCount - offset;
            scrollHelper.resolveIndex(headerOffset);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (noDataLayout.getVisibility() == View.VISIBLE) {
                    final float refreshOffsetToRefresh = refreshLayout.getOffsetToRefresh();
                    if (offset <= refreshOffsetToRefresh) {
                        // Float division fades the layout linearly, e.g. offsetToRefresh 100 and
                        // offset 25 give alpha 0.75; past the refresh offset it is fully
                        // transparent.
                        noDataLayout.setAlpha(1 - offset / refreshOffsetToRefresh);
                    } else {
                        noDataLayout.setAlpha(0);
                    }
                }
            }
        }

        @Override
        public void onComplete() {
            loadMoreDone = true;
        }
    };

    /**
     * Set from outside; while null, all three listener callbacks return without doing anything.
     */
    public SearchHost scrollHelper;


    /**
     * Returns early until initViews has run. A forced call always refreshes and does not update
     * lastRefreshTime. Otherwise it refreshes only when more than 300000 ms (5 minutes) separate
     * the current clock from lastRefreshTime, then stores the caller's sysTime. Because
     * lastRefreshTime starts at 0, the first unforced call refreshes.
     */
    public final void refreshData(boolean force, long sysTime) {
        if (refreshLayout == null) {
            return;
        }
        if (force) {
            recyclerView.scrollToPosition(0);
            refreshLayout.autoRefresh();
        } else {
            if (System.currentTimeMillis() - lastRefreshTime > 300000) {
                recyclerView.scrollToPosition(0);
                lastRefreshTime = sysTime;
                refreshLayout.autoRefresh();
            }
        }
    }

    public long lastRefreshTime;

    /**
     * The first call also attaches the scroll and slide listeners, so it needs initViews to have
     * run.
     */
    public final void setPullEnabled(boolean enabled) {
        if (!scrollListenerAttached) {
            bindScrollListeners();
            scrollListenerAttached = true;
        }
        if (pullRefreshHelper != null) {
            pullRefreshHelper.loadMoreFinished(enabled);
        }
    }

    /**
     * 下拉刷新完成
     */

    public final void finishRefresh() {
        if (refreshLayout != null)
            refreshLayout.refreshComplete();
        // Expects initViews to have run, because pullRefreshHelper is dereferenced without a
        // check.
        LoadMoreContainer loadMoreView = pullRefreshHelper.getLoadMoreContainer();
        // Hides the load-more footer once a pull refresh completes.
        if (loadMoreView != null) {
            loadMoreView.setVisibility(false);
        }
    }

    /**
     * 网络请求数据错误
     */

    public final void showError(int strResId, boolean isNetError) {
        // Needs initViews to have run. With items present, the footer shows a load-more error.
        // With none, pulling stops and the no-data layout shows the network image and
        // service-error text.
        refreshLayout.refreshComplete();
        if (isLoadMoreEnabled() && getListAdapter().getItemCount() > 0) {
            LoadMoreContainer loadMoreView = refreshLayout.getLoadMoreContainer();
            if (loadMoreView != null) {
                loadMoreView.loadMoreError(-1, null);
            }
        }
        if (getListAdapter().getItemCount() == 0) {
            setPullEnabled(false);
            noDataLayout.setVisibility(View.VISIBLE);

            noDataImage.setImageResource(R.drawable.ic_no_network_global);
            noDataText.setText(R.string.common_txt_serviceerror);
        }
    }

    /**
     * 显示空状态
     */
    public final void showEmptyState(int strResId, int imgResId) {
        // Hides the list behind the no-data layout. A negative imgResId, e.g. -1, selects the
        // default no-data image.
        setPullEnabled(false);
        recyclerView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);

        if (imgResId < 0) {
            noDataImage.setImageResource(R.drawable.ic_no_data_global);
        } else {
            noDataImage.setImageResource(imgResId);
        }

        noDataText.setText(strResId);
    }

    /**
     * 显示空状态
     */
    public final void showEmptyMessage(String strMsg, int imgResId) {
        // Same as showEmptyState but takes literal text, and a negative imgResId selects a
        // different default image.
        setPullEnabled(false);
        recyclerView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);

        if (imgResId < 0) {
            noDataImage.setImageResource(R.drawable.ic_list_video_background);
        } else {
            noDataImage.setImageResource(imgResId);
        }

        noDataText.setText(strMsg);
    }
}
