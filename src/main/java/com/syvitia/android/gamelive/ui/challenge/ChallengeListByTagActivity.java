/*
 * Shows the challenges under a single tag in a ChallengeListView built in code, with the tag id,
 * name and status passed in by start as intent extras. The list asks for pages through
 * listListener, which calls the ChallengeListByTagPresenter with the tag id. Results return
 * through onFeedLoaded and onFeedError. The title bar's right button opens a bottom sort sheet
 * whose two choices set the presenter's feed type to 1 or 2 and then refresh the list.
 */
package com.syvitia.android.gamelive.ui.challenge;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.syvitia.android.gamelive.ui.challenge.dialog.ConfirmDialogs;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeFeedView;
import com.syvitia.android.gamelive.ui.challenge.presenter2.ChallengeListByTagPresenter;
import com.syvitia.android.gamelive.ui.challenge.view.ChallengeListView;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.app.live.LiveNavigator;
import com.pocketsocial.streamcraft.R;

import java.util.List;

public class ChallengeListByTagActivity extends BaseActivity implements
 View.OnClickListener, ChallengeFeedView.ChallengeFeedListener {
	private String tagName;
	private String tagId;
	private long challengeStatus;

	private ChallengeListView challengeListView;

	/**
	 * The extra keys used here must match the ones read in onCreate. challengeStatus is stored as
	 * a long, so it is read back with getLongExtra.
	 */
	public static void start(Context context, String tagId, String tagName, long challengeStatus) {
		Intent starter = new Intent();
		starter.setClass(context, ChallengeListByTagActivity.class);
		starter.putExtra("tag_id", tagId);
		starter.putExtra("tag_name", tagName);
		starter.putExtra("challenge_status", challengeStatus);
		context.startActivity(starter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_challenge_list_by_tag);
		tagName = getIntent().getStringExtra("tag_name");
		tagId = getIntent().getStringExtra("tag_id");
		// The status defaults to 1 when the extra is absent.
		challengeStatus = getIntent().getLongExtra("challenge_status", 1);

		initTitle();

		// The list is created here rather than in the layout and fills the root LinearLayout. Its
		// callback is listListener, which is already set at construction.
		challengeListView = new ChallengeListView(this, null, challengeStatus, false, listListener);
		((LinearLayout)findViewById(R.id.ll_root)).addView(challengeListView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// Triggers the first refresh of the list for this tag.
		challengeListView.finishRefresh();
	}
	
	ChallengeListView.ChallengeListCallback listListener = new ChallengeListView.ChallengeListCallback() {
		@Override
		public final boolean isNetworkAvailable(boolean force) {
			// Uses the same login gate as the home screen; the force flag is not used.
			return checkLoginOrPrompt(true);
		}
		
		@Override
		public final void onHistoryVideoClick(long iChallengeId) {
			LiveNavigator.openHistoryVideo(ChallengeListByTagActivity.this, iChallengeId, 0, 0);
		}
		
		@Override
		public final void onLiveClick(long iChallengeId, String nickname,
				String introductionString) {
			LiveNavigator.openLiveCenterById(ChallengeListByTagActivity.this, iChallengeId, nickname, nickname, null);
		}
		
		// This screen requests no hot tags.
		@Override
		public final void loadHotTags() {
			
		}
		
		// Follow actions are handed to the presenter's loadFeedMore together with the challenge id
		// and userFilter.
		@Override
		public final void onFollowClick(String challengeId,
				long userFilter) {
			((ChallengeFeedView)getPresenter()).loadFeedMore(challengeId, userFilter);
		}

		@Override
		public final void onSubscribeClick(String challengeId,
				long userFilter) {
			
		}

		// Every page request carries tagId, so each page the list shows stays within this tag.
		@Override
		public final void loadData(int userFilter, boolean more) {
			((ChallengeFeedView)getPresenter()).loadFeed(tagId, userFilter, more);
		}
		
	};

	/**
	 * Wraps the tag as " #name# " unless it is empty or already starts with '#'. For example,
	 * "game" becomes " #game# " and "#game#" stays as it is; null or empty is shown unchanged.
	 * titleBar is inherited from BaseActivity.
	 */
	private void initTitle() {

		String title = tagName;
		if (!TextUtils.isEmpty(tagName) && !tagName.startsWith("#")) {
			title = " #" + tagName + "# ";
		}
		titleBar.setTitle(title);
		titleBar.setBackClickFinish(this);
		titleBar.setTitleRightImage(R.drawable.ic_search_filter);
		titleBar.setTitleRightImageBtnClickListener(this);
	}


	@Override
	public final LifecycleHandler createPresenter() {
		return new ChallengeListByTagPresenter(this);
	}

	/**
	 * Passes the feed type in the first slot and a fixed true in the last; userFilter is not
	 * forwarded to the list.
	 */
	@Override
	public final void onFeedLoaded(int feedType, long userFilter, List<ChallengeInfo> items, boolean canLoadMore, boolean firstPage) {
		if (challengeListView != null) {
			challengeListView.onDataLoaded(feedType, items, canLoadMore, firstPage, true);
		}
	}
	
	/**
	 * Handles results the same way as the home screen's onListError. Code 0 picks a toast and
	 * filters this list, with true for userFilter 0 and false otherwise; any other code only shows
	 * a toast.
	 */
	@Override
	public final void onFeedError(int errorCode, String errorMessages,
			long userFilter) {
		showWaitingDialog(false);
		if (errorCode == 0) {
			if (userFilter == 0) {
				ToastUtil.showToastRes(R.string.challenge_txt_havesupporttip);
				if (challengeListView != null ) {
					challengeListView.filterList(errorMessages, true);
				}
			} else {
				ToastUtil.showToastRes(R.string.challenge_txt_firsttimenotice);
				if (challengeListView != null ) {
					challengeListView.filterList(errorMessages, false);
				}
			}
		} else {
			if (userFilter == 0) {
				ToastUtil.showToastRes(R.string.challenge_txt_supportfail1);
			} else {
				ToastUtil.showToastRes(R.string.challenge_txt_cancelsupportfail1);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the title bar's right image button is handled.
		if (v.getId() == TitleBarView.RIGHT_BTN_ID) {
			// Each choice dismisses the sheet and sets the feed type, 1 for the first item and 2
			// for the second. The type is set before the list refreshes, so the refresh uses it.
			final ConfirmDialogs.ConfirmListener listener = new ConfirmDialogs.ConfirmListener() {

				@Override
				public void onDismiss(DialogInterface dialg) {
					dialg.dismiss();
				}

				@Override
				public void onPositiveClick(Dialog dialog) {
					dialog.dismiss();
					((ChallengeFeedView)getPresenter()).setFeedType(1);
					challengeListView.finishRefresh();

				}

				@Override
				public void onNegativeClick(Dialog dialog) {
					dialog.dismiss();
					((ChallengeFeedView)getPresenter()).setFeedType(2);
					challengeListView.finishRefresh();
				}
			};
			new ConfirmDialogs();
			View view = View.inflate(this, R.layout.dialog_challenge_tag_sort, null);
			TextView tv_menu1 = (TextView) view.findViewById(R.id.tv_menu1);
			TextView tv_menu2 = (TextView) view.findViewById(R.id.tv_menu2);
			TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

			// Tapping outside the sheet, or tapping the cancel item, closes it without changing
			// the sort.
			final Dialog sortDialog = DialogUtil.showBottomDialog(this, view,
					Gravity.BOTTOM);
			sortDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
			tv_menu1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View clicked) {
					listener.onPositiveClick(sortDialog);
				}
			});
			tv_menu2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View clicked) {
					listener.onNegativeClick(sortDialog);
				}
			});
			tv_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View clicked) {
					sortDialog.dismiss();
				}
			});
			sortDialog.show();
		}
	}

}
