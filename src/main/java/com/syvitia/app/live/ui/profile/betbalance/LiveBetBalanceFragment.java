/*
 * Shows a paged list of point-coupon records in a pull-to-refresh list, with pages loaded through
 * the presenter that createPresenter builds. A pull-down refresh calls loadRecords with clear set
 * to true, and scrolling to the bottom calls it with clear set to false; each call passes the
 * stored type and is made only when the login check passes. The presenter reports back through a
 * RecordsListener, which replaces or appends the adapter items, toggles the empty view and tells
 * the refresh helper whether everything has been loaded. The type field survives recreation
 * through the saved-state bundle under the key "type".
 */
package com.syvitia.app.live.ui.profile.betbalance;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.PointCouponsRecord;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.live.ui.profile.betbalance.adapter.PointCouponsAdapter;
import com.syvitia.app.live.ui.profile.betbalance.presenter.RecordsView;
import com.syvitia.app.live.ui.profile.betbalance.coupon.PointCouponPresenter;
import com.pocketsocial.streamcraft.R;

import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

public class LiveBetBalanceFragment extends BaseFragment {
    private View                    mView;

    private RecyclerView           recyclerView;
    PointCouponsAdapter     adapter;
    PullRefreshHelper pullRefresh;
    PtrClassicFrameLayout refreshLayout;

    View emptyView;

    /**
     * Record category passed to every loadRecords call and copied into the adapter, where a value
     * of 1 prefixes amounts with a plus sign and any other value with a minus sign.
     */
    long type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Restored before the views are built, so the adapter created below receives the restored
        // value rather than the default 0.
        if (savedInstanceState != null) {
            type = savedInstanceState.getLong("type");
        }
        // The view tree is built only once; a later call with mView already set returns the same
        // view without a new adapter or another auto-refresh.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_bet_balance_list, container, false);
            emptyView = mView.findViewById(R.id.view_empty);
            // Stays hidden until a clearing load reports zero records.
            emptyView.setVisibility(View.GONE);
            recyclerView = (RecyclerView) mView.findViewById(R.id.contentView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PointCouponsAdapter(getHostActivity());
            // Narrowed from long to int, so a type outside the int range would wrap.
            adapter.type = (int) type;
            RecyclerAdapterWithHF wrapper = new RecyclerAdapterWithHF(adapter);
            recyclerView.setAdapter(wrapper);
            refreshLayout = (PtrClassicFrameLayout) mView.findViewById(R.id.pull_fl);
            pullRefresh = new PullRefreshHelper(refreshLayout);
            pullRefresh.setRecyclerViewAdapter(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // If the login check fails, loadMoreFinished(false) is called so the helper is
                    // not left waiting on a load that was never requested.
                    if (checkLoginOrPrompt(true)) {
                        ((RecordsView) getPresenter()).loadRecords(type, true);
                    } else if (pullRefresh != null) {
                        pullRefresh.loadMoreFinished(false);
                    }
                }
            }, new LoadMoreHandler() {
                @Override
                public void onLoadMore(LoadMoreContainer view) {
                    // A failed login check sends no request here; with clear set to false the
                    // listener appends the page.
                    if (checkLoginOrPrompt(true)) {
                        ((RecordsView) getPresenter()).loadRecords(type, false);
                    }
                }
            }, adapter);
            pullRefresh.setupAlphaWithSlide(emptyView);
            pullRefresh.setLoadMoreEnabled(true);
            // Fires the refresh handler straight away, so the first page loads through
            // onRefreshBegin as soon as the list is created.
            refreshLayout.autoRefresh();
        }
        return mView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in onCreateView under the same key.
        outState.putLong("type", type);
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // getPresenter() is cast to RecordsView when loading, so the presenter built here must
        // implement that interface for those calls to work.
        return new PointCouponPresenter(new RecordsView.RecordsListener() {
            @Override
            public void onRecordsLoaded(int error, List<PointCouponsRecord> data, boolean clear, boolean loadedAll) {
                // An error code of 0 means success; any other code goes to
                // ErrorMessages.showError, and the items and load-more state stay as they were.
                if (error == 0) {
                    // A clearing load replaces all items and sets the empty view from the page
                    // size; an appended page never changes the empty view.
                    if (clear) {
                        adapter.setItems(data);
                        if (data.size() == 0){
                            emptyView.setVisibility(View.VISIBLE);
                        }else {
                            emptyView.setVisibility(View.GONE);
                        }
                    } else {
                        adapter.appendItems(data);
                    }
                    if (pullRefresh != null) {
                        // Tells the helper whether more pages can still be requested through
                        // onLoadMore.
                        pullRefresh.loadMoreFinished(loadedAll);
                    }
                } else {
                    ErrorMessages.showError(error);
                }

            }
        });
    }


}
