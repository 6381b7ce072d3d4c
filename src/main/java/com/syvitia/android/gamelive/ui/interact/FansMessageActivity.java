/*
 * Shows a fans list with a follow button on each row, backed by a FollowPresenter reached through
 * getPresenter cast to FollowView. Pull-down calls loadFans(true) and load-more calls
 * loadFans(false). Results come back through onFansLoaded, which replaces or appends rows and
 * passes the can-load-more flag to the pull helper. Tapping a row opens a chat. Tapping follow
 * shows a waiting state and asks the presenter to toggle, and onFollowResult then flips that row's
 * flag in place. On each resume, the presenter updates the follow flags of the loaded rows.
 */
package com.syvitia.android.gamelive.ui.interact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvitia.android.gamelive.ui.follower.model.FollowContactUI;
import com.syvitia.android.gamelive.ui.interact.adapter.FansMessageAdapter;
import com.syvitia.android.gamelive.ui.interact.contract.FollowView;
import com.syvitia.android.gamelive.ui.interact.contract.impl.FollowPresenter;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.syvitia.app.live.ui.widget.MarginItemDecoration;
import com.pocketsocial.streamcraft.R;

import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

public class FansMessageActivity extends BaseActivity {

    private PtrClassicFrameLayout ptrLayout;
    View emptyView;
    PullRefreshHelper pullRefreshHelper;
    private RecyclerView recyclerView;
    FansMessageAdapter adapter;
    private SpanSizeAdapter spanAdapter;

    /**
     * Row actions arrive through this listener, which is handed to the adapter;
     * adapter.clickListener is left empty below.
     */
    private FansMessageAdapter.OnFanItemListener listener=new FansMessageAdapter.OnFanItemListener() {
        @Override
        public void onItemClick(int position, FollowContactUI item) {
            ((FollowView) getPresenter()).openChat(FansMessageActivity.this, item);
        }

        @Override
        public void onFollowClick(int position, FollowContactUI item) {
            // Requests the opposite of the row's current state, so a followed row is unfollowed
            // and vice versa; the row itself changes only when onFollowResult reports success.
            showDefaultWaiting(true, false);
            ((FollowView) getPresenter()).follow(position, item, !item.isFollow());
        }
    };

    public static void start(Context activity) {
        Intent intent = new Intent(activity, FansMessageActivity.class);
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fans_message);
        TitleBarView titleBar = this.titleBar;
        if (titleBar != null) {
            titleBar.setTitleResId(R.string.profile_btn_fans);
            titleBar.setBackClickFinish(this);
        }

        emptyView = findViewById(R.id.layout_no_data);

        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.addItemDecoration(new MarginItemDecoration().setBottomMargin(1), -1);

        adapter = new FansMessageAdapter(this, listener);
        // Left as a no-op; row taps are handled by the OnFanItemListener passed to the adapter.
        adapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        };
        spanAdapter = new SpanSizeAdapter(adapter);
        recyclerView.setAdapter(spanAdapter);

        // 下拉刷新
        ptrLayout = (PtrClassicFrameLayout)findViewById(R.id.pull_fl);
        pullRefreshHelper = new PullRefreshHelper(ptrLayout);
        // loadFans gets true on pull-down and false on load-more.
        pullRefreshHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ((FollowView) getPresenter()).loadFans(true);
            }
        }, new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreView) {
                ((FollowView) getPresenter()).loadFans(false);
            }
        }, adapter);
        pullRefreshHelper.setLoadMoreEnabled(true);
        // autoRefresh fires the pull-down handler, which makes the first load; onCreate makes no
        // direct loadFans call.
        ptrLayout.autoRefresh();

        ((FollowView) getPresenter()).markRead();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs only when rows exist: the presenter updates follow flags on adapter.items in place,
        // then a full notify redraws every row.
        if ((adapter.getItemCount() > 0)) {
            ((FollowView) getPresenter()).updateFollowState(adapter.items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new FollowPresenter(new FollowView.FollowCallback(){
            @Override
            public void onFansLoaded(boolean isSuccess, List<FollowContactUI> mList, boolean isRefresh, boolean isCanLoadMore) {
                // A failed load leaves the rows as they are, but the pull helper is still finished
                // below.
                if(isSuccess){
                    if (mList != null && !mList.isEmpty()) {
                        // A refresh replaces all rows, and a later page is appended.
                        if (isRefresh) {
                            emptyView.setVisibility(View.GONE);
                            adapter.setItems(mList);
                        } else {
                            adapter.appendItemsAndNotify(mList);
                        }
                    } else if (isRefresh) {
                        emptyView.setVisibility(View.VISIBLE);
                        adapter.clear();
                    }
                }

                if (pullRefreshHelper != null) {
                    // isCanLoadMore from the presenter is passed to the pull helper unchanged.
                    pullRefreshHelper.loadMoreFinished(isCanLoadMore);
                }
            }

            @Override
            public void onFollowResult(boolean isSuccess, int position, FollowContactUI item, boolean isFollow) {
                // Called before the isSuccess check, so the waiting state ends on failure too.
                showWaitingDialog(false);
                if (!isSuccess) {
                    return;
                }
                // Changes the row object in place and redraws only the position that was passed to
                // onFollowClick.
                item.setFollow(isFollow);
                adapter.notifyItemChanged(position);
            }
        });
    }

}
