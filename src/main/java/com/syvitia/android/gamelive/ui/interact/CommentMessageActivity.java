/*
 * Shows comment notifications as a pull-to-refresh list and opens the related video when a row is
 * tapped. The activity builds an InteractPresenter in createPresenter and reaches it through
 * getPresenter cast to InteractView. Loading on create and on each pull goes through loadMessages.
 * Results return through onMessagesLoaded, which fills the adapter or shows the empty view.
 * Messages are marked read on create and after each non-empty load, and markUnread is called on
 * destroy.
 */
package com.syvitia.android.gamelive.ui.interact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvitia.android.gamelive.ui.interact.adapter.CommentMessageAdapter;
import com.syvitia.android.gamelive.ui.interact.contract.InteractView;
import com.syvitia.android.gamelive.ui.interact.contract.impl.InteractPresenter;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.syvitia.app.live.ui.widget.MarginItemDecoration;
import com.syvitia.im.core.dao.model.InteractMsgEntity;
import com.pocketsocial.streamcraft.R;

import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

public class CommentMessageActivity extends BaseActivity {

    private PtrClassicFrameLayout ptrLayout;
    View emptyView;
    PullRefreshHelper pullRefreshHelper;
    private RecyclerView recyclerView;
    CommentMessageAdapter adapter;
    private SpanSizeAdapter spanAdapter;

    /**
     * Starts the screen with a plain intent and no extras, so all content comes from the
     * presenter.
     */
    public static void start(Context activity) {
        Intent intent = new Intent(activity, CommentMessageActivity.class);
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment_message);
        // The title bar is inherited from BaseActivity and is null-checked before use.
        TitleBarView titleBar = this.titleBar;
        if (titleBar != null) {
            titleBar.setTitleResId(R.string.gamevideo_txt_comment);
            titleBar.setBackClickFinish(this);
        }

        emptyView = findViewById(R.id.layout_no_data);

        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        // Adds a 1-unit bottom margin between rows; RecyclerView appends a decoration when the
        // index is negative, as -1 is here.
        recyclerView.addItemDecoration(new MarginItemDecoration().setBottomMargin(1), -1);

        adapter = new CommentMessageAdapter(this);
        adapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // Wrapped in try so a stale position or a failing item lookup logs the
                    // exception instead of crashing the tap.
                    InteractMsgEntity item=adapter.items.get(position);
                    long commentReplyId = 0;
                    // A reply id is passed only when getCommentReplyFlag is 2, otherwise 0; for
                    // example, flag 2 with reply id 55 passes 55, and flag 1 passes 0.
                    if (item.getCommentReplyFlag() == 2) {
                        commentReplyId = item.getCommentReplyId();
                    }
                    int videoType =  item.getVideoType();
                    // videoType 1 opens a history video and 2 a clip profile; any other value
                    // makes the tap do nothing.
                    if(videoType==1){
                        LiveNavigator.openHistoryVideo(CommentMessageActivity.this,item.getVideoId(),item.getCommentId(),commentReplyId);
                    }else if(videoType==2){
                        LiveNavigator.openClipProfile(CommentMessageActivity.this,item.getVideoId(),item.getCommentId(),commentReplyId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
        // Pull-down reloads the whole list through the presenter; the load-more handler below is
        // empty, so reaching the end requests nothing.
        pullRefreshHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ((InteractView) getPresenter()).loadMessages();
            }
        }, new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreView) {
            }
        }, adapter);
        pullRefreshHelper.setLoadMoreEnabled(true);

        ((InteractView) getPresenter()).loadMessages();
        ((InteractView) getPresenter()).markRead();
    }


    @Override
    public void onDestroy() {
        // markUnread is called only after the base class has run its own onDestroy.
        super.onDestroy();
        ((InteractView) getPresenter()).markUnread();
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // The callback is owned by the presenter and touches adapter, emptyView and
        // pullRefreshHelper, which onCreate sets up.
        return new InteractPresenter(new InteractView.InteractCallback(){

            @Override
            public void onMessagesLoaded(List<InteractMsgEntity> list) {
                // A non-empty result replaces all adapter items and marks messages read again; a
                // null or empty result clears the list and shows the empty view.
                if (list != null && list.size() > 0) {
                    adapter.setItems(list);
                    emptyView.setVisibility(View.GONE);
                    ((InteractView) getPresenter()).markRead();

                } else {
                    adapter.clear();
                    emptyView.setVisibility(View.VISIBLE);
                }
                if (pullRefreshHelper != null) {
                    // Passes false after every load, whatever the result.
                    pullRefreshHelper.loadMoreFinished(false);
                }
            }
        });
    }

}
