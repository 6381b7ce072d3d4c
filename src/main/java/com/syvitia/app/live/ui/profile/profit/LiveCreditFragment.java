/*
 * Shows the anchor's income records as a paged list that loads itself on first display and grows
 * as the user scrolls. The fragment builds an IncomeRecordsPresenter around itself. It asks the
 * presenter for the first page, or for more from a given offset, and gets the results back through
 * the callback methods. Those methods replace or extend the adapter's items and track whether the
 * last page was reached. The total income above the list is reread from the presenter's user info
 * on each resume. On failure or an empty first page, the list is hidden and an empty view with a
 * message takes its place.
 */
package com.syvitia.app.live.ui.profile.profit;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.IncomeRecord;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.app.live.error.LiveErrorMessages;
import com.syvitia.app.live.ui.profile.history.IncomeRecordAdapter;
import com.syvitia.app.live.ui.profile.profit.presenter.IncomeRecordsView;
import com.syvitia.app.live.ui.profile.profit.presenter.impl.IncomeRecordsPresenter;
import com.syvitia.im.core.dao.model.ProfileAnchorInfo;
import com.syvitia.im.core.dao.model.UserInfo;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * Paged list of the anchor's income records.
 */
public class LiveCreditFragment extends BaseFragment implements IncomeRecordsView.IncomeRecordsCallback {

    private PtrClassicFrameLayout ptrLayout;
    private RecyclerView recyclerView;
    /**
     * Set from each page callback; while true, no load-more request is sent and load-more is
     * switched off instead.
     */
    boolean isLastPage;
    IncomeRecordAdapter creditAdapter;
    private PullRefreshHelper pullRefreshHelper;
    private RecyclerAdapterWithHF loadMoreAdapter;

    private LinearLayout earningsAllLayout;
    private TextView paymentNumText;


    private View emptyView;
    private TextView emptyText;
    /**
     * Root view kept for the life of the fragment, so the layout is inflated, wired and
     * auto-refreshed only once per instance.
     */
    private View view;

    public LiveCreditFragment() { }

    @Override
    public final LifecycleHandler createPresenter() {
        return new IncomeRecordsPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the cached tree unchanged, with its loaded records still in the
        // adapter.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_profit_credit, container, false);
            ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_fl);
            recyclerView = (RecyclerView) view.findViewById(R.id.contentView);
            emptyView = view.findViewById(R.id.empty_balance_history);
            emptyText = (TextView) view.findViewById(R.id.empty_text);

            recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
            creditAdapter = new IncomeRecordAdapter(getHostActivity());
            // The recycler view shows this header/footer wrapper, which holds the record adapter
            // inside it.
            loadMoreAdapter = new RecyclerAdapterWithHF(creditAdapter);
            recyclerView.setAdapter(loadMoreAdapter);

            earningsAllLayout = (LinearLayout) view.findViewById(R.id.ll_earnings_all);
            paymentNumText = (TextView) view.findViewById(R.id.payment_num);

            pullRefreshHelper = new PullRefreshHelper(ptrLayout);
            pullRefreshHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
                @Override
                public final void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                    ((IncomeRecordsView) getPresenter()).loadFirstPage();
                }

                @Override
                public final boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                    // Pull-to-refresh is allowed only while the list is empty, so once records are
                    // shown a pull does not reload them.
                    return creditAdapter.items.size() == 0;
                }
            }, new LoadMoreHandler() {
                @Override
                public final void onLoadMore(LoadMoreContainer loadMoreContainer) {
                    // The number of records already shown is the offset for the next page; with 20
                    // records shown, loadMore(20) is requested.
                    if (!isLastPage) {
                        ((IncomeRecordsView) getPresenter()).loadMore(creditAdapter.items.size());
                    } else {
                        setLoadMoreEnabled(false);
                    }
                }
            }, creditAdapter);
            pullRefreshHelper.setupAlphaWithSlide(emptyView);
            // Starts the first load at once; onRefreshBegin then asks the presenter for the first
            // page.
            ptrLayout.autoRefresh();

        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The income total comes from the cached user info each time the fragment resumes; with no
        // user info, the total row keeps its layout state.
        UserInfo userInfo = ((IncomeRecordsView) getPresenter()).getUserInfo();
        if (userInfo != null) {
            ProfileAnchorInfo pai = userInfo.profileAnchorInfo;
            earningsAllLayout.setVisibility(View.VISIBLE);
            paymentNumText.setText(NumberFormatUtil.formatOneDecimal(pai.getDTotalIncome()));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onError(int actionTag, String errMsg) {
        // A failed request, whether for the first page or a later one, ends the refresh, empties
        // the list and shows the service-error message in its place.
        LiveErrorMessages.showErrorToast(actionTag, errMsg);
        creditAdapter.clear();

        ptrLayout.refreshComplete();
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.common_txt_serviceerror);
    }

    @Override
    public final void onFirstPage(List<IncomeRecord> list, boolean isLastPage) {
        // Ends the refresh indicator before the items are replaced.
        ptrLayout.refreshComplete();

        // The first page replaces any earlier items, so a refresh does not duplicate records.
        creditAdapter.setItems(list);
        this.isLastPage = isLastPage;
        setLoadMoreEnabled(!isLastPage);

        // An empty first page hides the list and shows a prompt in place of the error text.
        if (list.size() == 0) {
            ptrLayout.refreshComplete();
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.live_earnings_txt_getfans);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onMorePages(List<IncomeRecord> list, boolean isLastPage) {
        // Later pages go after the records already shown, so the item count stays in step with the
        // next offset.
        creditAdapter.appendItems(list);

        this.isLastPage = isLastPage;
        setLoadMoreEnabled(!isLastPage);
    }

    /**
     * Page callbacks may arrive before onCreateView has built the helper, so the call is skipped
     * while it is null.
     */
    final void setLoadMoreEnabled(boolean loadMoreEnabled) {
        if (pullRefreshHelper != null) {
            pullRefreshHelper.setLoadMoreEnabled(loadMoreEnabled);
        }
    }
}
