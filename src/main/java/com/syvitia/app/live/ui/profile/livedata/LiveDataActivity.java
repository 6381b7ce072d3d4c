/*
 * Shows live show data for a chosen month as a list, loading pages through a LiveDataLoader
 * presenter and showing a waiting dialog while each request runs. onCreate builds the list, a
 * footer and a month dialog set to the current month, then loads the first page. Reaching the end
 * of the list appends the next page, and picking a month reloads from scratch. Results come back
 * through onItemsLoaded, which refills the bound row's inner adapter, or through onError, which
 * shows an error; both hide the waiting dialog.
 */
package com.syvitia.app.live.ui.profile.livedata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.syvitia.android.aidlbean.model.LiveShowInfo;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.CommonNoDataView;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.syvitia.app.live.ui.profile.livedata.list.LiveDataAdapter;
import com.syvitia.app.live.ui.profile.livedata.loader.LiveDataLoader;
import com.syvitia.app.live.ui.profile.livedata.loader.impl.LiveDataLoaderImpl;
import com.syvitia.app.live.ui.widget.LiveDataMonthSelectDialog;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @class LiveDataActivity
 * @brief 直播数据Activity
 */
public class LiveDataActivity extends BaseActivity implements LiveDataLoader.LoadCallback {

    // UI
    private RecyclerView recyclerView;
    /**
     * Made visible whenever a load returns no items and hidden when a load returns items.
     */
    private View noDataView;
    private CommonNoDataView emptyView;

    // adapter
    private SpanSizeAdapter adapter;
    private LiveDataAdapter dataAdapter;

    // Models
    LiveDataMonthSelectDialog monthDialog;
    /**
     * Year and month (1 to 12) passed to every loadPage call; set in onCreate and by the month
     * dialog.
     */
    int year;
    int month;

    /**
     * Time the waiting dialog was last shown, used to delay hiding it after fast requests.
     */
    long requestStartTime;

    public static void start(Activity startActivity) {
        startActivity.startActivity(new Intent(startActivity, LiveDataActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_data);
        setTitle(R.string.sc_streamdata_txt_data);
        titleBar.setBackClickFinish(this);

        ImageView monthBtn = (ImageView) findViewById(R.id.iv_title_bar_right);
        monthBtn.setImageResource(R.drawable.ic_month_screen);
        monthBtn.setOnClickListener(new MonthClickListener(this));
        noDataView = findViewById(R.id.layout_no_data);
        emptyView = (CommonNoDataView) findViewById(R.id.view_empty);
        emptyView.showNoData(R.drawable.ic_no_data_global,
                             getString(R.string.sc_streamdata_txt_nodata));

        // findViews
        recyclerView = (RecyclerView) findViewById(R.id.rv_live_data);

        // content views init
        LinearLayoutManager lm = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(lm);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator()); // 动画
        dataAdapter = new LiveDataAdapter(this);
        // The list adapter reads shows and the has-more flag straight from the presenter, and asks
        // for the next page in append mode when the end is reached.
        dataAdapter.dataSource = new LiveDataAdapter.DataSource() {
            @Override
            public List<LiveShowInfo> getShows() {
                return ((LiveDataLoader) getPresenter()).getItems();
            }

            @Override
            public boolean hasMore() {
                return ((LiveDataLoader) getPresenter()).hasMore();
            }

            @Override
            public void onReachEnd() {
                loadData(true);
            }
        };
        adapter = new SpanSizeAdapter(dataAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                Logger.i("dx:" + dx + ", dy:" + dy);
            }
        });
        // inflate footer
        View footerView = getLayoutInflater().inflate(R.layout.item_live_data_footer, null);
        adapter.addFooterView(footerView);

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so March gives 2 + 1 = 3.
        month = calendar.get(Calendar.MONTH) + 1;
        monthDialog = new LiveDataMonthSelectDialog(year, month);
        monthDialog.listener = new LiveDataMonthSelectDialog.MonthSelectListener() {
            @Override
            public void onMonthSelected(int y, int m) {
                // A new month replaces the list, so this load is not in append mode.
                monthDialog.dismiss();
                year = y;
                month = m;
                loadData(false);
            }
        };
        // The outer adapter gets a single item with value 1; the shows themselves are set on the
        // bound holder's inner adapter in onItemsLoaded.
        List<Integer> orders = new ArrayList<Integer>();
        orders.add(Integer.valueOf(1));
        dataAdapter.setItems(orders);
        // 初始无数据
        showNoData();
        // 初始读取
        loadData(false);
    }

    private void showNoData() {
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final void showWaitingDialog(final boolean loading) {
        if (loading) {
            showProgressById(R.string.msg_waiting, true);
            requestStartTime = System.currentTimeMillis();
        } else {
            // A request that took more than 600 ms hides the dialog at once, while a faster one
            // hides it 300 ms later. For example, a request that finishes after 200 ms keeps the
            // dialog up until about 500 ms.
            if ((System.currentTimeMillis() - requestStartTime) > 600) {
                showProgressById(R.string.msg_waiting, false);
            } else {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showProgressById(R.string.msg_waiting, false);
                    }
                }, 300);
            }

        }
    }

    @Override
    public final void onItemsLoaded(boolean success, List<LiveShowInfo> items, boolean loadMore) {
        // A null list changes no views and only hides the dialog.
        if (items != null) {
            if (items.size() == 0) {
                showNoData();
            } else {
                noDataView.setVisibility(View.GONE);
            }
            LiveDataAdapter dataAdapter = this.dataAdapter;
            // A fresh load clears the inner adapter first, while an append keeps the existing
            // rows. In both cases the inner adapter is then given the presenter's full show list.
            if (!loadMore && dataAdapter.boundHolder != null && dataAdapter.boundHolder.dataAdapter != null) {
                dataAdapter.boundHolder.dataAdapter.clear();
            }
            if (dataAdapter.boundHolder != null && dataAdapter.boundHolder.itemView != null) {
                if (dataAdapter.boundHolder != null && dataAdapter.boundHolder.dataAdapter != null) {
                    dataAdapter.boundHolder.dataAdapter.setItems(dataAdapter.dataSource.getShows());
                }
                // Reset only when a holder with a view is bound.
                dataAdapter.endReported = false;
            }
        }
        showWaitingDialog(false);
    }

    @Override
    public final void onError(int ret) {
        showWaitingDialog(false);
        ErrorMessages.showErrorToast(ret);
    }

    final void loadData(boolean appendMode) {
        // The start time is recorded here before the request, so showWaitingDialog(false) in the
        // callbacks can measure how long the request ran.
        showWaitingDialog(true);
        ((LiveDataLoader) getPresenter()).loadPage(year, month, appendMode);
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // The casts of getPresenter() to LiveDataLoader in this class depend on this object.
        return new LiveDataLoaderImpl(this);
    }
}
