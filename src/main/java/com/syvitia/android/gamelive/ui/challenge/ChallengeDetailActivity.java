/*
 * Shows one challenge and its comments on one screen, built as a single RecyclerView whose header
 * holds the challenge card, its detail text, a rating breakdown, the latest anchor timeline entry
 * and the latest past challenge. onCreate wires the views and asks ChallengeDetailPresenter for
 * data, and the presenter answers through the ChallengeDetailListener callbacks below, each of
 * which first hides the waiting dialog that the request showed. The last detail response is kept
 * in detailResponse; join, rating and share results change it in place and redraw from it. Child
 * screens report back through onActivityResult, keyed by request code, which triggers the matching
 * reload. A successful join or rating sets RESULT_OK for the activity that launched this one.
 */
package com.syvitia.android.gamelive.ui.challenge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.android.aidlbean.model.ChallengeComment;
import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.syvitia.android.aidlbean.model.ChallengeTimeLineInfo;
import com.syvitia.android.aidlbean.response.GetChallengeDetailResponse;
import com.syvitia.android.aidlbean.response.GetChallengeReplyCommentsResp;
import com.syvitia.android.aidlbean.response.GetChallengeTimeLineResp;
import com.syvitia.android.gamelive.ui.challenge.adapter.ChallengeCommentAdapter;
import com.syvitia.android.gamelive.ui.challenge.dialog.RatingDialog;
import com.syvitia.android.gamelive.ui.challenge.presenter2.ChallengeDetailPresenter;
import com.syvitia.android.gamelive.ui.challenge.view.ChallengeAnchorMomentItemView;
import com.syvitia.android.gamelive.ui.challenge.view.ChallengeBtnView;
import com.syvitia.android.gamelive.ui.challenge.view.ChallengeCommentItemView;
import com.syvitia.android.gamelive.ui.challenge.view.ChallengeDetailView;
import com.syvitia.android.gamelive.ui.challenge.view.ChallengeHistoryItemView;
import com.syvitia.android.gamelive.ui.challenge.view.ChallengeItemView;
import com.syvitia.android.gamelive.ui.profile.ProfileNavigator;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.CommonNoDataView;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PtrHeaderFactory;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.widget.PressedImageButton;
import com.pocketsocial.streamcraft.R;

import java.util.Arrays;
import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Acts both as the click handler for the share count, comment button, subscribe button and
 * title-bar report button, and as the presenter's result listener, so every network answer lands
 * in one of this class's methods.
 */
public class ChallengeDetailActivity extends BaseActivity implements View.OnClickListener, ChallengeDetailPresenter.ChallengeDetailListener {

    // 百分比进度条宽度
    private static final int SUBTOTAL = 100;
    /**
     * Most recent detail response, or null until the first one arrives. onClick, onActivityResult
     * and the join and score callbacks read it and update fields inside it, so the screen and this
     * object stay in step without a new request.
     */
    private GetChallengeDetailResponse detailResponse;

    /**
     * mContext must be an Activity, because the cast below fails for any other Context. The result
     * comes back to the caller under request code 222, carrying RESULT_OK only after a successful
     * join or rating here.
     */
    public static void start(Context mContext, String challengeId) {
        Intent intent = new Intent();
        intent.setClass(mContext, ChallengeDetailActivity.class);
        intent.putExtra("challenge_id", challengeId);
        ((Activity) mContext). startActivityForResult(intent, 222);
    }

    /**
     * Read once in onCreate from the "challenge_id" extra that start writes; every presenter
     * request and child screen below uses this value.
     */
    String challengeId;
    private ChallengeAnchorMomentItemView anchorMomentView;
    private RelativeLayout anchorCommentLayout;
    private TextView viewMoreAnchorText;

    private RelativeLayout historyLayout;
    private TextView viewMoreHistoryText;
    private ChallengeHistoryItemView historyItemView;
    private ChallengeDetailView challengeDetailView;

    private View scoreLayout;
    private TextView scoreValueText;
    private ProgressBar star5Progress;
    private ProgressBar star4Progress;
    private ProgressBar star3Progress;
    private ProgressBar star2Progress;
    private ProgressBar star1Progress;
    private LinearLayout scoreDetailLayout;
    private TextView scoreLessText;

