package com.syvitia.android.gamelive.ui.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.syvitia.android.aidlbean.model.ActivityCenterItem;
import com.syvitia.android.aidlbean.model.SAPJumpParam;
import com.syvitia.android.gamelive.ui.main.LoadingActivity;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.syvitia.im.core.report.ActivityClickReport;
import com.syvitia.im.core.util.XmlUtil;
import com.syvitia.im.core.listener.DefaultResultListener;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.NetworkUtil;
import com.syvitia.util.xml.ResponseData;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashSet;
import java.util.List;

public class EventListActivity extends BaseActivity implements EventListContract.ListView2 {

    private RecyclerView recyclerView;
    EventListAdapter eventAdapter;

    private View noDataView;
    private PullRefreshHelper pullRefreshHelper;
    private SpanSizeAdapter wrapperAdapter;
    private PtrClassicFrameLayout pullRefreshLayout;

    public static void start(Context context) {
        context.startActivity(new Intent(context, EventListActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_list);
        if (this.titleBar != null) {
            this.titleBar.setTitleResId(R.string.group_activity_newactivitytitle2);
            this.titleBar.setBackClickFinish(this);
        }

        noDataView = findViewById(R.id.layout_no_data);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_event_list);


        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        eventAdapter = new EventListAdapter(this);
        eventAdapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ActivityCenterItem item = eventAdapter.items.get(position);
                if (!TextUtils.isEmpty(item.pcJumpParam)) {
                    XmlUtil.parseXml(item.pcJumpParam, new DefaultResultListener() {
                        @Override
                        public void onResult(ResponseData responseData) {
                            super.onResult(responseData);
                            if ("jump".equalsIgnoreCase(responseData.getName())) {
                                try {
                                    String strType = responseData.getAttributeValue("", "type");
                                    String strUrl = responseData.getAttributeValue("", "url");
                                    String strPageId = responseData.getAttributeValue("", "pageid");
                                    String strParam1 = responseData.getAttributeValue("", "param1");
                                    String strParam2 = responseData.getAttributeValue("", "param2");
                                    SAPJumpParam param = new SAPJumpParam();
                                    param.iType = Integer.parseInt(strType);
                                    param.pcUrl = strUrl;
                                    param.iPageId = TextUtils.isEmpty(strPageId) ? 0 : Long.parseLong(strPageId);
                                    param.pcParam1 = strParam1;
                                    param.pcParam2 = strParam2;
                                    LoadingActivity.handleJump(param, EventListActivity.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    ActivityClickReport report = new ActivityClickReport(item.iActivityId);
                    StatisticsAgent.getInstance().onEvent(report);
                    ((EventListContract) getPresenter()).recordEventClick(item.iActivityId);
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        };
        wrapperAdapter = new SpanSizeAdapter(eventAdapter);
        recyclerView.setAdapter(wrapperAdapter);

        pullRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_fl);
        pullRefreshHelper = new PullRefreshHelper(pullRefreshLayout);
        pullRefreshHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                ((EventListContract) getPresenter()).loadEvents(true);
            }
        }, new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreView) {
                ((EventListContract) getPresenter()).loadEvents(false);
            }
        }, eventAdapter);
        pullRefreshHelper.setLoadMoreEnabled(true);

        pullRefreshLayout.autoRefresh();
    }

    @Override
    public final void onEventsLoaded(List<ActivityCenterItem> items, HashSet<String> unreadIds, boolean isRef, boolean hasNext) {
        if (items == null || items.isEmpty()) {
            if (isRef) {
                if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.showNetworkError();
                    if (pullRefreshHelper != null) {
                        pullRefreshHelper.loadMoreFinished(hasNext);
                    }
                    return;
                } else {
                    eventAdapter.clear();
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (isRef) {
                noDataView.setVisibility(View.GONE);
                eventAdapter.setItems(items);
                eventAdapter.unreadIds.clear();
                eventAdapter.unreadIds.addAll(unreadIds);
            } else {
                eventAdapter.appendItemsAndNotify(items);
            }
        }

        if (pullRefreshHelper != null) {
            pullRefreshHelper.loadMoreFinished(hasNext);
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new EventListPresenter(this);
    }

}
