/*
 * Shows one challenge comment with its replies and pages through those replies. start passes the
 * challenge id and the comment as a Parcelable. onCreate puts the comment into a
 * ChallengeCommentItemView in load-more mode and asks the ChallengeCommentPresenter for the first
 * page. Replies return in onReplyInfosLoaded, which replaces or appends to the comment's reply
 * list and redraws the view. Edits and new replies made in ChallengeCommentActivity come back
 * through onActivityResult.
 */
package com.syvitia.android.gamelive.ui.challenge;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.syvitia.android.aidlbean.model.ChallengeComment;
import com.syvitia.android.aidlbean.model.ReplyChallengeCommentInfo;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeReplyView;
import com.syvitia.android.gamelive.ui.challenge.presenter2.ChallengeCommentPresenter;
import com.syvitia.android.gamelive.ui.challenge.view.ChallengeCommentItemView;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.pocketsocial.streamcraft.R;

public class ChallengeMoreReplyActivity extends BaseActivity implements ChallengeReplyView.ChallengeReplyListener {
	private String challengeId;
	private ChallengeComment comment;
	private ChallengeCommentItemView commentView;

	/**
	 * Both extras are required, because onCreate reads comment.iCommentId without a null check.
	 */
	protected static void start(Activity context, String challengeId, ChallengeComment comment) {
		Intent intent = new Intent(context, ChallengeMoreReplyActivity.class);
		intent.putExtra("challenge_id", challengeId);
		intent.putExtra("challenge_comment", comment);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_challenge_more_reply);
		titleBar.setTitleResId(R.string.dynamic_tab_txt_comment);
		titleBar.setBackClickFinish(this);

		commentView = (ChallengeCommentItemView) findViewById(R.id.ll_more_reply);
		commentView.setChallengeClickListener(commentItemListener);
		challengeId = getIntent().getStringExtra("challenge_id");
		comment = getIntent().getParcelableExtra("challenge_comment");
		commentView.setLoadMoreMode(true);
		commentView.setChallengeComment(comment);

		showWaitingDialog(true);
		((ChallengeReplyView)getPresenter()).loadReplies(challengeId, comment.iCommentId, false);
	}


	@Override
	public final void onReplyInfosLoaded(int errorCode, ReplyChallengeCommentInfo[] replyInfos, boolean refresh, boolean canLoadMore) {
		showWaitingDialog(false);
		// Works on the comment held by the view; this local variable shadows the field of the same
		// name.
		ChallengeComment comment = commentView.getChallengeComment();
		if (errorCode == 0 && comment != null && replyInfos != null) {
			comment.iTotalReplyCount = 0;
			// true appends the new page. For example, with 3 replies shown and 5 loaded, the list
			// becomes 8 long and iReplyCount grows by 5. false replaces both the list and the
			// count with the new page. iTotalReplyCount is reset to 0 in both cases.
			if (refresh) {
				comment.iReplyCount = replyInfos.length + comment.iReplyCount;
				ReplyChallengeCommentInfo[] oldInfos = comment.ptReplyList;
				ReplyChallengeCommentInfo[] newInfos = new ReplyChallengeCommentInfo[oldInfos.length + replyInfos.length];
				System.arraycopy(oldInfos, 0, newInfos, 0, oldInfos.length);
				System.arraycopy(replyInfos, 0, newInfos, oldInfos.length, replyInfos.length);
				comment.ptReplyList = newInfos;
			} else {
				comment.iReplyCount = replyInfos.length;
				comment.ptReplyList = replyInfos;
			}
			commentView.refreshView();
		} else {
			ErrorMessages.showErrorToast(errorCode);
		}
		// The more-title follows canLoadMore even when the load failed.
		commentView.setMoreTitle(canLoadMore);
	}

	@Override
	public final void onLikeResult(int errorCode, String challengeId, long commentId) {
		showWaitingDialog(false);
		// A successful result closes this screen instead of redrawing it.
		if (errorCode == 0) {
			finish();
		} else {
			ErrorMessages.showErrorToast(errorCode);
		}
	}

	ChallengeCommentItemView.ChallengeCommentClickListener commentItemListener = new ChallengeCommentItemView.ChallengeCommentClickListener() {
		@Override
		public final void onMoreClick(ChallengeComment comment) {
		}

		@Override
		public final void onEditClick(long iReplyUserId, String nickname) {
			ChallengeCommentActivity.launchEditComment(ChallengeMoreReplyActivity.this, challengeId, iReplyUserId, nickname);
		}

		// Asks for confirmation first. The confirmed action calls likeComment, whose result
		// arrives in onLikeResult.
		@Override
		public final void onDeleteClick(final long iCommentId) {
			DialogUtil.showConfirmDialogRes(ChallengeMoreReplyActivity.this,
					R.string.moment_comment_msg_deleteconfirm,
					R.string.dlg_title_notice,
					R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							showWaitingDialog(true);
							((ChallengeReplyView)getPresenter()).likeComment(challengeId, iCommentId);
						}
					}, null).show();
		}

		@Override
		public final void onReplyClick(long commentId) {
			ChallengeCommentActivity.launchReplyComment(ChallengeMoreReplyActivity.this, challengeId, commentId);
		}

		// The commentId argument is not used. The field comment's id is loaded with true, so the
		// next page is appended.
		@Override
		public final void onLoadMore(long commentId) {
			showWaitingDialog(true);
			((ChallengeReplyView)getPresenter()).loadReplies(challengeId, comment.iCommentId, true);
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 203 replaces the shown comment's text with comment_content. Request 201 with
		// RESULT_OK and data reloads the first page of replies.
		if (requestCode == 203) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				String commentContent = data.getStringExtra("comment_content");
				ChallengeComment challengeComment = commentView.getChallengeComment();
				if (challengeComment != null) {
					challengeComment.pcContent = commentContent;
					commentView.refreshView();
				}
			}
		} else {
			if (requestCode == 201 && resultCode == Activity.RESULT_OK
					&& data != null) {
				showWaitingDialog(true);
				((ChallengeReplyView)getPresenter()).loadReplies(challengeId, comment.iCommentId, false);
			}
		}
	}
	
	/**
	 * Left empty; this screen reads its replies from onReplyInfosLoaded.
	 */
	@Override
	public final void onRepliesLoaded(int errorCode, ChallengeComment[] comments, boolean refresh, boolean canLoadMore) {
	}

	@Override
	public final LifecycleHandler createPresenter() {
		return new ChallengeCommentPresenter(this);
	}
}
