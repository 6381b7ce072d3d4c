/*
 * Styles a TextView as the challenge button for an integer status. Status 0 and 1 show the support
 * and supported labels with a 20dp left icon, 2 and 3 show the two score labels, and 4 shows the
 * cancel tip with no background. Each setBtnStatus call first resets the height to 32dp, the text
 * size, the padding and the drawables, then applies the status-specific style, so the constructors
 * just apply status 0.
 */
package com.syvitia.android.gamelive.ui.challenge.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

public class ChallengeBtnView extends TextView {
    /**
     * The last applied status, 0 by default; the constructors apply it so a new button looks like
     * status 0.
     */
    private int status = 0;
    /**
     * A dimension resource id, not pixels; it is resolved with getDimensionPixelSize before use.
     */
    private int defaultPaddingRes = R.dimen.normal_size_dp_eight;

    public ChallengeBtnView(Context context) {
        super(context);
        setBtnStatus(status);
    }

    public ChallengeBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBtnStatus(status);
    }

    public ChallengeBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBtnStatus(status);
    }

    /**
     * The parameter holds the new status. Values outside 0 to 4 get only the shared reset: no
     * drawable, and the text, color and background stay as they were.
     */
    public void setBtnStatus(int isSubscribe) {
        int padding = defaultPaddingRes ;
        // This check must run before status is overwritten, because it compares against the
        // previous value.
        if (status == 4 && isSubscribe >= 0 && isSubscribe < 4) {
            setClickable(true);
            setEnabled(true);
        }
        status = isSubscribe;
        setGravity(Gravity.CENTER);
        setHeight(DisplayUtil.dp2px(32));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_4));
        // Cleared on every call so that statuses 2 to 4 do not keep the icon set by 0 or 1.
        setCompoundDrawables(null, null, null, null);
        int dp8 = getResources().getDimensionPixelSize(padding);
        setPadding(dp8, 0, dp8, 0);
        padding = getResources().getDimensionPixelSize(defaultPaddingRes);
        if (status == 1) {
            setTextColor(getResources().getColor(R.color.text_color_t2));
            setText(getResources().getString(R.string.challenge_txt_havesupport));
            setBackgroundResource(R.drawable.bg_challenge_subscribe);
            setCompoundDrawablePadding(DisplayUtil.dp2px(6));
            Drawable drawable = getResources().getDrawable(R.drawable.ic_reward_booked);
            // setCompoundDrawables uses the drawable's own bounds, so the 20dp square must be set
            // first or the icon would have no size.
            drawable.setBounds(0, 0, DisplayUtil.dp2px(20), DisplayUtil.dp2px(20));
            setCompoundDrawables(drawable, null, null, null);
            setPadding(padding, 0, padding, 0);
        } else if (status == 0) {
            setTextColor(getResources().getColor(R.color.text_color_t3));
            setText(getResources().getString(R.string.challenge_txt_support));
            setBackgroundResource(R.drawable.bg_challenge_un_subscribe);
            setCompoundDrawablePadding(DisplayUtil.dp2px(6));
            Drawable drawable = getResources().getDrawable(R.drawable.ic_reward_appointment);
            drawable.setBounds(0, 0, DisplayUtil.dp2px(20), DisplayUtil.dp2px(20));
            setCompoundDrawables(drawable, null, null, null);
            setPadding(padding, 0, padding, 0);
        } else if (status == 3) {
            setTextColor(getResources().getColor(R.color.text_color_t2));
            setText(getResources().getString(R.string.wg_h5_txt_score2));
            setBackgroundResource(R.drawable.bg_challenge_subscribe);
        } else if (status == 2) {
            setTextColor(getResources().getColor(R.color.text_color_t3));
            setText(getResources().getString(R.string.wg_h5_txt_score1));
            setBackgroundResource(R.drawable.bg_challenge_un_subscribe);
        } else if (status == 4) {
            setTextColor(getResources().getColor(R.color.text_color_t2));
            setText(getResources().getString(R.string.challenge_txt_cancelchallengetip));
            // This status turns clickable and enabled off; a later switch to status 0 to 3
            // turns them back on.
            setBackgroundResource(0);
            setClickable(false);
            setEnabled(false);
        }
    }

    public int getBtnStatus() {
        // Returns the status passed to the last setBtnStatus call, or 0 if none has been made.
        return status;
    }
}
