/*
 * Lists the viewer's offline followed users in a pull-to-refresh ListView with load-more. Both
 * gestures pass the login check into loadLiveList, which calls the presenter's setRefreshing.
 * Results come back through onOfflineFollowersLoaded or onOfflineFollowersError, and row taps are
 * handled by the listener held in itemListener.
 */
package com.syvitia.android.gamelive.ui.follower;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.syvitia.android.aidlbean.model.FollowLiveInfo;
import com.syvitia.android.gamelive.ui.follower.adapter.OfflineFollowerAdapter;
import com.syvitia.android.gamelive.ui.follower.contract.OfflineFollowersView;
import com.syvitia.android.gamelive.ui.follower.presenter.FollowLivePresenter;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.CommonNoDataView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.android.gamelive.ui.profile.ProfileNavigator;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 关注-离线用户列表
 */
public class FollowerOffLiveListActivity extends BaseActivity implements OfflineFollowersView.OfflineFollowersCallback {

    private ListView listView;
    private OfflineFollowerAdapter adapter;
    private CommonNoDataView emptyView;

    private PtrClassicFrameLayout ptrFrameLayout;
    private PullRefreshHelper pullRefreshHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follower_off_live_list);
        setTitle(R.string.follow_txt_offlive);
        titleBar.setBackClickFinish(this);

        emptyView = (CommonNoDataView) findViewById(R.id.view_empty);
        emptyView.showNoData(R.drawable.ic_no_data_global, getString(R.string.profile_follow_txt_non));
        listView = (ListView) findViewById(R.id.lv_game_avatar_list);
        adapter = new OfflineFollowerAdapter(this);
        listView.setAdapter(adapter);
        // itemListener is a field initializer, so it already exists when onCreate hands it to the
        // adapter.
        adapter.listener = itemListener;
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        pullRefreshHelper = new PullRefreshHelper(ptrFrameLayout);
        pullRefreshHelper.setAdapter(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh calls setRefreshing(false) and load-more calls
                // setRefreshing(true). The first load in onCreate comes through here.
                if (checkLoginOrPrompt(true)) {
                    loadLiveList(false);
                } else {
                    finishLoadMore(false);
                }
            }
        }, new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                if (checkLoginOrPrompt(true)) {
                    loadLiveList(true);
                } else {
                    finishLoadMore(false);
                }
            }
        }, adapter);
        pullRefreshHelper.setLoadMoreEnabled(true);
        // autoRefresh triggers the first load; the empty view stays hidden until a loaded list
        // turns out empty.
        ptrFrameLayout.autoRefresh();
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showWaitingDialog(boolean show) {
        // Waiting dialogs here are the framework progress dialog showing the waiting text.
        showProgressById(R.string.msg_waiting, show);
    }

    @Override
    public void onOfflineFollowersLoaded(boolean more, List<FollowLiveInfo> list) {
        // A null list leaves the current rows and the empty view unchanged, but the load-more
        // state is still closed below.
        if (list != null) {
            adapter.setItems(list);
            if (adapter.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
        // more is passed to finishLoadMore unchanged.
        finishLoadMore(more);
    }

    @Override
    public void onOfflineFollowersError(int errorCode) {
        // The error code is handed to the pull-refresh helper for the refresh or load-more that is
        // running.
        pullRefreshHelper.loadFailed(errorCode);
    }


    /**
     * 列表Item点击事件
     */
    OfflineFollowerAdapter.OnUserClickListener itemListener = new FollowerOffLiveListenerImpl(this);

    final void openUserProfile(String userName) {
        ProfileNavigator.openProfile(this, userName);
    }

    /**
     * 刷新完成
     */
    void finishLoadMore(boolean isFinished) {
        pullRefreshHelper.loadMoreFinished(isFinished);
    }

    /**
     * 加载数据
     */
    void loadLiveList(boolean isLoadMore) {
        ((OfflineFollowersView) getPresenter()).setRefreshing(isLoadMore);
    }

    @Override
    public LifecycleHandler createPresenter() {
        // loadLiveList casts getPresenter to OfflineFollowersView, so this presenter must
        // implement that interface.
        return new FollowLivePresenter(this);
    }
}
