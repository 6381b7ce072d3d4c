package com.syvitia.app.live.ui.widget.report;

import android.app.Dialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvitia.util.DisplayUtil;
import com.syvitia.util.KeyboardUtils;
import com.syvitia.widget.ResizeRelativeLayout;
import com.pocketsocial.streamcraft.R;

/**
 * Report dialog with five reasons and a free-text field. Its fields are public and filled from
 * outside, and the listener classes in this package act on them.
 */
public final class ReportInputDialog implements View.OnClickListener,
        ResizeRelativeLayout.OnResizeListener{
    public OnFeedbackListener listener;

    public Dialog dialog;
    public View       dialogView;
    public ScrollView scrollView;
    public TextView junkInforText;
    public TextView spreadPornText;
    public TextView languageText;
    public TextView labelErrorText;
    public TextView othersText;
    public TextView countText;
    public EditText inputEdit;
    public TextView sendButton;
    public ResizeRelativeLayout resizeLayout;
    public LinearLayout inputLayout;
    public ForegroundColorSpan countColorSpan;

    private int reasonIndex;
    /**
     * Set once the input field is tapped. Until then onResize leaves the layout alone.
     */
    boolean inputTouched = false;


    /**
     * dismiss dialog
     */
    public final void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * update char count
     */
    public final void updateCount(int len) {
        // For len 37 the text reads "37/200" and only "37" gets countColorSpan. Nothing here caps
        // the length.
        String countStr = String.valueOf(len);
        String countMaxStr = countStr + "/200";
        SpannableString spannableString = new SpannableString(countMaxStr);
        spannableString.setSpan(countColorSpan, 0, countStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        countText.setText(spannableString);
    }

    /**
     * Puts the unselected icon on every reason instead of removing it, before one reason gets the
     * selected icon.
     */
    public final void clearDrawables() {
        junkInforText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected_white_no, 0);
        spreadPornText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected_white_no, 0);
        languageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected_white_no, 0);
        labelErrorText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected_white_no, 0);
        othersText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected_white_no, 0);
    }

    @Override
    public final void onClick(View v) {
        int i = v.getId();
        if (i == R.id.root_layout) {
            dismiss();

        } else if (i == R.id.junkinfor_txt) {
            clearDrawables();
            junkInforText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected, 0);
            reasonIndex = 1;
            sendButton.setEnabled(true);

        } else if (i == R.id.spreadporn_txt) {
            clearDrawables();
            spreadPornText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected, 0);
            reasonIndex = 2;
            sendButton.setEnabled(true);

        } else if (i == R.id.language_txt) {
            clearDrawables();
            languageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected, 0);
            reasonIndex = 3;
            sendButton.setEnabled(true);

        } else if (i == R.id.labelerror_txt) {
            clearDrawables();
            labelErrorText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected, 0);
            reasonIndex = 4;
            sendButton.setEnabled(true);

        } else if (i == R.id.others_txt) {
            clearDrawables();
            othersText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected, 0);
            // Others sends 0, the same value reasonIndex holds before any pick.
            reasonIndex = 0;
            sendButton.setEnabled(true);

        } else if (i == R.id.tv_send) {
            // Send does not close the dialog; whoever owns the listener must call dismiss().
            KeyboardUtils.hideSoftInput(inputEdit);
            if (listener != null) {
                listener.onSubmit(reasonIndex, inputEdit.getText().toString());
            }
        }
    }

    @Override
    public final void onResize(int w, int h, int oldw, int oldh) {
        if (!inputTouched) {
            return;
        }
        RelativeLayout.LayoutParams params  = (RelativeLayout.LayoutParams) inputLayout.getLayoutParams();
        // Above 800 px the input stays in place; at 800 or less it moves up by 100 dp.
        if (h > 800) {
            params.topMargin = DisplayUtil.dp2px(0.0f);
        } else {
            params.topMargin = DisplayUtil.dp2px(-100.0f);
        }
        inputLayout.setLayoutParams(params);
    }


    public interface OnFeedbackListener {
        void onSubmit(int reasonIndex, String reason);
    }
}
