/*
 * Lists the moments of one challenge with pull-to-refresh and load-more paging. A refresh and a
 * load-more both call the presenter's loadTimeLine, with false and true respectively, but only
 * after checkLoginOrPrompt passes; otherwise they just turn load-more off. Results arrive in
 * onTimeLineLoaded, which replaces or appends adapter items, shows or hides the empty view, and
 * reports to PullRefreshHelper whether more pages exist. After a reply, onActivityResult asks for
 * that moment's comments, and onCommentsLoaded patches the matching item in place. The "more"
 * action opens ChallengeMoreTimeLineCommentActivity for a single moment.
 */
package com.syvitia.android.gamelive.ui.challenge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.ChallengeTimeLineInfo;
import com.syvitia.android.aidlbean.response.GetChallengeCommentsResp;
import com.syvitia.android.gamelive.ui.challenge.adapter.ChallengeMomentAdapter;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeCommentListView;
import com.syvitia.android.gamelive.ui.challenge.presenter2.ChallengeCommentListPresenter;
import com.syvitia.android.gamelive.ui.challenge.view.ChallengeAnchorMomentItemView;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.CommonNoDataView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ChallengeTimeLineActivity extends BaseActivity implements ChallengeCommentListView.ChallengeCommentListListener {

    private PullRefreshHelper pullRefreshHelper;

    private RecyclerView recyclerView;
    private PtrClassicFrameLayout ptrFrameLayout;
    private ChallengeMomentAdapter timeLineAdapter;

    private String userName;
    String challengeId;

    private CommonNoDataView emptyView;
    /**
     * Pass an Activity as the context, because no FLAG_ACTIVITY_NEW_TASK is added before
     * startActivity.
     */
    protected static void start(Context activity, String userName, String challengeId) {
        Intent intent = new Intent();
        intent.setClass(activity, ChallengeTimeLineActivity.class);
        intent.putExtra("user_name", userName);
        intent.putExtra("challenge_id", challengeId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_timeline);
        userName = getIntent().getStringExtra("user_name");
        challengeId = getIntent().getStringExtra("challenge_id");
        titleBar.setTitleResId(R.string.challenge_txt_challengedynamic);
        titleBar.setBackClickFinish(this);
        recyclerView = (RecyclerView) findViewById(R.id.lv_challenge_list);
        timeLineAdapter = new ChallengeMomentAdapter(this, anchorMomentListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The wrapper is what the RecyclerView shows, while timeLineAdapter itself holds the data
        // and is also handed to PullRefreshHelper.
        RecyclerAdapterWithHF wrapper = new RecyclerAdapterWithHF(timeLineAdapter);
        recyclerView.setAdapter(wrapper);
        emptyView = (CommonNoDataView) findViewById(R.id.view_empty);
        // The empty view gets its image and text here but stays hidden. It only shows after an
        // empty refresh or a failed load with hasMore false and no items.
        emptyView.showNoData(R.drawable.ic_no_data_global, getResources().getString(R.string.moments_friend_null_one3_txt));

        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        pullRefreshHelper = new PullRefreshHelper(ptrFrameLayout);
        pullRefreshHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // When the user is not logged in, no request is sent and load-more is switched
                // off.
                if (checkLoginOrPrompt(true)) {
                    ((ChallengeCommentListView) getPresenter()).loadTimeLine(challengeId, false);
                } else {
                    enableLoadMore(false);
                }
            }
        }, new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreView) {
                if (checkLoginOrPrompt(true)) {
                    ((ChallengeCommentListView) getPresenter()).loadTimeLine(challengeId, true);
                } else {
                    enableLoadMore(false);
                }
            }
        }, timeLineAdapter);

        pullRefreshHelper.setLoadMoreEnabled(true);
        emptyView.setVisibility(View.GONE);
        if (ptrFrameLayout != null) {
            // autoRefresh triggers onRefreshBegin, which issues the first loadTimeLine with false.
            ptrFrameLayout.autoRefresh();
        }
    }

    /**
     * Passing true tells the helper that more pages remain; passing false ends load-more.
     */
    public final void enableLoadMore(boolean enable) {
        pullRefreshHelper.loadMoreFinished(enable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 202 && resultCode == Activity.RESULT_OK && data != null) {
            //刷新回复的moment
            showWaitingDialog(true);
            // The result data must carry "timeline_id", because onCommentsLoaded calls equals on
            // this value.
            String timeLineId = data.getStringExtra("timeline_id");
            ((ChallengeCommentListView) getPresenter()).loadComments(challengeId, timeLineId);
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new ChallengeCommentListPresenter(this);
    }

    @Override
    public final void onTimeLineLoaded(int error, final List<ChallengeTimeLineInfo> timelines, boolean isPageDown, boolean hasMore) {
        showWaitingDialog(false);
        // For example, a refresh that returns no moments clears the list and shows the empty view,
        // while a page-down that returns none keeps the current list and only updates the
        // load-more state from hasMore.
        if (error == 0) {
            if (timelines != null && timelines.size() > 0) {
                if (!isPageDown) {
                    emptyView.setVisibility(View.GONE);
                    timeLineAdapter.setItems(timelines);
                } else {
                    timeLineAdapter.appendItems(timelines);
                }
            } else if (!isPageDown) {
                timeLineAdapter.setItems(new ArrayList<ChallengeTimeLineInfo>());
                emptyView.setVisibility(View.VISIBLE);
            }
            enableLoadMore(hasMore);
        } else {
            // On failure, the current items are kept. The empty view appears only when there are
            // no items and hasMore is false.
            if (!hasMore && timeLineAdapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
            pullRefreshHelper.loadFailed(error);
        }
    }

    @Override
    public final void onCommentsLoaded(int error, GetChallengeCommentsResp resp, String timeLineId) {
        showWaitingDialog(false);
        if (error == 0 && resp != null) {
            List<ChallengeTimeLineInfo> timelines = timeLineAdapter.items;
            // Only the first moment whose llTimeLineId matches is changed. If none matches, the
            // list stays as it is, but it is still redrawn.
            for (ChallengeTimeLineInfo timeline : timelines) {
                if (timeLineId.equals(timeline.llTimeLineId)) {
                    // The total goes up by exactly one per returned reply, while the visible count
                    // and list are replaced with the response's values.
                    timeline.iTotalCommentCount = timeline.iTotalCommentCount + 1;
                    timeline.iCommentCount = resp.iCommentCount;
                    timeline.ptCommentList = resp.ptCommentList;
                    break;
                }
            }
            timeLineAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Paging is done for the whole list here, so the per-item onLoadMore has nothing to do on this
     * screen.
     */
    ChallengeAnchorMomentItemView.ChallengeMomentClickListener anchorMomentListener = new ChallengeAnchorMomentItemView.ChallengeMomentClickListener() {
        @Override
        public void onReplyClick(String timeLineId) {
            // 回复moment
            ChallengeCommentActivity.launchTimelineComment(ChallengeTimeLineActivity.this, challengeId, timeLineId);
        }

        @Override
        public void onMoreClick(ChallengeTimeLineInfo timeLine) {
            // 加载更多回复
            ChallengeMoreTimeLineCommentActivity.start(ChallengeTimeLineActivity.this, challengeId, timeLine);
        }

        @Override
        public void onLoadMore(String timeLineId) {

        }
    };
}
