/*
 * Shows one timeline moment with its reply list and loads those replies page by page. start passes
 * the challenge id and the moment as intent extras. onCreate gives the moment to the item view in
 * load-more mode and asks the presenter, cast to ChallengeReplyView, for replies through setLiked
 * with false. The item view's onLoadMore calls setLiked with true instead. Replies come back in
 * onRepliesLoaded, which replaces the moment's comment array when isPageDown is false and appends
 * to it when it is true, then redraws the item view.
 */
package com.syvitia.android.gamelive.ui.challenge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvitia.android.aidlbean.model.ChallengeComment;
import com.syvitia.android.aidlbean.model.ChallengeTimeLineInfo;
import com.syvitia.android.aidlbean.model.ReplyChallengeCommentInfo;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeReplyView;
import com.syvitia.android.gamelive.ui.challenge.presenter2.ChallengeCommentPresenter;
import com.syvitia.android.gamelive.ui.challenge.view.ChallengeAnchorMomentItemView;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.pocketsocial.streamcraft.R;

public class ChallengeMoreTimeLineCommentActivity extends BaseActivity implements ChallengeReplyView.ChallengeReplyListener {

    private ChallengeAnchorMomentItemView moreReplyView;

    private String challengeId;
    private ChallengeTimeLineInfo timeLineInfo;

    /**
     * The extra keys "challenge_id" and "challenge_comment" must match the keys read back in
     * onCreate.
     */
    protected static void start(Activity activity, String challengeId, ChallengeTimeLineInfo timeLineInfo) {
        Intent intent = new Intent(activity, ChallengeMoreTimeLineCommentActivity.class);
        intent.putExtra("challenge_id", challengeId);
        intent.putExtra("challenge_comment", timeLineInfo);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_challenge_more_moment_reply);
        titleBar.setTitleResId(R.string.challenge_txt_challengedynamic);
        titleBar.setBackClickFinish(this);
        moreReplyView = (ChallengeAnchorMomentItemView) findViewById(R.id.ll_more_reply);
        moreReplyView.setChallengeClickListener(challengeClickListener);
        challengeId = getIntent().getStringExtra("challenge_id");
        // onCreate dereferences timeLineInfo right away, so the activity must be started through
        // start with a non-null moment.
        timeLineInfo = getIntent().getParcelableExtra("challenge_comment");
        moreReplyView.setLoadMoreMode(true);
        moreReplyView.setChallengeTimeLineInfo(timeLineInfo);
        // The waiting dialog is hidden again in onRepliesLoaded, on both the success path and the
        // error path.
        showWaitingDialog(true);
        ((ChallengeReplyView) getPresenter()).setLiked(challengeId, timeLineInfo.llTimeLineId, false);
    }

    /**
     * Handles clicks from the single item view. Reply opens the comment screen for that moment,
     * "more" does nothing here, and load-more requests replies with true.
     */
    ChallengeAnchorMomentItemView.ChallengeMomentClickListener challengeClickListener = new ChallengeAnchorMomentItemView.ChallengeMomentClickListener() {
        @Override
        public void onReplyClick(String timeLineId) {
            // 回复moment
            ChallengeCommentActivity.launchTimelineComment(ChallengeMoreTimeLineCommentActivity.this, challengeId, timeLineId);
        }

        @Override
        public void onMoreClick(ChallengeTimeLineInfo timeLine) {

        }

        @Override
        public void onLoadMore(String timeLineId) {
            showWaitingDialog(true);
            ((ChallengeReplyView) getPresenter()).setLiked(challengeId, timeLineId, true);
        }
    };

    /**
     * Like results are ignored on this screen.
     */
    @Override
    public final void onLikeResult(int error, String timeLineId, long count) {
    }

    @Override
    public final void onRepliesLoaded(int error, ChallengeComment[] replys, boolean isPageDown, boolean hasMore) {
        showWaitingDialog(false);
        ChallengeTimeLineInfo item = moreReplyView.getTimeLineInfo();
        if (error == 0 && item != null && replys != null) {
            // Every successful load sets the total comment count to 0 before the comment list is
            // updated.
            item.iTotalCommentCount = 0;
            // Appending copies the old array first and then the new replies. For example, 10
            // existing comments plus 5 replies give a 15-slot array: the old ones go in 0–9, the
            // new ones in 10–14, and iCommentCount grows by 5. ptCommentList must already be
            // non-null at this point.
            if (isPageDown) {
                item.iCommentCount += replys.length;
                ChallengeComment[] before = item.ptCommentList;
                ChallengeComment[] after = new ChallengeComment[before.length + replys.length];
                System.arraycopy(before, 0, after, 0, before.length);
                System.arraycopy(replys, 0, after, before.length, replys.length);
                item.ptCommentList = after;
            } else {
                // On a first-page load, the received page replaces the whole list and its count.
                item.iCommentCount = replys.length;
                item.ptCommentList = replys;
            }
            moreReplyView.refreshView();
        } else {
            // This branch also runs when error is 0 but item or replys is null, so showErrorToast
            // can receive 0.
            ErrorMessages.showErrorToast(error);
        }
        // setMoreTitle(hasMore) runs after both success and failure.
        moreReplyView.setMoreTitle(hasMore);
    }

    @Override
    public final void onReplyInfosLoaded(int error, ReplyChallengeCommentInfo[] replyChallengeCommentInfos, boolean isPageDown, boolean hasMore) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 202 with RESULT_OK and non-null data reloads the first page, which
        // replaces the whole reply list.
        if (requestCode == 202 && resultCode == Activity.RESULT_OK && data != null) {
            //刷新回复的moment
            showWaitingDialog(true);
            ((ChallengeReplyView) getPresenter()).setLiked(challengeId, timeLineInfo.llTimeLineId, false);
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // getPresenter() is cast to ChallengeReplyView elsewhere in this class, so the presenter
        // built here must implement that interface.
        return new ChallengeCommentPresenter(this);
    }
}
