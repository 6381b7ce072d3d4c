/*
 * Renders one row of a challenge history list. `initView` inflates the item layout into this
 * RelativeLayout and caches its child views, and `setData` fills them from a `ChallengeInfo`. The
 * status code picks a colour and a label. The score is shown both as one-decimal text and as a
 * fill fraction on the custom `RatingBar`. The score widgets are hidden when the star-rating
 * counts add up to fewer than ten. Both constructors run `initView`, so the cached views exist
 * before `setData` is called.
 */
package com.syvitia.android.gamelive.ui.challenge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.pocketsocial.streamcraft.R;

/**
 * 挑战历史列表Item.
 */
public class ChallengeHistoryItemView extends RelativeLayout {

    private FaceTextView titleView;
    private TextView rateView;
    private RatingBar ratingBar;
    private TextView statusView;
    private TextView noScoreTipView;

    public ChallengeHistoryItemView(Context context) {
        super(context);
        initView();
    }

    public ChallengeHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // `attachToRoot` is true, so the layout's views become children of this view and can be
        // looked up from the returned root.
        View rootView = inflater.inflate(R.layout.layout_challenge_history_item, this, true);
        titleView = (FaceTextView) rootView.findViewById(R.id.tv_challenge_title);
        rateView = (TextView) rootView.findViewById(R.id.tv_rate);
        ratingBar = (RatingBar) rootView.findViewById(R.id.rb_rate);
        statusView = (TextView) rootView.findViewById(R.id.tv_challenge_status);
        noScoreTipView = (TextView) rootView.findViewById(R.id.tv_no_score_tip);
    }

    public void setData(ChallengeInfo info){
        if(info == null){
            // Null data returns at once and leaves the row showing whatever the previous call set.
            return;
        }
        titleView.setEmojiText(info.pcTitle);
        // Formatted with the default locale and one decimal, so 7.36 shows as 7.4.
        rateView.setText(String.format("%.1f", info.dScore));
        // Touch is turned off so the bar only displays the score and cannot be dragged.
        ratingBar.setTouchStep(false, 0);
        // The bar takes a fraction, so a score of 8.0 becomes 0.8 and fills 80% of its width.
        // `RatingBar` draws no fill unless the value is above 0 and at most 1.
        ratingBar.setPercent(info.dScore / 10);
        // Status codes 1, 2, 4, 8 and 16 each get their own colour and string, and any other value
        // falls through to the last branch.
        if(info.iChallengeStatus == 1){
            statusView.setTextColor(getContext().getResources().getColor(R.color.text_color_t4));
            statusView.setText(getContext().getResources().getString(R.string.wg_h5_txt_appointmenting));
        }else if(info.iChallengeStatus == 2){
            statusView.setTextColor(getContext().getResources().getColor(R.color.my_challenge_ready));
            statusView.setText(getContext().getResources().getString(R.string.wg_h5_txt_readytoopen));
        }else if(info.iChallengeStatus == 4){
            statusView.setTextColor(getContext().getResources().getColor(R.color.my_challenge_ready));
            statusView.setText(getContext().getResources().getString(R.string.challenge_txt_challenging));
        }else if(info.iChallengeStatus == 8){
            statusView.setTextColor(getContext().getResources().getColor(R.color.text_color_t1));
            statusView.setText(getContext().getResources().getString(R.string.wg_h5_txt_stage1));
        }else if(info.iChallengeStatus == 16){
            statusView.setTextColor(getContext().getResources().getColor(R.color.text_color_t5));
            statusView.setText(getContext().getResources().getString(R.string.wg_h5_txt_stage3));
        }else{
            statusView.setTextColor(getContext().getResources().getColor(R.color.text_color_t5));
            statusView.setText(getContext().getResources().getString(R.string.wg_h5_txt_stage2));
        }
        //评分数量不足时不显示评分
        int starSum = 0;
        // A null rating list leaves the sum at 0, so the score is hidden.
        if(info.piStarRatingList != null)
            for (long i : info.piStarRatingList) {
                starSum += i;
            }
        // Counts such as {3,2,1,0,0} sum to 6, which is under ten, so the score and bar are
        // hidden. The tip is shown only for status 8; otherwise the row shows neither score nor
        // tip. Both branches set all three visibilities, so nothing from an earlier `setData` call
        // carries over.
        if(starSum < 10){
            if(info.iChallengeStatus == 8)
                noScoreTipView.setVisibility(View.VISIBLE);
            else
                noScoreTipView.setVisibility(View.GONE);
            rateView.setVisibility(View.GONE);
            ratingBar.setVisibility(View.GONE);
        }else{
            noScoreTipView.setVisibility(View.GONE);
            rateView.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.VISIBLE);
        }
    }
}
