/*
 * Shows the list of ways to obtain betting coins, loaded by a betting-coupon presenter when the
 * screen opens and on each pull-to-refresh. The refresh handler checks login and asks the
 * presenter to load; the presenter's listener fills the adapter, appends a fixed explanation row
 * and toggles the empty view. Tapping a row routes to the page the entry names. The automatic
 * refresh at the end of onCreate starts the first load, so the adapter, empty view and refresh
 * helper must all exist before it.
 */
package com.syvitia.app.live.ui.profile.betbalance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.MoreBettingPointCouponsInfo;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.CommonNoDataView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.ui.profile.betbalance.adapter.MoreCoinAdapter;
import com.syvitia.app.live.ui.profile.betbalance.presenter.MoreCoinView;
import com.syvitia.app.live.ui.profile.betbalance.coupon.BettingCouponPresenter;
import com.syvitia.im.core.util.ConvertUtil;
import com.pocketsocial.streamcraft.R;

import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

public class GetBetCoinActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    MoreCoinAdapter adapter;
    CommonNoDataView emptyView;
    PullRefreshHelper refreshHelper;

    /**
     * Opens the screen with no extras; everything it shows is loaded after creation.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GetBetCoinActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_bet_balance);
        setTitle(R.string.sc_quiz_txt_obtain);
        titleBar.setBackClickFinish(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_fl);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MoreCoinAdapter(this);
        adapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(View view, int pos) {
                MoreBettingPointCouponsInfo item = adapter.items.get(pos);
                // Rows with a negative page id, such as the explanation row added with -1 after
                // each load, do nothing on tap.
                if (item.iClientPageId >= 0) {
                    LiveBridge.routeJumpPage(GetBetCoinActivity.this,
                            ConvertUtil.toInt(item.iClientPageId), item.pcName, String.valueOf(item.iOpType));
                }
            }

            @Override
            public final boolean onItemLongClick(int pos) {
                return false;
            }
        };
        recyclerView.setAdapter(new RecyclerAdapterWithHF(adapter));
        emptyView = (CommonNoDataView) findViewById(R.id.view_empty);
        emptyView.showNoData(R.drawable.ic_live_balance_empty, getString(R.string.sc_quiz_txt_none1));
        // Hidden until a successful load reports an empty list.
        emptyView.setVisibility(View.GONE);

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_fl);
        refreshHelper = new PullRefreshHelper(refreshLayout);
        refreshHelper.setHandlers(
                new PtrDefaultHandler() {
                    @Override
                    public final void onRefreshBegin(PtrFrameLayout frame) {
                        // Without a login no request is made, but the refresh helper is still told
                        // the load finished, so the refresh ends even without a request.
                        if (checkLoginOrPrompt(true)) {
                            ((MoreCoinView)getPresenter()).loadCoins();
                        } else if (refreshHelper != null) {
                            refreshHelper.loadMoreFinished(false);
                        }
                    }
                },
                null
        );
        refreshHelper.setupAlphaWithSlide(emptyView);

        // Starts the first load through the same handler as a manual pull.
        refreshLayout.autoRefresh();
    }
//	================================================================================
//	Life cycle
//	================================================================================

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

//	================================================================================
//	Presenter related
//	================================================================================

    @Override
    public final LifecycleHandler createPresenter() {
        // The listener below is the only path by which loaded coins reach the adapter.
        return new BettingCouponPresenter(new MoreCoinView.CoinsListener() {
            @Override
            public final void onCoinsLoaded(int code, List<MoreBettingPointCouponsInfo> items) {
                if (code == 0) {
                    // Emptiness is measured before the explanation row is appended, so a server
                    // list of 0 entries shows just that one row plus the empty view, while 3
                    // entries show 4 rows and hide it.
                    boolean empty = items.size() == 0;
                    MoreBettingPointCouponsInfo item = new MoreBettingPointCouponsInfo();
                    item.pcName = getString(R.string.sc_watch_txt_explain);
                    item.iClientPageId = -1;
                    items.add(item);

                    adapter.setItems(items);

                    if (empty) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    // A failure leaves the adapter's current items in place and only shows the
                    // error for the code.
                    ErrorMessages.showError(code);
                }

                // Reached on success and failure alike, so every refresh started by the handler
                // reports its end.
                if (refreshHelper != null) {
                    refreshHelper.loadMoreFinished(false);
                }
            }
        });
    }
}