    private RecyclerView commentList;
    private ChallengeCommentAdapter commentAdapter;
    private CommonNoDataView emptyView;
    private LoadMoreContainer loadMoreView;
    private TextView shareNumText;
    private PressedImageButton commentButton;
    private ChallengeBtnView subscribeButton;
    private ChallengeItemView challengeItemView;

    /**
     * Views must be looked up after setContentView and before any presenter call, because the
     * callbacks write straight into these fields. The request for data comes last, so every field
     * is set by the time an answer can arrive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_challenge_detail);

        // Null when the activity is launched without the extra that start puts in.
        challengeId = getIntent().getStringExtra("challenge_id");

        titleBar.setTitleResId(R.string.challenge_txt_challengedetails);
        titleBar.setBackClickFinish(this);
        titleBar.setTitleRightImage(R.drawable.ic_challenge_report);
        titleBar.setTitleRightImageBtnClickListener(this);

        commentList = (RecyclerView) findViewById(R.id.lv_challenge_comment_list);
        // commentItemListener is a field initializer, so it has already been set when the
        // constructor finished and is not null here.
        commentAdapter = new ChallengeCommentAdapter(this, commentItemListener);

        commentList.setLayoutManager(new LinearLayoutManager(this));
        // The header is inflated against the RecyclerView without attaching it, so it gets the
        // list's layout params; the wrapper adapter adds it later as a header row.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_challenge_detail_head, commentList, false);
        challengeItemView = (ChallengeItemView) headView.findViewById(R.id.challenge_item);
        challengeItemView.setChallengeClickListener(new ChallengeItemView.ChallengeClickListener() {
            @Override
            public void onSubscribeClick(String challengeId, long joinFlag) {

            }

            @Override
            public void onFollowClick(String challengeId, long followFlag) {
                StatisticsAgent.getInstance().onEvent("06050107");
                // A follow tap shows the waiting dialog and passes the card's followFlag to the
                // presenter's loadDetail call; a callback that starts with
                // showWaitingDialog(false) closes it again.
                showWaitingDialog(true);
                ((ChallengeDetailPresenter) getPresenter()).loadDetail(challengeId, followFlag);
            }

            @Override
            public void onLiveClick(long liveId, String liveUrl, String cover) {
                LiveNavigator.openLiveCenterById(ChallengeDetailActivity.this, liveId, liveUrl, liveUrl, null);
            }

            @Override
            public void onHistoryVideoClick(long vid) {
                LiveNavigator.openHistoryVideo(ChallengeDetailActivity.this, vid, 0, 0);
            }
        });
        challengeDetailView = (ChallengeDetailView) headView.findViewById(R.id.challenge_detail);

        historyItemView = (ChallengeHistoryItemView) headView.findViewById(R.id.challenge_past);
        historyLayout = (RelativeLayout) headView.findViewById(R.id.rl_history_challenge);
        viewMoreHistoryText = (TextView) headView.findViewById(R.id.tv_view_more_history);
        // The history and anchor sections stay hidden until onDetailLoaded or showTimeLine finds
        // at least one entry to show.
        historyLayout.setVisibility(View.GONE);

        anchorMomentView = (ChallengeAnchorMomentItemView) headView.findViewById(R.id.challenge_anchor_comment);
        anchorCommentLayout = (RelativeLayout) headView.findViewById(R.id.rl_anchor_comment);
        viewMoreAnchorText = (TextView) headView.findViewById(R.id.tv_view_more_anchor_comment);
        anchorCommentLayout.setVisibility(View.GONE);

        scoreLayout = headView.findViewById(R.id.layout_challenge_score);
        scoreValueText = (TextView) headView.findViewById(R.id.tv_score_value);
        star5Progress = (ProgressBar) headView.findViewById(R.id.pb_subscribe_5);
        star4Progress = (ProgressBar) headView.findViewById(R.id.pb_subscribe_4);
        star3Progress = (ProgressBar) headView.findViewById(R.id.pb_subscribe_3);
        star2Progress = (ProgressBar) headView.findViewById(R.id.pb_subscribe_2);
        star1Progress = (ProgressBar) headView.findViewById(R.id.pb_subscribe_1);
        scoreDetailLayout = (LinearLayout) headView.findViewById(R.id.ll_score_detail);
        scoreLessText = (TextView) headView.findViewById(R.id.tv_score_less);
        // The score number and the per-star bars stay hidden until updateScoreSection finds at
        // least 10 ratings.
        scoreValueText.setVisibility(View.GONE);
        scoreDetailLayout.setVisibility(View.GONE);

        emptyView = (CommonNoDataView) headView.findViewById(R.id.view_empty);
        // The empty view lives inside the header, so it scrolls with the challenge content instead
        // of replacing the list; onCommentsLoaded toggles it.
        emptyView.showNoData(R.drawable.ic_no_data_global,
                getResources().getString(R.string.moments_friend_null_one3_txt));
        emptyView.setMarginTop(getResources().getDimensionPixelSize(R.dimen.normal_size_dp_thirty));
        emptyView.setPadding(0, 0, 0, 100);

        // The comment adapter holds only comments, and the wrapper puts the header in front of
        // them. Code that counts or edits comments uses commentAdapter, not this wrapper.
        RecyclerAdapterWithHF wrapper = new RecyclerAdapterWithHF(commentAdapter);
        wrapper.addHeader(headView);
        commentList.setAdapter(wrapper);

        loadMoreView = PtrHeaderFactory.createLoadMore(commentList, R.string.cube_views_load_more_click_to_load_more);
        // With auto load on, reaching the end of the list asks the presenter for more comments,
        // setting the second argument to true rather than the false used for full reloads.
        loadMoreView.setAutoLoadMore(true);
        loadMoreView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                ((ChallengeDetailPresenter) getPresenter()).loadChallengeInfo(challengeId, true);
            }
        });

        // Starting state before any data, with an empty result and more to load; setMoreTitle
        // overwrites it after each comment answer.
        loadMoreView.loadMoreFinish(true, true, null);

        shareNumText = (TextView) findViewById(R.id.tv_share_num);
        commentButton = (PressedImageButton) findViewById(R.id.btn_comment);
        subscribeButton = (ChallengeBtnView) findViewById(R.id.tv_subscribe);
        // Hidden until updateSubscribeButton decides which state applies, because the button shows
        // nothing useful before the detail is known.
        subscribeButton.setVisibility(View.GONE);

        shareNumText.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);

        anchorMomentView.setChallengeClickListener(anchorMomentListener);

        // Two requests start together behind one waiting dialog; whichever callback runs first
        // hides the dialog.
        showWaitingDialog(true);
        ((ChallengeDetailPresenter) getPresenter()).followChallenge(challengeId);
        ((ChallengeDetailPresenter) getPresenter()).loadChallengeInfo(challengeId, false);

    }

    @Override
    public void onResume() {

        super.onResume();

    }

    /**
     * Updates the load-more footer after each comment answer. The empty flag comes from the inner
     * adapter, so the header row never counts as a comment; with nothing more to load, the "no
     * more" text is shown.
     */
    private void setMoreTitle(boolean hasMore) {
        if (!hasMore) {
            String emptyStr = this.getString(R.string.custom_listview_txt_nomore);
            loadMoreView.loadMoreFinish(commentAdapter.getItemCount() == 0, false, emptyStr);
        } else {
            loadMoreView.loadMoreFinish(commentAdapter.getItemCount() == 0, true, null);
        }
    }

