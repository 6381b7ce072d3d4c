/*
 * Shows settlement records as a paged list with pull-to-refresh, driven by a presenter.
 * onCreateView builds the views once, wires the refresh and load-more handlers to the presenter's
 * loadFirstPage and loadNextPage, and starts an automatic refresh. The presenter answers through
 * onFirstPageLoaded, onNextPageLoaded or onLoadFailed, which update the adapter, the hasMore flag
 * and the empty view. The record adapter is shared state: the handlers read its item count and its
 * next page offset.
 */
package com.syvitia.app.live.ui.profile.balance;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.SettlementRecord;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.live.error.LiveErrorMessages;
import com.syvitia.app.live.ui.profile.balance.view.SettlementRecordView;
import com.syvitia.app.live.ui.profile.balance.presenter.SettlementRecordPresenter;
import com.syvitia.app.live.ui.profile.history.SettlementRecordAdapter;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * @Description 直播结算记录
 */
public class LiveSettlementHistoryFragment extends BaseFragment
        implements SettlementRecordView.SettlementRecordCallback {

    /**
     * The root view is kept across onCreateView calls, so inflation, handler wiring and the first
     * auto refresh happen once per fragment instance.
     */
    private View view;
    private PtrClassicFrameLayout ptrLayout;
    private RecyclerView recyclerView;
    private RecyclerAdapterWithHF adapter;
    private PullRefreshHelper pullRefreshHelper;

    private View emptyView;
    private TextView emptyText;

    /**
     * Inner adapter that holds the records. It is wrapped by adapter, and the handlers read it for
     * the row count and the next page offset.
     */
    SettlementRecordAdapter historyAdapter;
    /**
     * Last more-pages flag reported by the presenter, read by the load-more handler.
     */
    boolean hasMore;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_balance_history, container, false);

            ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_fl);
            recyclerView = (RecyclerView) view.findViewById(R.id.contentView);
            emptyView = view.findViewById(R.id.empty_balance_history);
            emptyText = (TextView) view.findViewById(R.id.empty_text);

            recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
            historyAdapter = new SettlementRecordAdapter(getHostActivity());
            // The RecyclerView is given the wrapper, not historyAdapter directly.
            adapter = new RecyclerAdapterWithHF(historyAdapter);
            recyclerView.setAdapter(adapter);

            pullRefreshHelper = new PullRefreshHelper(ptrLayout);
            pullRefreshHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                    SettlementRecordView presenter = (SettlementRecordView) getPresenter();
                    presenter.loadFirstPage();
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // A pull is allowed only while the adapter holds no records; with 3 rows
                    // loaded this returns false.
                    final int count = historyAdapter.getItemCount();
                    return 0 == count;
                }
            }, new LoadMoreHandler() {
                @Override
                public void onLoadMore(LoadMoreContainer pullToRefreshBase) {
                    if (!hasMore) {
                        SettlementRecordView presenter = (SettlementRecordView) getPresenter();
                        // The number of records already held is the next page's start offset, so
                        // 20 loaded records request from index 20.
                        int start = historyAdapter.items.size();
                        presenter.loadNextPage(start);
                    } else {
                        setLoadMoreEnabled(false);
                    }
                }
            }, historyAdapter);
            pullRefreshHelper.setupAlphaWithSlide(emptyView);
            // Starts a refresh at once, so onRefreshBegin asks for the first page without a user
            // gesture.
            ptrLayout.autoRefresh();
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
    public void onLoadFailed(int i, String s) {
        LiveErrorMessages.showErrorToast(i, s);
        // Emptying the adapter also makes checkCanDoRefresh return true again, so the user can
        // pull to retry after the error.
        historyAdapter.clear();
        ptrLayout.refreshComplete();
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.common_txt_serviceerror);
    }

    @Override
    public void onFirstPageLoaded(List<SettlementRecord> items, boolean hasMore) {
        ptrLayout.refreshComplete();

        // The first page replaces any earlier records instead of appending to them.
        historyAdapter.setItems(items);
        this.hasMore = hasMore;
        setLoadMoreEnabled(!hasMore);
        // An empty first page shows the no-transaction text; a failure shows the service-error
        // text instead.
        if (items.size() == 0) {
            ptrLayout.refreshComplete();
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.live_earnings_txt_notransaction);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNextPageLoaded(List<SettlementRecord> items, boolean hasMore) {
        // Rows are appended, so the next load-more offset grows by items.size().
        historyAdapter.appendItems(items);
        this.hasMore = hasMore;
        setLoadMoreEnabled(!hasMore);
    }


    /**
     * Returns quietly if called before onCreateView has created the helper.
     */
    final void setLoadMoreEnabled(boolean enabled) {
        PullRefreshHelper helper = pullRefreshHelper;
        if (null == helper) {
            return;
        }

        helper.loadMoreFinished(enabled);
    }


    @Override
    public LifecycleHandler createPresenter() {
        // getPresenter is cast to SettlementRecordView in the handlers, so the presenter built
        // here has to implement it.
        return new SettlementRecordPresenter(this);
    }

}
