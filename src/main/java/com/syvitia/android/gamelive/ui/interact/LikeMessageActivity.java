/*
 * Shows the current user's like messages in a pull-to-refresh list, with a placeholder when there
 * are none. Loading goes through the presenter made in createPresenter. Its callback fills
 * InteractMsgAdapter, toggles the empty view and closes the pull helper's loading state. onCreate
 * runs the first load and marks messages read. A pull refresh repeats the same load, and onDestroy
 * calls markUnread on the presenter. Tapping a row opens either a history video or a clip profile,
 * chosen by the message's video type.
 */
package com.syvitia.android.gamelive.ui.interact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvitia.android.gamelive.ui.interact.adapter.InteractMsgAdapter;
import com.syvitia.android.gamelive.ui.interact.contract.GroupedInteractView;
import com.syvitia.android.gamelive.ui.interact.contract.impl.GroupedInteractPresenter;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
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
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class LikeMessageActivity extends BaseActivity {

    /**
     * Starts the screen with a plain intent and no extras, because the list comes entirely from
     * the presenter.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, LikeMessageActivity.class));
    }

    private RecyclerView recyclerView;
    private SpanSizeAdapter wrapperAdapter;
    private PtrClassicFrameLayout pullLayout;
    PullRefreshHelper pullHelper;
    InteractMsgAdapter adapter;
    View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_message);

        if (titleBar != null) {
            titleBar.setTitleResId(R.string.wenet_btn_good);
            titleBar.setBackClickFinish(this);
        }

        emptyView = findViewById(R.id.layout_no_data);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A negative index tells RecyclerView to append this decoration after any existing ones.
        recyclerView.addItemDecoration(new MarginItemDecoration().setBottomMargin(1), -1);
        adapter = new InteractMsgAdapter(this);
        // The position is read straight from the inner adapter's items. Video type 1 opens a
        // history video, 2 opens a clip profile, and any other value does nothing. Any exception,
        // such as a null video type on unboxing or a stale position, is printed instead of
        // crashing the tap.
        adapter.clickListener = new BaseListAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                try {
                    InteractMsgEntity im = adapter.items.get(position);
                    if (im.getVideoType().intValue() == 1) {
                        LiveNavigator.openHistoryVideo(LikeMessageActivity.this, im.getVideoId(), 0, 0);
                    } else if (im.getVideoType().intValue() == 2) {
                        LiveNavigator.openClipProfile(LikeMessageActivity.this, im.getVideoId(), 0, 0);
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
        // The RecyclerView gets the wrapper, while the click listener and pull helper keep working
        // on the inner adapter that holds the items.
        wrapperAdapter = new SpanSizeAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);

        pullLayout = (PtrClassicFrameLayout)findViewById(R.id.pull_fl);
        pullHelper = new PullRefreshHelper(pullLayout);
        // A pull refresh reloads the whole grouped list the same way onCreate does, and the result
        // comes back through onMessagesLoaded.
        pullHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                ((GroupedInteractView) getPresenter()).loadGroupedMessages();
            }
        }, new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // nothing to load on scroll
            }
        }, adapter);
        pullHelper.setLoadMoreEnabled(true);

        ((GroupedInteractView) getPresenter()).loadGroupedMessages();
        ((GroupedInteractView) getPresenter()).markRead();
    }

    @Override
    public void onDestroy() {
        // markUnread runs after the superclass teardown, so it relies on getPresenter still
        // returning the presenter at that point.
        super.onDestroy();
        ((GroupedInteractView) getPresenter()).markUnread();
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // The callback reads the adapter and emptyView fields, so it can only run after onCreate
        // has assigned them. A non-empty list replaces the items, hides the placeholder and marks
        // messages read again. An empty list clears the rows and shows the placeholder.
        return new GroupedInteractPresenter(new GroupedInteractView.GroupedInteractCallback(){
            @Override
            public void onMessagesLoaded(List<InteractMsgEntity> list) {
                if (list.size() > 0) {
                    adapter.setItems(list);
                    emptyView.setVisibility(View.GONE);
                    //read message now
                    ((GroupedInteractView) getPresenter()).markRead();
                } else {
                    adapter.clear();
                    emptyView.setVisibility(View.VISIBLE);
                }
                // Both branches end here so the loading indicator closes even when nothing came
                // back. The null check covers a callback that arrives before onCreate assigns
                // pullHelper.
                if (pullHelper!=null) {
                    pullHelper.loadMoreFinished(false);
                }
            }
        });
    }
}
