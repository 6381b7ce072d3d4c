/*
 * Shows the anchor's cash withdrawal records as a paged list, topped by a summary header with this
 * month's live time and a remark. It works like the income list. A CashRecordsPresenter built
 * around the fragment loads the first page, or more from an offset, and reports back through the
 * callbacks, which replace or extend the adapter's items. The header stays hidden until
 * onCashResult fills it. The hosting activity can set forceRefresh and start a refresh to reload
 * the list even when it already holds records.
 */
package com.syvitia.app.live.ui.profile.profit;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.CashRecord;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.live.error.LiveErrorMessages;
import com.syvitia.app.live.ui.profile.history.CashRecordAdapter;
import com.syvitia.app.live.ui.profile.profit.presenter.CashRecordsView;
import com.syvitia.app.live.ui.profile.profit.presenter.impl.CashRecordsPresenter;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class LivePayoutFragment extends BaseFragment implements CashRecordsView.CashRecordsCallback {

    /**
     * Package-private so the hosting activity can start a refresh after a successful result.
     */
    PtrClassicFrameLayout ptrLayout;
    CashRecordAdapter payoutAdapter;
    private RecyclerView recyclerView;
    boolean isLastPage;
    /**
     * One-shot flag: while true, a refresh is allowed even with records in the list; it is cleared
     * as soon as the first-page load is requested.
     */
    boolean forceRefresh;
    private PullRefreshHelper pullRefreshHelper;
    private RecyclerAdapterWithHF loadMoreAdapter;

    private HeaderHolder headerHolder;
    private RelativeLayout emptyView;
    private TextView emptyText;
    /**
     * Root view cached so later onCreateView calls return it without re-inflating or starting the
     * initial refresh again.
     */
    private View view;

    public LivePayoutFragment() { }

    @Override
    public final LifecycleHandler createPresenter() {
        return new CashRecordsPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_payout, container, false);
            ptrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_fl);
            recyclerView = (RecyclerView) view.findViewById(R.id.contentView);
            emptyView = (RelativeLayout) view.findViewById(R.id.empty_balance_history);
            emptyText = (TextView) view.findViewById(R.id.empty_text);

            recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
            payoutAdapter = new CashRecordAdapter(getHostActivity());
            loadMoreAdapter = new RecyclerAdapterWithHF(payoutAdapter);
            // The summary header sits above the records inside the header/footer wrapper and
            // starts out hidden.
            headerHolder = new HeaderHolder(getContext());
            loadMoreAdapter.addHeader(headerHolder.headerView);
            recyclerView.setAdapter(loadMoreAdapter);

            pullRefreshHelper = new PullRefreshHelper(ptrLayout);
            pullRefreshHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
                @Override
                public final void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                    ((CashRecordsView) getPresenter()).loadFirstPage();
                    // Clearing the flag here limits the forced refresh to a single reload; after
                    // that, a pull needs an empty list again.
                    forceRefresh = false;
                }

                @Override
                public final boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                    return payoutAdapter.items.size() == 0 || forceRefresh;
                }
            }, new LoadMoreHandler() {
                @Override
                public final void onLoadMore(LoadMoreContainer loadMoreContainer) {
                    // The offset is the number of records already shown; with 15 shown,
                    // loadMore(15) is requested.
                    if (!isLastPage) {
                        ((CashRecordsView) getPresenter()).loadMore(payoutAdapter.items.size());
                    } else {
                        setLoadMoreEnabled(false);
                    }
                }
            }, payoutAdapter);
            pullRefreshHelper.setupAlphaWithSlide(emptyView);
            // Load-more starts enabled; the page callbacks turn it off once the last page arrives.
            pullRefreshHelper.setLoadMoreEnabled(true);
            ptrLayout.autoRefresh();
        }

        return view;
    }

    @Override
    public final void onError(int actionTag, String errMsg) {
        LiveErrorMessages.showErrorToast(actionTag, errMsg);
        // Any failure drops the records shown and swaps in the service-error message.
        payoutAdapter.clear();

        ptrLayout.refreshComplete();
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.common_txt_serviceerror);
    }

    @Override
    public final void onFirstPage(List<CashRecord> list, boolean isLastPage) {
        ptrLayout.refreshComplete();

        // The first page replaces earlier items rather than adding to them.
        payoutAdapter.setItems(list);
        this.isLastPage = isLastPage;
        setLoadMoreEnabled(!isLastPage);

        // With no records, the list stays visible next to the empty view, so the header row inside
        // it can still be seen.
        if (list.size() == 0) {
            ptrLayout.refreshComplete();
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.live_earnings_txt_notransaction);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onMorePages(List<CashRecord> list, boolean isLastPage) {
        // Appended pages extend the list, so the next offset grows with them.
        payoutAdapter.appendItems(list);

        this.isLastPage = isLastPage;
        setLoadMoreEnabled(!isLastPage);
    }

    /**
     * Skipped while the helper is null, that is, before onCreateView has run.
     */
    final void setLoadMoreEnabled(boolean loadMoreEnabled) {
        if (pullRefreshHelper != null) {
            pullRefreshHelper.setLoadMoreEnabled(loadMoreEnabled);
        }
    }

    @Override
    public final void onCashResult(long iLiveTimeCurMonth, String remark) {
        // payoutAdapter and headerHolder are created together in onCreateView, so passing this
        // check also means the header exists.
        if (payoutAdapter != null) {
            headerHolder.iLiveTimeCurMonth = iLiveTimeCurMonth;
            headerHolder.remark = remark;

            headerHolder.headerView.setVisibility(View.VISIBLE);
            // Live time is in seconds: 7384 gives 7384/3600 = 2 hours and (7384 % 3600)/60 =
            // 184/60 = 3 minutes, shown through the localized hour and minute strings.
            String hStr = getContext().getResources().getString(R.string.common_txt_hours, String.valueOf(headerHolder.iLiveTimeCurMonth / 3600));
            String minStr = getContext().getResources().getString(R.string.common_txt_minutes, String.valueOf((headerHolder.iLiveTimeCurMonth % 3600) / 60));
            headerHolder.durationText.setText(String.format("%1$s %2$s", hStr, minStr));
            headerHolder.incomeText.setText(String.valueOf(headerHolder.remark));
            // TextUtils.isEmpty is true for null or empty text, so the remark row shows only when
            // a non-empty remark came back.
            if (TextUtils.isEmpty(headerHolder.remark)) {
                headerHolder.remarkLayout.setVisibility(View.GONE);
            } else {
                headerHolder.remarkLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holds the inflated header row and the last values passed to onCashResult.
     */
    public final class HeaderHolder {

        String remark;
        long iLiveTimeCurMonth;

        View headerView;
        LinearLayout remarkLayout;
        TextView durationText;
        TextView incomeText;

        public HeaderHolder(Context context) {
            // Inflated without a parent because the wrapper adapter places it; it stays gone until
            // the first cash result.
            headerView = LayoutInflater.from(context).inflate(R.layout.layout_payout_list_head, null);
            remarkLayout = (LinearLayout) headerView.findViewById(R.id.ll_earnings_level);
            durationText = (TextView) headerView.findViewById(R.id.duration_num);
            incomeText = (TextView) headerView.findViewById(R.id.income_txt);
            headerView.setVisibility(View.GONE);
        }
    }
}
