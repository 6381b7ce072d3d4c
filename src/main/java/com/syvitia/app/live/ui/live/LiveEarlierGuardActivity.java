/*
 * An activity that lists the earlier guards of a studio, whose id arrives in the "studioid" extra.
 * The first load, pull-to-refresh and load-more all call loadGuardList, which passes the studio id
 * and a refresh flag to the presenter cast to GuardView. Results come back through the
 * GuardListener given to GuardListPresenter in createPresenter. That listener replaces or appends
 * adapter rows, shows the empty view and sets the load-more state. Tapping a row asks the
 * presenter to open a share dialog for that guard's user name.
 */
package com.syvitia.app.live.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.GuardInfo;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.live.ui.live.adapter.GuardAdapter;
import com.syvitia.app.live.ui.live.presenter.GuardView;
import com.syvitia.app.live.ui.live.presenter.impl.GuardListPresenter;
import com.pocketsocial.streamcraft.R;

import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 往期守护列表页
 *
 */

public class LiveEarlierGuardActivity extends BaseActivity {
    private long studioId;
    private ListView listView;
    GuardAdapter adapter;
    PullRefreshHelper pullRefreshHelper;
    PtrClassicFrameLayout refreshLayout;
    View emptyView;
    TextView emptyText;
    ImageView emptyImage;

    /**
     * The studio id travels as a long extra, and onCreate reads 0 if it is missing.
     */
    public static void start(Context context, long studioId) {
        Intent intent = new Intent(context, LiveEarlierGuardActivity.class);
        intent.putExtra("studioid",studioId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_guard_list);

        Intent intent = getIntent();
        // Without an intent there is no studio id to query, so the activity closes at once.
        if(intent != null){
            studioId = intent.getLongExtra("studioid",0);

            titleBar.setBackClickFinish(this);
            setTitle(R.string.live_scene_txt_theprevious2);

            emptyView = findViewById(R.id.ll_no_data);
            emptyView.setVisibility(View.GONE);
            emptyImage = findViewById(R.id.iv_no_data);
            emptyText = findViewById(R.id.tv_no_data);

            listView = findViewById(R.id.lv_guardlist);

            adapter = new GuardAdapter(this);
            refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
            pullRefreshHelper = new PullRefreshHelper(refreshLayout);

            pullRefreshHelper.setAdapter(
                    //Refresh
                    new PtrDefaultHandler() {
                        @Override
                        public void onRefreshBegin(PtrFrameLayout frame) {
                            // When the check fails and rows are already shown, they stay and
                            // load-more is ended. With no rows, the pull indicator is closed and a
                            // toast is shown.
                            if (!checkLoginOrPrompt(false)) {
                                if (adapter.getCount() > 0) {
                                    setLoading(false);
                                }
                                else {
                                    refreshLayout.refreshComplete();
                                    ToastUtil.showToast(getString(R.string.announcement_network_txt));
                                }
                                return;
                            }
                            loadGuardList(true);
                        }
                    },
                    //Load more
                    new LoadMoreHandler() {
                        @Override
                        public void onLoadMore(LoadMoreContainer loadMoreView) {
                            // When the check fails, load more ends in its error state instead of
                            // requesting a page; a tap on the footer tries again.
                            if (!checkLoginOrPrompt(false)) {
                                pullRefreshHelper.loadMoreFailed();
                                return;
                            }
                            loadGuardList(false);
                        }
                    }, adapter
            );

            // The empty view is linked to the pull gesture so its alpha follows the slide.
            pullRefreshHelper.setupAlphaWithSlide(emptyView);
            pullRefreshHelper.setLoadMoreEnabled(true);

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ((GuardView) getPresenter()).openShareDialog(LiveEarlierGuardActivity.this, adapter.getItem(position).pcGuardUserName);
                }
            });

            // The first page loads as a refresh so it replaces whatever the adapter holds.
            loadGuardList(true);

        }else{
            finish();
        }

    }

    /**
     * isRefresh true asks for the first page again; false asks for the next page.
     */
    final void loadGuardList(final boolean isRefresh) {
        ((GuardView) getPresenter()).onGuardToggled(studioId,isRefresh);
    }

    /**
     * Passes the flag through to the helper's load-more state after each page and after a failed
     * refresh.
     */
    final void setLoading(boolean isFinish) {
        if (pullRefreshHelper != null) {
            pullRefreshHelper.loadMoreFinished(isFinish);
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new GuardListPresenter(new GuardView.GuardListener() {
            @Override
            public void showGuardList(List<GuardInfo> list, boolean isRefresh,boolean hasGuardNext) {
                // A refresh replaces all rows, while a later page is appended to them.
                if (isRefresh) {
                    adapter.setItems(list);
                } else {
                    adapter.addItems(list);
                }

                // The empty view shows only when the list holds no rows after this page.
                // The setLoading(false) here is followed by setLoading(hasGuardNext), and
                // the last call is the one that stands.
                if (adapter.getCount() == 0) {
                    setLoading(false);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyImage.setImageResource(R.drawable.ic_no_data_global);
                    emptyText.setText(R.string.live_scene_txt_notheprevious);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                setLoading(hasGuardNext);
            }
        });
    }
}
