/*
 * Shows one tab of the user's own challenges as a pull-to-refresh, load-more list, chosen by
 * tabType. Tab 0 requests data through the listener's loadOwnedChallenges and tab 1 through
 * loadJoinedChallenges. The listener answers through onDataLoaded, which replaces or extends the
 * adapter and ends the loading state. tabType also picks the empty-state text and what an item
 * click does. Any other tabType sets no empty text, requests nothing and ignores clicks.
 */
package com.syvitia.android.gamelive.ui.challenge.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.syvitia.android.gamelive.ui.challenge.ChallengeDetailActivity;
import com.syvitia.android.gamelive.ui.challenge.adapter.MyChallengeAdapter;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.CommonNoDataView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.util.List;

/**
 * 挑战Tab
 */

public final class MyChallengeListView extends LinearLayout {
    /**
     * main view
     */
    private RecyclerView recyclerView;
    private MyChallengeAdapter adapter;
    /**
     * Only 0 and 1 select behaviour here. The value is fixed at construction and also passed to
     * the adapter.
     */
    private int tabType;
    private PullRefreshHelper refreshHelper;
    private CommonNoDataView emptyView;
    private PtrClassicFrameLayout refreshLayout;
    protected BaseActivity activity;
    protected ChallengeTabListener listener;

    public MyChallengeListView(BaseActivity activity, AttributeSet attrs, int tabType, ChallengeTabListener listener) {
        super(activity, null);
        this.activity = activity;
        this.tabType = tabType;
        this.listener = listener;

        LayoutInflater.from(this.activity).inflate(R.layout.layout_challenge_list, this);
        recyclerView = (RecyclerView) findViewById(R.id.lv_challenge_list);
        adapter = new MyChallengeAdapter(this.activity, tabType);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));

        RecyclerAdapterWithHF headerAndFooterWrapper = new RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(headerAndFooterWrapper);
        emptyView = (CommonNoDataView) findViewById(R.id.view_empty);
        // The text is chosen once per tab, but the view stays hidden until a manual first-page
        // result is empty.
        if (this.tabType == 0) {
            emptyView.showNoData(R.drawable.ic_no_data_global, this.activity.getString(R.string.wg_h5_txt_mychallengeerror1));
        } else if (this.tabType == 1) {
            emptyView.showNoData(R.drawable.ic_no_data_global, this.activity.getString(R.string.wg_h5_txt_mychallengeerror2));
        }
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        refreshHelper = new PullRefreshHelper(refreshLayout);
        refreshHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Requests the first page (isLoadMore false) for the current tab. A tabType other
                // than 0 or 1 requests nothing.
                if (MyChallengeListView.this.listener.isNetworkAvailable(true)) {
                    if (MyChallengeListView.this.tabType == 0) {
                        MyChallengeListView.this.listener.loadOwnedChallenges(false);
                    } else if (MyChallengeListView.this.tabType == 1) {
                        MyChallengeListView.this.listener.loadJoinedChallenges(false);
                    }
                } else {
                    // Without network nothing is requested and the loading state is ended through
                    // finishLoadMore(false).
                    finishLoadMore(false);
                }
            }
        }, new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreView) {
                // Requests the next page for the current tab. Without network, load more is closed
                // with canLoadMore false.
                if (MyChallengeListView.this.listener.isNetworkAvailable(true)) {
                    if (MyChallengeListView.this.listener != null) {
                        if (MyChallengeListView.this.tabType == 0) {
                            MyChallengeListView.this.listener.loadOwnedChallenges(true);
                        } else if (MyChallengeListView.this.tabType == 1) {
                            MyChallengeListView.this.listener.loadJoinedChallenges(true);
                        }
                    }
                } else {
                    finishLoadMore(false);
                }
            }
        }, adapter);

        refreshHelper.setLoadMoreEnabled(true);
        emptyView.setVisibility(View.GONE);

        adapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ChallengeInfo item = adapter.items.get(position);
                if (item != null) {
                    // Tab 0 items only show a toast from a string resource; tab 1 items open the
                    // detail screen with the item's llId.
                    if (MyChallengeListView.this.tabType == 0) {
                        ToastUtil.showToastRes(R.string.sc_activity_txt_stop);
                    } else if (MyChallengeListView.this.tabType == 1) {
                        ChallengeDetailActivity.start(activity, item.llId);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        };
    }

    /**
     * Ends the load-more state. canLoadMore tells the helper whether more pages may be requested;
     * the no-network branches pass false.
     */
    public final void finishLoadMore(boolean canLoadMore) {
        refreshHelper.loadMoreFinished(canLoadMore);
    }

    /**
     * Marks the last load as failed in the helper; the toast is shown separately by onDataLoaded.
     */
    private void showError(int errorCode) {
        refreshHelper.loadFailed(errorCode);
    }

    /**
     * Calls autoRefresh on the pull-to-refresh layout, which starts a refresh and so leads to
     * onRefreshBegin requesting the first page again.
     */
    public final void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Handles results the same way as the challenge tab list, except that no waiting dialog is
     * dismissed here.
     */
    public final void onDataLoaded(int errorCode, List<ChallengeInfo> list, boolean isLoadMore, boolean isMore, boolean isManual) {
        // Only a manual first-page result toggles the empty view, judged on the list alone, so an
        // empty list shows it even when errorCode is non-zero.
        if (!isLoadMore) {
            if (isManual) {
                if (list == null || list.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
        // On success, a first page replaces the items and a later page appends to them; a null
        // list leaves the adapter unchanged.
        if (errorCode == 0) {
            if (!isLoadMore) {
                if (list != null) {
                    adapter.setItems(list);
                }
            } else {
                if (list != null) {
                    adapter.appendItems(list);
                }
            }
            // isMore reaches the helper only for manual loads.
            if (isManual) {
                finishLoadMore(isMore);
            }
        } else {
            ErrorMessages.showErrorToast(errorCode);
            showError(errorCode);
        }
    }

    /**
     * Implemented by the owner. The load methods get isLoadMore false on refresh and true on
     * paging, and their results must come back through onDataLoaded. isNetworkAvailable(true)
     * gates every request.
     */
    public interface ChallengeTabListener {
        boolean isNetworkAvailable(boolean showToast);

        void loadOwnedChallenges(boolean isLoadMore);

        void loadJoinedChallenges(boolean isLoadMore);
    }
}
