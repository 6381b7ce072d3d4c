/*
 * Renders one betting round in the guessing dialog. setData fills in the title, the two option
 * buttons with their odds and winner icons, the top bettor's name, the participant count and the
 * top stake, and keeps the BettingInfo for later taps. The option buttons look active and are
 * enabled only while iBettingStatus is 2, which the inline comments mark as 下注中; in any other
 * status they take the flow backgrounds and are disabled. onClick sends taps to the inherited
 * BetCallback. Option taps read the stored BettingInfo, so setData must have run before them.
 */
package com.syvitia.app.live.ui.profile.guess;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.BettingInfo;
import com.syvitia.android.aidlbean.model.BettingOption;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

/**
 * 显示投注状态
 *
 */
public class LiveGuessDialogStateView extends LiveGuessDialogView implements View.OnClickListener {
    private TextView leftBetView;
    private TextView rightBetView;
    private TextView leftAvbView;
    private ImageView leftWinnerIcon;
    private TextView rightAvbView;
    private ImageView rightWinnerIcon;
    private TextView totalCountView;
    private TextView topCoinView;
    private TextView topNickView;
    private Drawable coinDrawable;
    private ForegroundColorSpan coinColorSpan;
    private StyleSpan coinBoldSpan;
    private TextView recordView;

    private StyleSpan boldSpan;
    private ForegroundColorSpan colorSpan;
    /**
     * Holds the round from the last setData call. onClick reads its status and options to decide
     * whether an option tap is sent on and what it carries.
     */
    private BettingInfo bettingInfo;

    private int iconSize=DisplayUtil.dp2px(12); //币图标尺寸
    /**
     * This horizontal padding is applied to the odds labels again after every background change.
     */
    private int paddingSmall=DisplayUtil.dp2px(4); //周边间距
    private TextView bettingTitleView;

    public LiveGuessDialogStateView(Context context) {
        super(context);
        init(context);
    }

