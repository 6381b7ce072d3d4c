/*
 * Lists recharge (payment) records in a pull-to-refresh, load-more RecyclerView driven by
 * RechargeRecordPresenter. onCreateView builds the view once and auto-refreshes; the refresh
 * handler requests the first page, and the load-more handler requests the next page from the
 * current item count. Results come back through onFirstPageLoaded, onNextPageLoaded or
 * onLoadFailed, which update the adapter and switch between the list and an empty-state layout.
 * LiveBalanceActivity reaches into the package-visible refreshLayout and refreshPending after a
 * purchase to force a reload of a list that already has items; setLoadMoreEnabled clears the flag
 * again.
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
import com.syvitia.android.aidlbean.model.RechargeRecord;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.live.error.LiveErrorMessages;
import com.syvitia.app.live.ui.profile.balance.presenter.RechargeRecordPresenter;
import com.syvitia.app.live.ui.profile.balance.view.RechargeRecordView;
import com.syvitia.app.live.ui.profile.history.RechargeRecordAdapter;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class LivePaymentHistoryFragment extends BaseFragment implements RechargeRecordView.RechargeRecordCallback {

    private RecyclerView recyclerView;
    private RecyclerAdapterWithHF loadMoreAdapter;
    private PullRefreshHelper pullRefreshHelper;
    /**
     * Package-visible so LiveBalanceActivity can call autoRefresh on it after a purchase.
     */
    PtrClassicFrameLayout refreshLayout;
    RechargeRecordAdapter paymentAdapter;
    private RelativeLayout emptyLayout;
    private TextView emptyTextView;
    boolean hasMore;
    private View view;
    /**
     * Set by LiveBalanceActivity before it forces a refresh; while true, checkCanDoRefresh allows
     * refreshing a non-empty list.
     */
    boolean refreshPending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view means inflation, adapter setup and the first auto-refresh happen once
        // per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_balance_history, container, false);
            refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_fl);
            recyclerView = (RecyclerView) view.findViewById(R.id.contentView);
            emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_balance_history);
            emptyTextView = (TextView) view.findViewById(R.id.empty_text);

            recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
            paymentAdapter = new RechargeRecordAdapter(getHostActivity());
            loadMoreAdapter = new RecyclerAdapterWithHF(paymentAdapter);
            recyclerView.setAdapter(loadMoreAdapter);
            pullRefreshHelper = new PullRefreshHelper(refreshLayout);
            pullRefreshHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
                        @Override
                        public final void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                            ((RechargeRecordView) getPresenter()).loadFirstPage();
                        }

                        @Override
                        public final boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                            // A refresh is allowed on an empty list, or on a full one when the
                            // activity has flagged a purchase.
                            return paymentAdapter.getItemCount() == 0 || refreshPending;
                        }
                    }, new LoadMoreHandler() {
                        @Override
                        public final void onLoadMore(LoadMoreContainer loadMoreView) {
                            if (!hasMore) {
                                ((RechargeRecordView) getPresenter()).loadNextPage(paymentAdapter.getItemCount());
                            } else {
                                setLoadMoreEnabled(false);
                            }
                        }
                    },
                    paymentAdapter);
            // Fades the empty-state layout with the pull distance.
            pullRefreshHelper.setupAlphaWithSlide(emptyLayout);
            refreshLayout.autoRefresh();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onLoadFailed(int ret, String message) {
        LiveErrorMessages.showErrorToast(ret, message);
        // Clears stale records so the service-error empty state is the only thing shown.
        paymentAdapter.clear();
        refreshLayout.refreshComplete();
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyTextView.setText(R.string.common_txt_serviceerror);
    }

    @Override
    public void onFirstPageLoaded(List<RechargeRecord> pmrList, boolean hasMore) {
        // Ends the refresh indicator before the items are replaced, for both empty and non-empty
        // pages.
        refreshLayout.refreshComplete();
        paymentAdapter.setItems(pmrList);
        this.hasMore = hasMore;
        setLoadMoreEnabled(!hasMore);
        // An empty payment list shows the "get more gold" message in place of the list.
        if (pmrList.size() == 0) {
            refreshLayout.refreshComplete();
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTextView.setText(R.string.live_accountbalance_txt_getmoregold);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNextPageLoaded(List<RechargeRecord> pmrList, boolean hasMore) {
        // Appends the next page after the existing records.
        paymentAdapter.appendItems(pmrList);
        this.hasMore = hasMore;
        setLoadMoreEnabled(!hasMore);
    }

    final void setLoadMoreEnabled(boolean enabled) {
        // Every page result passes through here, so a forced refresh's flag lasts only until the
        // next load completes.
        refreshPending = false;
        if (pullRefreshHelper != null) {
            pullRefreshHelper.loadMoreFinished(enabled);
        }
    }

    @Override
    public LifecycleHandler createPresenter() {
        // Supplies the presenter that getPresenter is cast to as RechargeRecordView in the
        // handlers above.
        return new RechargeRecordPresenter(this);
    }
}
