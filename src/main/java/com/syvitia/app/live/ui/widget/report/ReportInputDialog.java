/*
 * Builds in code a bottom dialog where the user picks one of five report reasons and may type up
 * to 200 characters, then hands both to an OnFeedbackListener on send. show creates every view and
 * must run before any other method, because clearDrawables, updateCount, onClick and the helper
 * listener classes all dereference the view fields it sets. Taps on the background, on the reason
 * rows and on the send button all go to this object's onClick, which keeps reasonIndex, the
 * selected icon and the send button's enabled state in step. Helper classes in this package read
 * the public fields and the package-private inputTouched flag to manage the cursor, keyboard,
 * counter and rotation lock.
 */
package com.syvitia.app.live.ui.widget.report;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.live.cache.OrientationHelper;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.KeyboardUtils;
import com.syvitia.widget.ResizeRelativeLayout;
import com.pocketsocial.streamcraft.R;

public final class ReportInputDialog implements View.OnClickListener,
        ResizeRelativeLayout.OnResizeListener{
    /**
     * Receives the chosen reason and the typed text on send; if it is null, send only hides the
     * keyboard.
     */
    public OnFeedbackListener listener;

    /**
     * Null until show runs; dismiss checks for null, so it can be called before show.
     */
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
    /**
     * Created once per show and reused by every updateCount call to color the typed-count part of
     * the counter.
     */
    public ForegroundColorSpan countColorSpan;

    /**
     * Value sent to the listener: 1 to 4 for the first four reasons and 0 for the "others" row;
     * show resets it to 0 each time.
     */
    private int reasonIndex;
    /**
     * Set true by ReportInputDialogClickListener when the input is tapped; until then onResize
     * ignores size changes. show does not reset it.
     */
    boolean inputTouched = false;


    /**
     * Builds and shows the dialog at the bottom of the screen. Rotation is held off while it is up
     * and turned back on by the dismiss listener. No layout resource exists for this dialog, so
     * the views are built here: a tappable background (root_layout) holding a scrollable list of
     * five reasons, a 200-character input with its counter, and the send button.
     */
    public final void show(final Activity activity, final OnFeedbackListener listener,
                           final OrientationHelper orientationHelper) {
        // With no activity, nothing is built and the previous listener and views are kept.
        if (activity == null) {
            return;
        }
        this.listener = listener;
        this.reasonIndex = 0;
        Context context = activity;
        // One 16dp value, converted to pixels, is shared by every row, margin and the button.
        int pad = DisplayUtil.dp2px(16.0f);

        resizeLayout = new ResizeRelativeLayout(context);
        resizeLayout.setId(R.id.root_layout);
        // The background carries the root_layout id, so onClick treats a tap that reaches it as a
        // request to dismiss.
        resizeLayout.setOnClickListener(this);
        resizeLayout.setOnResizeListener(this);
        dialogView = resizeLayout;

        inputLayout = new LinearLayout(context);
        inputLayout.setOrientation(LinearLayout.VERTICAL);
        inputLayout.setBackgroundColor(Color.WHITE);
        // Clickable so taps inside the white panel stop here and do not reach the background's
        // dismiss handler.
        inputLayout.setClickable(true);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pins the panel to the bottom; onResize later changes only its top margin.
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        resizeLayout.addView(inputLayout, contentParams);

        scrollView = new ScrollView(context);
        LinearLayout reasons = new LinearLayout(context);
        reasons.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(reasons);
        inputLayout.addView(scrollView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        junkInforText = addReason(reasons, R.id.junkinfor_txt, "Junk information", pad);
        spreadPornText = addReason(reasons, R.id.spreadporn_txt, "Pornography", pad);
        languageText = addReason(reasons, R.id.language_txt, "Abusive language", pad);
        labelErrorText = addReason(reasons, R.id.labelerror_txt, "Wrong label", pad);
        othersText = addReason(reasons, R.id.others_txt, context.getString(R.string.officialaccounts_report_txt_others), pad);
        // Must run after all five reason views exist, since it dereferences each; every row starts
        // with the unselected icon.
        clearDrawables();

        inputEdit = new EditText(context);
        // Caps the text at 200 characters, the same maximum that updateCount prints in the
        // counter.
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        inputEdit.setMinLines(3);
        inputEdit.setGravity(Gravity.TOP);
        // The cursor stays hidden until the input is tapped, when ReportInputDialogClickListener
        // turns it on.
        inputEdit.setCursorVisible(false);
        inputEdit.setOnClickListener(new ReportInputDialogClickListener(this));
        inputEdit.addTextChangedListener(new ReportInputDialogTextWatcher(this));
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editParams.setMargins(pad, 0, pad, 0);
        inputLayout.addView(inputEdit, editParams);

        countText = new TextView(context);
        countText.setGravity(Gravity.END);
        countText.setPadding(pad, 0, pad, 0);
        inputLayout.addView(countText);
        // Must be built before updateCount(0), which applies it, so the counter starts as "0/200".
        countColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_t4));
        updateCount(0);

        sendButton = new TextView(context);
        sendButton.setId(R.id.tv_send);
        sendButton.setText(R.string.sc_feedback_txt_determine);
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setPadding(pad, pad, pad, pad);
        // Send stays disabled until a reason row is tapped, and every reason branch in onClick
        // enables it.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(this);
        inputLayout.addView(sendButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (orientationHelper != null) {
            // Rotation is locked while the dialog is up and unlocked by
            // ReportInputDialogOrientationDismissListener.
            orientationHelper.disable();
        }
        dialog = DialogUtil.showBottomDialog(context, resizeLayout, Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnShowListener(new ReportInputDialogShowListener(this));
        // A dialog holds one dismiss listener, so both actions run from this one.
        final ReportInputDialogKeyboardDismissListener keyboardListener = new ReportInputDialogKeyboardDismissListener(this);
        final ReportInputDialogOrientationDismissListener orientationListener =
                new ReportInputDialogOrientationDismissListener(this, orientationHelper);
        // The keyboard is hidden before rotation is re-enabled, in that order, on every dismiss.
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface d) {
                keyboardListener.onDismiss(d);
                orientationListener.onDismiss(d);
            }
        });
        // Skips show if the dialog returned by DialogUtil is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Appends one full-width, padded row with the given id and sends its taps to onClick; the
     * order of the calls sets the order on screen.
     */
    private TextView addReason(LinearLayout parent, int id, CharSequence text, int pad) {
        TextView reason = new TextView(parent.getContext());
        reason.setId(id);
        reason.setText(text);
        reason.setPadding(pad, pad, pad, pad);
        reason.setOnClickListener(this);
        parent.addView(reason, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return reason;
    }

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
        String countStr = String.valueOf(len);
        String countMaxStr = countStr + "/200";
        SpannableString spannableString = new SpannableString(countMaxStr);
        // For len 37 the text is "37/200" and the span covers indices 0 to 2, so only "37" is
        // colored.
        spannableString.setSpan(countColorSpan, 0, countStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        countText.setText(spannableString);
    }

    /**
     * onClick calls this before marking the tapped row, so at most one row shows the selected
     * icon.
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
        // Each reason branch clears all icons, marks its own row, stores its index and enables
        // send.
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
            // "Others" maps to 0, the same as the default. Send is disabled until a row is tapped,
            // so a 0 that reaches the listener always comes from this row.
            reasonIndex = 0;
            sendButton.setEnabled(true);

        } else if (i == R.id.tv_send) {
            // The dialog is not dismissed here, so the listener or caller must close it after a
            // submit.
            KeyboardUtils.hideSoftInput(inputEdit);
            if (listener != null) {
                listener.onSubmit(reasonIndex, inputEdit.getText().toString());
            }
        }
    }

    @Override
    public final void onResize(int w, int h, int oldw, int oldh) {
        // Resizes that happen before the user taps the input are ignored.
        if (!inputTouched) {
            return;
        }
        RelativeLayout.LayoutParams params  = (RelativeLayout.LayoutParams) inputLayout.getLayoutParams();
        // h is compared in raw pixels. A root height of 700 gives a top margin of -100dp, and 1200
        // restores it to 0.
        if (h > 800) {
            params.topMargin = DisplayUtil.dp2px(0.0f);
        } else {
            params.topMargin = DisplayUtil.dp2px(-100.0f);
        }
        inputLayout.setLayoutParams(params);
    }


    public interface OnFeedbackListener {
        /**
         * reasonIndex follows the field's mapping, and reason is the raw typed text, which may be
         * empty.
         */
        void onSubmit(int reasonIndex, String reason);
    }
}