    public LiveGuessDialogStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates the layout into this view itself, so the children found below are its descendants.
     * Both constructors call this method, and the winner icons start hidden until setData marks a
     * winner.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_live_guess_state, this);
        bettingTitleView = (TextView) findViewById(R.id.tv_betting_title);
        leftBetView = (TextView) findViewById(R.id.tv_bet_left);
        rightBetView = (TextView) findViewById(R.id.tv_bet_right);
        leftAvbView = (TextView) findViewById(R.id.tv_avb_left);
        leftWinnerIcon = (ImageView) findViewById(R.id.iv_winner_left);
        rightAvbView = (TextView) findViewById(R.id.tv_avb_right);
        rightWinnerIcon = (ImageView) findViewById(R.id.iv_winner_right);
        totalCountView = (TextView) findViewById(R.id.tv_total_count);
        topCoinView = (TextView) findViewById(R.id.tv_toper_coin);
        recordView = (TextView) findViewById(R.id.tv_record);
        topNickView = (TextView) findViewById(R.id.tv_toper_nick);

        leftWinnerIcon.setVisibility(GONE);
        rightWinnerIcon.setVisibility(GONE);

        // Every listener is this view, and its onClick tells the taps apart by view id.
        leftBetView.setOnClickListener(this);
        rightBetView.setOnClickListener(this);
        recordView.setOnClickListener(this);
    }

    public void setData(BettingInfo bettingInfo) {
        this.bettingInfo = bettingInfo;

        bettingTitleView.setText(bettingInfo.pcTitle);

        // These are reset before the option block. A round with fewer than two options skips that
        // block, and the reset keeps a winner icon from the previous round from showing.
        leftWinnerIcon.setVisibility(GONE);
        rightWinnerIcon.setVisibility(GONE);

        // Needs at least two options, and only indexes 0 and 1 are shown. With fewer options, the
        // option texts and odds keep whatever the previous call set.
        if (bettingInfo.ptBettingOptionList != null && bettingInfo.ptBettingOptionList.length > 1) {
            //左边
            BettingOption option=bettingInfo.ptBettingOptionList[0];
            leftBetView.setText(option.pcOptionContent);
            leftAvbView.setText(NumberFormatUtil.formatTwoDecimals(option.dOdds));
            // The winner icon appears only on the option whose iOptionId equals iWinOption. When
            // neither option matches, both icons stay hidden.
            if (option.iOptionId == bettingInfo.iWinOption) {
                leftWinnerIcon.setVisibility(VISIBLE);
            } else {
                leftWinnerIcon.setVisibility(GONE);
            }
            if(bettingInfo.iBettingStatus!= 2L){ //状态不是下注中
                leftBetView.setBackgroundResource(R.drawable.bg_live_betting_left_flow);
                leftAvbView.setBackgroundResource(R.drawable.bg_live_betting_avb_flow);
                // setBackgroundResource can replace the view's padding with the new drawable's
                // padding. Setting the 4dp horizontal padding again keeps the odds label spaced
                // the same way in both states.
                leftAvbView.setPadding(paddingSmall,0,paddingSmall,0);
                // A disabled button gets no clicks. onClick also checks the same status before it
                // sends an option tap on.
                leftBetView.setEnabled(false);
            }
            else{ //下注中
                leftBetView.setBackgroundResource(R.drawable.bg_live_betting_left_btn);
                leftAvbView.setBackgroundResource(R.drawable.bg_live_betting_avb_btn);
                leftAvbView.setPadding(paddingSmall,0,paddingSmall,0);
                leftBetView.setEnabled(true);
            }

            //右边
            option=bettingInfo.ptBettingOptionList[1];
            rightBetView.setText(option.pcOptionContent);
            rightAvbView.setText(NumberFormatUtil.formatTwoDecimals(option.dOdds));
            if (option.iOptionId == bettingInfo.iWinOption) {
                rightWinnerIcon.setVisibility(VISIBLE);
            } else {
                rightWinnerIcon.setVisibility(GONE);
            }
            if(bettingInfo.iBettingStatus!= 2L){ //状态不是下注中
                rightBetView.setBackgroundResource(R.drawable.bg_live_betting_right_flow);
                rightAvbView.setBackgroundResource(R.drawable.bg_live_betting_avb_flow);
                rightAvbView.setPadding(paddingSmall,0,paddingSmall,0);
                rightBetView.setEnabled(false);
            }
            else{
                rightBetView.setBackgroundResource(R.drawable.bg_live_betting_right_checked);
                rightAvbView.setBackgroundResource(R.drawable.bg_live_betting_avb_checked);
                rightAvbView.setPadding(paddingSmall,0,paddingSmall,0);
                rightBetView.setEnabled(true);
            }
        }

        // A null or empty nickname hides the line. Otherwise RoomHelper.truncateName shortens the
        // name, and the result is placed into the sc_quiz_txt_most template.
        if(TextUtils.isEmpty(bettingInfo.pcMaxBettingNickName)){
            topNickView.setVisibility(GONE);
        }
        else{
            String n = RoomHelper.truncateName(bettingInfo.pcMaxBettingNickName);
            topNickView.setText(getResources().getString(R.string.sc_quiz_txt_most,n));
            topNickView.setVisibility(VISIBLE);
        }

        setTotalCount(bettingInfo.iParticipateNum);
        setToperCoin(bettingInfo.dMaxBettingAmount);
    }

    /**
     * Bold and colour cover only the inserted count. The template is formatted once with "" to
     * find where the number starts. For example, a count of 125 makes fullText three characters longer
     * than prefix. This works only while the placeholder ends the string.
     */
    private void setTotalCount(long count) {
        // Both spans are built on first use and reused by later calls. Each call puts them on a
        // fresh SpannableStringBuilder.
        if (boldSpan == null || colorSpan == null) {
            boldSpan = new StyleSpan(Typeface.BOLD);
            colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_color_t6));
        }
        String prefix = getResources().getString(R.string.sc_quiz_txt_number, "");
        String fullText=getResources().getString(R.string.sc_quiz_txt_number,String.valueOf(count));
        SpannableStringBuilder text = new SpannableStringBuilder(fullText);
        text.setSpan(boldSpan, prefix.length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(colorSpan, prefix.length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        totalCountView.setText(text);

    }

    private void setToperCoin(double coin) {
        // The colour span, the drawable and the bold span are always created together, so a check
        // on coinColorSpan alone is enough to guard all three.
        if (coinColorSpan == null) {
            coinColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_guess_dialog_coin));
            coinDrawable = getResources().getDrawable(R.drawable.ic_betting_coin_dark);
            // setCompoundDrawables draws a drawable at its own bounds, and a new Drawable's bounds
            // are empty. Setting them here gives the icon a 12dp square.
            coinDrawable.setBounds(0, 0, iconSize, iconSize);
            coinBoldSpan = new StyleSpan(Typeface.BOLD);
        }
        // Uses the same prefix method as setTotalCount. The template formatted with "" gives the
        // offset where the amount starts, and formatDecimalTrim renders the amount from the
        // double.
        String prefix = getResources().getString(R.string.sc_quiz_txt_most, "");
        String fullText = getResources().getString(R.string.sc_quiz_txt_most, NumberFormatUtil.formatDecimalTrim(coin));
        SpannableStringBuilder text = new SpannableStringBuilder(fullText);
        text.setSpan(coinColorSpan, prefix.length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(coinBoldSpan, prefix.length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        topCoinView.setText(text);
        // The coin icon sits at the right end of the styled text.
        topCoinView.setCompoundDrawables(null, null, coinDrawable, null);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        // Record taps are sent on in any betting status. Option taps need status 2, and they map
        // the left button to index 0 and the right button to index 1 of ptBettingOptionList.
        if(id==R.id.tv_record){
            if (callback != null) {
                callback.onRecordClick();
            }
        }else if (bettingInfo.iBettingStatus== 2L) { //下注中
            if (id==R.id.tv_bet_left) {
                if (callback != null) {
                    callback.onOptionClick(0, bettingInfo.ptBettingOptionList[0]);
                }
            } else if (id==R.id.tv_bet_right) {
                if (callback != null) {
                    callback.onOptionClick(1, bettingInfo.ptBettingOptionList[1]);
                }
            }
        }
    }
}