    @Override
    public void onDetailLoaded(int errorcode, GetChallengeDetailResponse response) {
        showWaitingDialog(false);
        // Stored before the checks, so on a failure the field may hold null or an incomplete
        // response for the moment before finish takes effect.
        detailResponse = response;
        if (errorcode != 0 || response == null || response.tChallengeInfo == null) {
            ErrorMessages.showErrorToast(errorcode);
            finish();
            return;
        }

        ChallengeInfo challengeInfo = response.tChallengeInfo;
        challengeItemView.bindType(0, challengeInfo);
        // The image and tag arrays may be null; they are passed on as null rather than as empty
        // lists.
        challengeDetailView.setContent(challengeInfo.pcContent, challengeInfo.ptImgList == null ? null : Arrays
                        .asList(challengeInfo.ptImgList), challengeInfo.ptTagList == null ? null : Arrays
                        .asList(challengeInfo.ptTagList),
                challengeInfo.iChallengeStatus);
        updateScoreSection(challengeInfo);

        shareNumText.setText(String.valueOf(challengeInfo.iShareCount));
        long totalCommentCount = response.iTotalCommentCount;
        List<ChallengeComment> comments = response.ptCommentList == null ? null : Arrays.asList(response.ptCommentList);
        // More comments exist when the total exceeds what arrived, for example 25 total with 10
        // delivered. The detail asks for no comments, so an empty list leaves the ones the comment
        // request brought, whichever answer came first.
        if (comments != null && !comments.isEmpty()) {
            onCommentsLoaded(0, comments, false, totalCommentCount > comments.size());
        }

        showTimeLine(response.iTotalChallengeTimeLineInfoCount, response.ptChallengeTimeLineInfoList == null ? null :
                Arrays.asList(response.ptChallengeTimeLineInfoList));

        // Only the first past challenge is shown. A nonzero next-skip value is treated as "more
        // exist" and reveals the link, for example skip 1 with one item shown.
        long nextSkip = response.iHistoryChallengeInfoNextSkip;
        List<ChallengeInfo> historyList = response.ptHistoryChallengeInfoList == null ? null : Arrays
                .asList(response.ptHistoryChallengeInfoList);
        if (historyList == null || historyList.isEmpty()) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            historyItemView.setData(historyList.get(0));
            if (nextSkip != 0) {
                viewMoreHistoryText.setVisibility(View.VISIBLE);
                viewMoreHistoryText.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        StatisticsAgent.getInstance().onEvent("06050108");

                        // The click reads the list captured when this response was drawn, so a
                        // later response replaces the listener along with its list.
                        ChallengeHistoryActivity.start(ChallengeDetailActivity.this, historyList.get(0).pcUsername);

                    }
                });
            } else {
                viewMoreHistoryText.setVisibility(View.GONE);
            }
        }

        // The rating from this response decides whether the subscribe button offers a first rating
        // or a change of rating.
        updateSubscribeButton(challengeInfo, response.iMyStarRating);

    }

    /**
     * Shows the rating block only for challenge statuses 4, 8 and 32, and below that shows the
     * per-star bars only once at least 10 ratings exist.
     */
    private void updateScoreSection(ChallengeInfo challengeInfo) {
        if (challengeInfo == null) {
            return;
        }
        if (challengeInfo.iChallengeStatus == 4 || challengeInfo.iChallengeStatus == 8 || challengeInfo
                .iChallengeStatus == 32) {
            scoreLayout.setVisibility(View.VISIBLE);
        } else {
            scoreLayout.setVisibility(View.GONE);
            return;
        }
        long scoreSubTotal = 0;
        // A null list or one without exactly five entries leaves the subtotal at 0, which falls
        // into the "too few ratings" branch, so the indexing into five entries below only runs on
        // a five-entry list.
        if (challengeInfo.piStarRatingList != null && challengeInfo.piStarRatingList.length == 5) {
            for (long l : challengeInfo.piStarRatingList) {
                scoreSubTotal += l;
            }
        }
        // For example, ratings [1, 2, 0, 3, 3] add up to 9, so only the "too few" text is shown.
        if (scoreSubTotal < 10) {
            scoreLessText.setVisibility(View.VISIBLE);
            scoreDetailLayout.setVisibility(View.GONE);
            scoreValueText.setVisibility(View.GONE);
            return;
        }
        scoreLessText.setVisibility(View.GONE);
        scoreDetailLayout.setVisibility(View.VISIBLE);
        scoreValueText.setVisibility(View.VISIBLE);
        // Shows one decimal place, so 4.26 becomes "4.3".
        scoreValueText.setText(String.format("%.1f", challengeInfo.dScore));
        // Each bar is that star's share of all ratings, scaled to 0 to 100 and truncated. With [2,
        // 3, 5, 10, 20] the total is 40, so one star gets 2/40*100 = 5 and five stars get
        // 20/40*100 = 50; truncation can leave the bars totalling under 100, such as 33 three
        // times for equal thirds.
        star1Progress.setProgress((int) ((1.0 * challengeInfo.piStarRatingList[0]) / scoreSubTotal * SUBTOTAL));
        star2Progress.setProgress((int) ((1.0 * challengeInfo.piStarRatingList[1]) / scoreSubTotal * SUBTOTAL));
        star3Progress.setProgress((int) ((1.0 * challengeInfo.piStarRatingList[2]) / scoreSubTotal * SUBTOTAL));
        star4Progress.setProgress((int) ((1.0 * challengeInfo.piStarRatingList[3]) / scoreSubTotal * SUBTOTAL));
        star5Progress.setProgress((int) ((1.0 * challengeInfo.piStarRatingList[4]) / scoreSubTotal * SUBTOTAL));
    }

    /**
     * Picks the subscribe button's state from the challenge status. When the presenter's isJoined
     * is true for the challenge's own username, the button is hidden. States 0 and 1 follow
     * iOrderFlag, and 2 and 3 follow whether the user has rated already.
     */
    private void updateSubscribeButton(ChallengeInfo challengeInfo, long iMyStarRating) {
        if (challengeInfo == null) {
            return;
        }
        if (((ChallengeDetailPresenter) getPresenter()).isJoined(challengeInfo.pcUsername)) {
            subscribeButton.setVisibility(View.GONE);
            return;
        }
        subscribeButton.setVisibility(View.VISIBLE);
        // Statuses 16 and 32 give state 4, which onClick does not handle, so the button shows but
        // a tap does nothing.
        if (challengeInfo.iChallengeStatus == 16 || challengeInfo.iChallengeStatus == 32) {
            // 结束支持
            subscribeButton.setBtnStatus(4);
            return;
        }
        if (challengeInfo.iChallengeStatus == 1 || challengeInfo.iChallengeStatus == 2) {
            // 确认支持
            if (challengeInfo.iOrderFlag > 0) {
                subscribeButton.setBtnStatus(1);
            } else {
                subscribeButton.setBtnStatus(0);
            }
            return;
        }
        // Any status not listed here leaves the button visible with whatever state it had before.
        if (challengeInfo.iChallengeStatus == 8 || challengeInfo.iChallengeStatus == 4) {
            // 评分
            if (iMyStarRating > 0) {
                subscribeButton.setBtnStatus(3);
            } else {
                subscribeButton.setBtnStatus(2);
            }
            return;
        }

    }

    @Override
    public void onJoinResult(int errorCode, String errorMessage, int joinFlag) {
        showWaitingDialog(false);
        if (errorCode == 0) {
            detailResponse.tChallengeInfo.iOrderFlag = joinFlag;
            if (joinFlag == 1) {
                detailResponse.tChallengeInfo.iOrderedNum += 1;
                ToastUtil.showToastRes(R.string.challenge_txt_havesupporttip);
            } else if (joinFlag == 0) {
                detailResponse.tChallengeInfo.iOrderedNum -= 1;
                ToastUtil.showToastRes(R.string.challenge_txt_firsttimenotice);
            }
            if (detailResponse != null && detailResponse.tChallengeInfo != null) {
                challengeItemView.bindType(0, detailResponse.tChallengeInfo);
                updateSubscribeButton(detailResponse.tChallengeInfo, detailResponse.iMyStarRating);
            }
            // Tells the launching screen that support changed. The failure toast still depends on
            // joinFlag, so 1 means the support attempt failed and any other value means cancelling
            // failed.
            setResult(RESULT_OK);
        } else {
            if (joinFlag == 1) {
                ToastUtil.showToastRes(R.string.challenge_txt_supportfail1);
            } else {
                ToastUtil.showToastRes(R.string.challenge_txt_cancelsupportfail1);
            }
        }
    }

    @Override
    public void onScoreUpdated(int errorCode, double newScore) {
        showWaitingDialog(false);
        if (errorCode == 0) {
            setResult(RESULT_OK);
            if (detailResponse != null && detailResponse.tChallengeInfo != null) {
                // The cast drops any fraction, so 35.0 becomes 35 and 35.9 would also become 35.
                detailResponse.iMyStarRating = (long) newScore;
                updateSubscribeButton(detailResponse.tChallengeInfo, detailResponse.iMyStarRating);
                List<ChallengeComment> commentList = commentAdapter.items;
                // Stops after the first match, so at most one comment's stars change; with no
                // match the adapter is not refreshed.
                for (ChallengeComment comment : commentList) {
                    if (((ChallengeDetailPresenter) getPresenter()).isJoined(comment.pcUserName)) {
                        comment.iStarRating = detailResponse.iMyStarRating;
                        commentAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        } else {
            ErrorMessages.showErrorToast(errorCode);
        }
    }

    @Override
    public void onQuitResult(int errorCode, String errorMessage, long orderedNum) {
        showWaitingDialog(false);
        if (errorCode == 0) {
            showWaitingDialog(true);
            ((ChallengeDetailPresenter) getPresenter()).loadChallengeInfo(challengeId, false);
        } else {
            ErrorMessages.showErrorToast(errorCode);
        }
    }

    /**
     * Failures are silent here and leave the timeline section as it was.
     */
    @Override public void onTimeLineLoaded(int errorCode, GetChallengeTimeLineResp challengeTimeLineInfoResp) {
        showWaitingDialog(false);
        if (errorCode == 0) {
            showTimeLine(challengeTimeLineInfoResp.iTotalCount, challengeTimeLineInfoResp.ptChallengeTimeLineInfoList
                    == null ? null : Arrays.asList(challengeTimeLineInfoResp.ptChallengeTimeLineInfoList));
        }
    }

    @Override
    public void onReplyCommentsLoaded(int errorCode, GetChallengeReplyCommentsResp repliesCommentsResp) {
        showWaitingDialog(false);
        if (errorCode != 0 || repliesCommentsResp == null) {
            // ignore it
            return;
        }

        List<ChallengeComment> commentList = commentAdapter.items;
        for (ChallengeComment comment : commentList) {
            if (comment.iCommentId == repliesCommentsResp.iCommentId) {
                comment.iTotalReplyCount = repliesCommentsResp.iReplyCount;
                comment.iReplyCount = repliesCommentsResp.iReplyCount;
                comment.ptReplyList = repliesCommentsResp.ptReplyList;
            }
        }
        commentAdapter.notifyDataSetChanged();

    }

    /**
     * Field initializer, so it exists before onCreate hands it to the anchor moment view.
     * onLoadMore does nothing here.
     */
    ChallengeAnchorMomentItemView.ChallengeMomentClickListener anchorMomentListener = new ChallengeAnchorMomentItemView.ChallengeMomentClickListener() {
        @Override
        public void onReplyClick(String username) {
            ChallengeCommentActivity.launchTimelineComment(ChallengeDetailActivity.this, challengeId, username);
        }

        @Override
        public void onMoreClick(ChallengeTimeLineInfo moment) {
            ChallengeMoreTimeLineCommentActivity.start(ChallengeDetailActivity.this, challengeId, moment);

        }

        @Override
        public void onLoadMore(String username) {

        }

    };

    /**
     * A true result shows the report-success text; otherwise the presenter's message is shown as
     * given.
     */
    @Override
    public void onJoinStateChecked(boolean joined, String errorMsg) {
        showWaitingDialog(false);
        if (joined) {
            ToastUtil.showToastRes(R.string.profile_msg_report_succ);
        } else {
            ToastUtil.showToast(errorMsg);
        }
    }

    /**
     * Shows only the first timeline entry. The "more" link appears when the total is larger than
     * the list received, for example total 3 with one entry delivered.
     */
    private void showTimeLine(long totalCount, List<ChallengeTimeLineInfo> timeLineInfos) {
        if (timeLineInfos == null || timeLineInfos.isEmpty()) {
            anchorCommentLayout.setVisibility(View.GONE);
        } else {
            anchorCommentLayout.setVisibility(View.VISIBLE);
            anchorMomentView.setChallengeTimeLineInfo(timeLineInfos.get(0));
            if (totalCount > timeLineInfos.size()) {
                viewMoreAnchorText.setVisibility(View.VISIBLE);
                viewMoreAnchorText.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link opens the timeline for the first entry's username, using the
                        // list captured when this call ran.
                        ChallengeTimeLineActivity.start(ChallengeDetailActivity.this, timeLineInfos.get(0)
                                .pcUserName, challengeId);
                    }
                });
            } else {
                viewMoreAnchorText.setVisibility(View.GONE);
            }
        }

    }

    /**
     * isRefresh true appends a page and false replaces the whole list. Errors show the empty view
     * on a full load but only a toast on a paged load, so the comments already shown stay in
     * place.
     */
    @Override
    public void onCommentsLoaded(int errorCode, List<ChallengeComment> comments, boolean isRefresh,
                                 boolean hasMore) {
        showWaitingDialog(false);
        if (errorCode == 0 && comments != null && !comments.isEmpty()) {
            emptyView.setVisibility(View.GONE);
            if (isRefresh) {
                commentAdapter.appendItems(comments);
            } else {
                commentAdapter.setItems(comments);
                // After a full load the comment button is hidden when the first comment has text
                // and its author isJoined, for example when the list starts with the user's own
                // comment.
                if (!TextUtils.isEmpty(comments.get(0).pcContent) && ((ChallengeDetailPresenter) getPresenter()).isJoined
                        (comments.get(0).pcUserName)) {
                    commentButton.setVisibility(View.GONE);
                } else {
                    commentButton.setVisibility(View.VISIBLE);
                }
            }
        } else if (errorCode != 0) {
            if (!isRefresh) {// 如果不是触发listview的滚动，就显示无网络的图片提示
                emptyView.setVisibility(View.VISIBLE);
            } else {
                ErrorMessages.showErrorToast(errorCode);
            }
        } else {
            // A successful but empty answer clears any old comments and shows the empty view with
            // the comment button.
            commentAdapter.clear();
            commentButton.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }
        // Runs on every path, errors included, so the load-more footer is always told whether
        // another page exists.
        setMoreTitle(hasMore);
    }

    @Override
    public void onFollowResult(int errorCode, long isFollow) {
        showWaitingDialog(false);
        if (errorCode == 0) {
            if (isFollow == 0) {
                ToastUtil.showToastRes(R.string.me_game_txt_alattention);
                challengeItemView.setFollowStatus(true);
            }
        } else {
            ErrorMessages.showErrorToast(errorCode);
        }
    }


    /**
     * Field initializer, so it is already set when onCreate passes it to the comment adapter.
     * onLoadMore does nothing here.
     */
    ChallengeCommentItemView.ChallengeCommentClickListener commentItemListener = new ChallengeCommentItemView.ChallengeCommentClickListener() {
        @Override
        public void onEditClick(long commentId, String content) {
            ChallengeCommentActivity.launchEditComment(ChallengeDetailActivity.this, challengeId, commentId, content);
        }

        @Override
        public void onDeleteClick(final long commentId) {
            DialogUtil.showConfirmDialogRes(ChallengeDetailActivity.this, R.string.moment_comment_msg_deleteconfirm,
                    R.string.dlg_title_notice, R.string.btn_ok,
                    R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            showWaitingDialog(true);
                            ((ChallengeDetailPresenter) getPresenter()).loadComments(challengeId, commentId);

                        }
                    }, null).show();
        }

        @Override
        public void onReplyClick(long commentId) {
            ChallengeCommentActivity.launchReplyComment(ChallengeDetailActivity.this, challengeId, commentId);
        }

        @Override
        public void onLoadMore(long commentId) {

        }

        @Override
        public void onMoreClick(ChallengeComment comment) {
            ChallengeMoreReplyActivity.start(ChallengeDetailActivity.this, challengeId, comment);
        }

    };

    @Override
    public void onClick(View v) {
        // Share needs a loaded detail, because the title and first image come from it. Taps before
        // the detail arrives do nothing.
        if (v.getId() == R.id.tv_share_num) {
            if (detailResponse != null && detailResponse.tChallengeInfo != null) {
                StatisticsAgent.getInstance().onEvent("06050109");
                ChallengeInfo info = detailResponse.tChallengeInfo;
                String imageUrl = null;
                // Uses the first image's small URL, or null when the challenge has no images.
                if (info.ptImgList != null && info.ptImgList.length > 0) {
                    imageUrl = info.ptImgList[0].pcSmallImgUrl;
                }
                // Request code 99 brings the result back to onActivityResult, which adds one to
                // the share count.
                ChallengeShareActivity.start(ChallengeDetailActivity.this, challengeId, info.pcTitle, imageUrl, 99);
            }

        } else if (v.getId() == R.id.btn_comment) {
            ChallengeCommentActivity.launchComment(ChallengeDetailActivity.this, challengeId);

        } else if (v.getId() == R.id.tv_subscribe) {
            // The button's stored state picks the action: 0 supports, 1 cancels support, and 2 or
            // 3 open the rating dialog. State 4 and any other value do nothing.
            if (subscribeButton.getBtnStatus() == 0) {
                // 支持
                showWaitingDialog(true);
                StatisticsAgent.getInstance().onEvent("06050111");
                ((ChallengeDetailPresenter) getPresenter()).joinChallenge(challengeId);

            } else if (subscribeButton.getBtnStatus() == 1) {
                // 取消支持
                showWaitingDialog(true);
                ((ChallengeDetailPresenter) getPresenter()).unfollowChallenge(challengeId);

            } else if (subscribeButton.getBtnStatus() == 2 ||
                    subscribeButton.getBtnStatus() == 3) {
                // 评分
                double rate = ((double) detailResponse.iMyStarRating) / 10;

                // 显示评分框
                RatingDialog.RatingListener ratingListener = new RatingDialog.RatingListener() {
                    @Override
                    public void onRated(Dialog dialog, double score) {
                        // The dialog works on a 0 to 5 scale while the stored rating is ten times
                        // larger, so a chosen 3.5 is sent as 35.
                        dialog.dismiss();
                        showWaitingDialog(true);
                        ((ChallengeDetailPresenter) getPresenter()).updateScore(challengeId, score * 10);
                    }

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                };

                // The dialog opens with the stored rating divided by 10, so a stored 40 shows as
                // 4.0 and an unrated 0 shows as 0.0.
                RatingDialog dialog = new RatingDialog();
                dialog.rate(this, rate, ratingListener);

            }

        } else if (v.getId() == TitleBarView.RIGHT_BTN_ID) {
            // Request code 101 brings the chosen report type back to onActivityResult.
            ProfileNavigator.startReport(this, 101);
        }
    }

    /**
     * Each request code belongs to one child screen: 99 share, 101 report, 200 and 203 reload
     * everything, 201 reloads one timeline comment, and 202 confirms quitting.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Counts one share locally instead of reloading, for example 7 becomes 8.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            if (detailResponse != null && detailResponse.tChallengeInfo != null) {
                detailResponse.tChallengeInfo.iShareCount += 1;
                shareNumText.setText(String.valueOf(detailResponse.tChallengeInfo.iShareCount));
            }
        } else if (requestCode == 101 && resultCode == RESULT_OK && detailResponse != null
                && detailResponse.tChallengeInfo != null) {
            // The report type comes from the "report" extra, with -1 when it is missing, and is
            // sent together with the challenge owner's username.
            int type = data.getIntExtra("report", -1);
            showWaitingDialog(true);
            ((ChallengeDetailPresenter) getPresenter()).reportChallenge(detailResponse.tChallengeInfo.pcUsername, challengeId, type);

        } else if (requestCode == 200 || requestCode == 203) {
            // A successful edit or comment reloads the full screen as a non-appending load, so the
            // comment list is replaced rather than extended.
            if (resultCode == RESULT_OK) {
                showWaitingDialog(true);
                ((ChallengeDetailPresenter) getPresenter()).loadChallengeInfo(challengeId, false);

            }

        } else if (requestCode == 201) {
            if (resultCode == RESULT_OK && data != null) {
                // The changed comment id comes from the "comment_id" extra, with 0 when it is
                // missing.
                long commentId = data.getLongExtra("comment_id", 0);
                showWaitingDialog(true);
                ((ChallengeDetailPresenter) getPresenter()).loadTimeLine(challengeId, commentId);

            }
        } else if (requestCode == 202) {
            // Quitting starts only after the child screen confirms with RESULT_OK; onQuitResult
            // then reloads the screen.
            if (resultCode == RESULT_OK) {
                showWaitingDialog(true);
                ((ChallengeDetailPresenter) getPresenter()).quitChallenge(challengeId);
            }
        }

    }

    /**
     * Every getPresenter() cast to ChallengeDetailPresenter in this class depends on this method
     * returning that type.
     */
    @Override
    public final LifecycleHandler createPresenter() {
        return new ChallengeDetailPresenter(this);
    }

}
