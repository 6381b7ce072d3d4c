/*
 * Lists gift-consumption records in a pull-to-refresh, load-more RecyclerView backed by
 * GiftConsumePresenter. onCreateView builds the view once and starts an automatic refresh; the
 * refresh handler asks the presenter for the first page, and the load-more handler asks for the
 * next page using the current item count as the offset. The presenter answers through
 * onFirstPageLoaded, onNextPageLoaded or onLoadFailed, which fill the adapter and switch between
 * the list and an empty-state layout with a message. The view is cached in a field, so later
 * onCreateView calls return it without reloading.
 */
package com.syvitia.app.live.ui.profile.balance;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.GiftConsumeRecord;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.live.error.LiveErrorMessages;
import com.syvitia.app.live.ui.profile.balance.presenter.GiftConsumePresenter;
import com.syvitia.app.live.ui.profile.balance.view.GiftConsumeView;
import com.syvitia.app.live.ui.profile.history.GiftConsumeAdapter;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class LiveBalanceHistoryFragment extends BaseFragment implements GiftConsumeView.GiftConsumeCallback {

    private RecyclerView recyclerView;
    private RecyclerAdapterWithHF loadMoreAdapter;
    private PullRefreshHelper pullRefreshHelper;
    private PtrClassicFrameLayout refreshLayout;
    GiftConsumeAdapter historyAdapter;
    private RelativeLayout emptyLayout;
    private TextView emptyTextView;
    boolean hasMore;
    /**
     * Cached root view; while it is non-null, onCreateView skips inflation, wiring and the
     * automatic refresh.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_balance_history, container, false);
            refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_fl);
            recyclerView = (RecyclerView) view.findViewById(R.id.contentView);
            emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_balance_history);
            emptyTextView = (TextView) view.findViewById(R.id.empty_text);

            recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
            historyAdapter = new GiftConsumeAdapter(getHostActivity());
            // Wraps the history adapter so the load-more footer can be attached; items still live
            // in historyAdapter.
            loadMoreAdapter = new RecyclerAdapterWithHF(historyAdapter);
            recyclerView.setAdapter(loadMoreAdapter);
            pullRefreshHelper = new PullRefreshHelper(refreshLayout);
            pullRefreshHelper.setRecyclerViewAdapter(
                    new PtrDefaultHandler() {
                        @Override
                        public final void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                            ((GiftConsumeView) getPresenter()).loadFirstPage();
                        }

                        @Override
                        public final boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                            // Pull-to-refresh is allowed only while the list is empty, so a loaded
                            // list cannot be pulled to reload.
                            return historyAdapter.items.size() == 0;
                        }
                    }, new LoadMoreHandler() {
                        @Override
                        public final void onLoadMore(LoadMoreContainer loadMoreView) {
                            if (!hasMore) {
                                ((GiftConsumeView) getPresenter()).loadNextPage(historyAdapter.items.size());
                            } else {
                                setLoadMoreEnabled(false);
                            }
                        }
                    },
                    historyAdapter);
            // Ties the empty-state layout's alpha to the pull gesture.
            pullRefreshHelper.setupAlphaWithSlide(emptyLayout);
            // Triggers onRefreshBegin once on first creation, so the first page loads without user
            // action.
            refreshLayout.autoRefresh();
        }

        return view;
    }

    @Override
    public void onLoadFailed(int ret, String message) {
        // On failure, the adapter is emptied and the service-error message replaces the list.
        LiveErrorMessages.showErrorToast(ret, message);
        historyAdapter.clear();
        refreshLayout.refreshComplete();
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyTextView.setText(R.string.common_txt_serviceerror);
    }

    @Override
    public void onFirstPageLoaded(List<GiftConsumeRecord> gcrList, boolean hasMore) {
        // Replaces rather than appends, since this is a first page.
        historyAdapter.setItems(gcrList);
        this.hasMore = hasMore;
        setLoadMoreEnabled(!hasMore);
        // An empty first page shows the "no expense" message instead of the list.
        if (gcrList.size() == 0) {
            refreshLayout.refreshComplete();
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTextView.setText(R.string.live_accountbalance_txt_noexpense);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNextPageLoaded(List<GiftConsumeRecord> gcrList, boolean hasMore) {
        // Appends after the existing items, matching the offset passed to loadNextPage.
        historyAdapter.appendItems(gcrList);
        this.hasMore = hasMore;
        setLoadMoreEnabled(!hasMore);
    }

    final void setLoadMoreEnabled(boolean enabled) {
        // Guards calls that arrive before onCreateView has created the helper.
        if (pullRefreshHelper != null) {
            pullRefreshHelper.loadMoreFinished(enabled);
        }
    }

    @Override
    public LifecycleHandler createPresenter() {
        // The fragment itself is the presenter's callback, and getPresenter is cast to
        // GiftConsumeView in the refresh and load-more handlers.
        return new GiftConsumePresenter(this);
    }
}
