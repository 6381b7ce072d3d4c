package com.syvitia.app.live.ui.profile.guess;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.BettingPersonInfo;
import com.syvitia.android.aidlbean.response.GetBettingRankingListResponse;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

/**
 * Second page of the guess dialog: the quiz ranking, with the biggest winner, the most active
 * bettor and the biggest loser, each with avatar, nickname and amount.
 */
public class LiveGuessDialogRecordView extends LiveGuessDialogView {
    private final LinearLayout listLayout;

    public LiveGuessDialogRecordView(Context context) {
        this(context, null);
    }

    public LiveGuessDialogRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = DisplayUtil.dp2px(12.0f);
        listLayout.setPadding(padding, padding, padding, padding);
        addView(listLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * A null response shows the three titles with nobody under them.
     */
    public void setData(GetBettingRankingListResponse response) {
        listLayout.removeAllViews();
        addRow(R.string.sc_quiz_txt_most, response == null ? null : response.tGambleGod);
        addRow(R.string.sc_quiz_txt_mostperson, response == null ? null : response.tBettingGod);
        addRow(R.string.sc_quiz_txt_expenditure, response == null ? null : response.tDecline);
    }

    private void addRow(int titleRes, BettingPersonInfo person) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, DisplayUtil.dp2px(6.0f), 0, DisplayUtil.dp2px(6.0f));
        TextView titleView = new TextView(mContext);
        // The row's own views show the person and amount, so the title's placeholder stays empty.
        titleView.setText(mContext.getString(titleRes, ""));
        row.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        TextView nameView = new TextView(mContext);
        // A person without a user name means nobody holds that place yet.
        if (person == null || TextUtils.isEmpty(person.pcUsername)) {
            nameView.setText(R.string.sc_quiz_txt_none1);
            row.addView(nameView);
        } else {
            AvatarImageView avatarView = new AvatarImageView(mContext);
            avatarView.setAvatar(person.pcHeadImg);
            int size = DisplayUtil.dp2px(24.0f);
            row.addView(avatarView, new LinearLayout.LayoutParams(size, size));
            nameView.setText(person.pcNickname);
            nameView.setPadding(DisplayUtil.dp2px(6.0f), 0, DisplayUtil.dp2px(6.0f), 0);
            row.addView(nameView);
            TextView amountView = new TextView(mContext);
            amountView.setText(NumberFormatUtil.formatDecimalTrim(person.dAmount));
            row.addView(amountView);
        }
        listLayout.addView(row);
    }
}
