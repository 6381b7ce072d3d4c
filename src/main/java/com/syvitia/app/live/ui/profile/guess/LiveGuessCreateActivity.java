/*
 * Builds a scrollable form in code, fills it from a BettingInfo extra when one is passed, and
 * keeps begin and end as millisecond fields that the pickers change and showTimes redraws. Submit
 * checks the input, calls checkLoginOrPrompt, shows a waiting dialog and calls placeBetWithId for
 * an edit or placeBet for a new guess. The presenter's callback hides the dialog and either
 * finishes or shows an error toast.
 */
package com.syvitia.app.live.ui.profile.guess;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.BettingInfo;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.live.ui.profile.guess.presenter.GuessBetPresenter;
import com.syvitia.app.live.ui.profile.guess.view.GuessBetView;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

/**
 * Creates a guess, or edits one that has not started: a title, the two options and the begin and
 * end times. The request goes through GuessBetPresenter (add or modify betting); a successful
 * reply closes the screen with RESULT_OK. No layout resource exists for this screen, so its form
 * is built here.
 */
public class LiveGuessCreateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Key of the Parcelable BettingInfo extra; its presence is what switches the screen into edit
     * mode.
     */
    static final String KEY_BETTING = "key_betting_info";

    /** The guess being edited, null when a new one is created. */
    BettingInfo bettingInfo;
    EditText titleEdit;
    EditText optionAEdit;
    EditText optionBEdit;
    TextView beginView;
    TextView endView;
    TextView submitView;
    /** Begin and end in milliseconds. */
    long beginTime;
    long endTime;

    /**
     * No extra is put, so onCreate finds bettingInfo null and a new guess is created.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, LiveGuessCreateActivity.class));
    }

    /** Opens the form filled with an existing guess, which is modified on submit. */
    public static void startWithBetting(Context context, BettingInfo bettingInfo) {
        Intent intent = new Intent(context, LiveGuessCreateActivity.class);
        intent.putExtra(KEY_BETTING, bettingInfo);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is missing, which every later branch reads as create mode.
        bettingInfo = getIntent().getParcelableExtra(KEY_BETTING);

        int padding = DisplayUtil.dp2px(16.0f);
        ScrollView scrollView = new ScrollView(this);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(padding, padding, padding, padding);
        scrollView.addView(form);
        // The call order sets the form's top-to-bottom order: title, option A, option B, begin,
        // end, submit.
        titleEdit = addEdit(form);
        optionAEdit = addEdit(form);
        optionBEdit = addEdit(form);
        beginView = addText(form);
        endView = addText(form);
        submitView = addText(form);
        submitView.setText(R.string.sc_quiz_txt_confirm);
        beginView.setOnClickListener(this);
        endView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        setContentView(scrollView);

        if (bettingInfo != null) {
            titleEdit.setText(bettingInfo.pcTitle);
            // Only the first two options are shown; with fewer than two the option fields stay
            // empty, but the title and times still load.
            if (bettingInfo.ptBettingOptionList != null && bettingInfo.ptBettingOptionList.length >= 2) {
                optionAEdit.setText(bettingInfo.ptBettingOptionList[0].pcOptionContent);
                optionBEdit.setText(bettingInfo.ptBettingOptionList[1].pcOptionContent);
            }
            // The server keeps times in seconds.
            beginTime = bettingInfo.iBeginTime * 1000L;
            endTime = bettingInfo.iEndTime * 1000L;
        } else {
            // A new guess starts now and lasts an hour until the times are picked.
            beginTime = System.currentTimeMillis();
            // One hour is 60 × 60 × 1000 = 3,600,000 ms, so a form opened at 20:00 shows 21:00 as
            // its end.
            endTime = beginTime + 60L * 60L * 1000L;
        }
        showTimes();
    }

    private EditText addEdit(LinearLayout form) {
        EditText edit = new EditText(this);
        edit.setSingleLine(true);
        form.addView(edit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return edit;
    }

    private TextView addText(LinearLayout form) {
        TextView text = new TextView(this);
        int padding = DisplayUtil.dp2px(12.0f);
        text.setPadding(0, padding, 0, padding);
        form.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    final void showTimes() {
        // Minute precision only; seconds kept in the fields are not shown, and the pattern is
        // formatted in the device's time zone.
        beginView.setText(DateFormat.format("yyyy-MM-dd HH:mm", beginTime));
        endView.setText(DateFormat.format("yyyy-MM-dd HH:mm", endTime));
    }

    @Override
    public void onClick(View v) {
        if (v == beginView) {
            // Each picker opens at the current value; the chosen time is stored and both lines
            // redrawn, with no order check until submit.
            GuessTimeDialog.showTimePickerDialog(this, beginTime, new GuessTimeDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(Dialog dialog, long timestamp) {
                    beginTime = timestamp;
                    showTimes();
                }
            });
        } else if (v == endView) {
            GuessTimeDialog.showTimePickerDialog(this, endTime, new GuessTimeDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(Dialog dialog, long timestamp) {
                    endTime = timestamp;
                    showTimes();
                }
            });
        } else if (v == submitView) {
            submit();
        }
    }

    /**
     * A guess needs a title, both options and an end after its begin; otherwise nothing is sent.
     */
    final void submit() {
        // Trimmed first, so a field holding only spaces counts as empty.
        String title = titleEdit.getText().toString().trim();
        String optionA = optionAEdit.getText().toString().trim();
        String optionB = optionBEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(optionA) || TextUtils.isEmpty(optionB)) {
            ToastUtil.showToastRes(R.string.sc_quiz_txt_improve);
            return;
        }
        // Equal times are rejected too, e.g. begin and end both 20:00.
        if (endTime <= beginTime) {
            ToastUtil.showToastRes(R.string.sc_quiz_txt_morethan);
            return;
        }
        // When checkLoginOrPrompt returns false the method stops before the waiting dialog, so
        // nothing is left to dismiss.
        if (!checkLoginOrPrompt(true)) {
            return;
        }
        // Shown before the request and hidden in onBetResult, on success and failure alike.
        showWaitingDialog(true);
        // The presenter built in createPresenter is reached through its GuessBetView type; both
        // calls pass the times in milliseconds.
        GuessBetView presenter = (GuessBetView) getPresenter();
        if (bettingInfo != null) {
            // Edit mode passes the existing llId along with the new values.
            presenter.placeBetWithId(bettingInfo.llId, beginTime, endTime, title, optionA, optionB);
        } else {
            presenter.placeBet(beginTime, endTime, title, optionA, optionB);
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new GuessBetPresenter(new GuessBetView.BetCallback() {
            @Override
            public void onBetResult(int ret) {
                showWaitingDialog(false);
                // Zero means success; any other code is handed to ErrorMessages and the form stays
                // open for another try.
                if (ret == 0) {
                    ToastUtil.showToastRes(R.string.sc_quiz_txt_successful);
                    // Set before finish so the opening screen receives RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ErrorMessages.showErrorToast(ret);
                }
            }
        });
    }
}
