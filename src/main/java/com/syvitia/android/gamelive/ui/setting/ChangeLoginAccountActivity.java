/*
 * Lets a logged-in user replace the email bound to the account in two steps: first prove identity,
 * then submit a new address. showPage(1) shows either a captcha check sent to the bound email
 * (when the account info has no pending email) or a password check. A success callback from the
 * presenter then calls showPage(2), which opens the new-address field. Sending that address goes
 * through the presenter, and a successful result starts a 120-second resend countdown driven by
 * countdownRunnable and TimeHandler. The inVerifyMode and emailSent flags decide what back does,
 * and a ModUserInfosEvent from EventBus closes the screen with result 571.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.gamelive.ui.login.LoginNavigator;
import com.syvitia.android.gamelive.ui.setting.contract.AccountInfoView;
import com.syvitia.android.gamelive.ui.setting.presenter.EmailBindPresenter;
import com.syvitia.android.gamelive.ui.widget.CaptchaSendTextView;
import com.syvitia.app.framework.util.DateTimeUtil;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.StringUtils;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.RestrictedInputWatcher;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.eventbus.model.ModUserInfosEvent;
import com.syvitia.im.core.module.account.LoginModule;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.KeyboardUtils;
import com.pocketsocial.streamcraft.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;

/**
 * 更改账号
 */
public class ChangeLoginAccountActivity extends BaseActivity implements View.OnClickListener {

    private TextView forgetPasswordText;
    private Button sendEmailButton;
    TextView messageText;
    private TextView captchaTextView;
    TextView captchaEmailText;
    private LinearLayout captchaLayout;
    private EditText captchaEdit;
    CaptchaSendTextView sendCaptchaText;
    EditText emailEdit;
    private EditText passwordEdit;
    Button nextButton;
    private Button changeAccountButton;
    TextView notReceivedText;

    /**
     * Re-read from the presenter in onCreate and on every showPage call; btn_next reads its
     * pending email to choose between the captcha check and the password check.
     */
    private AccountInfo accountInfo;
    /**
     * Set whenever showPage(1) or showPage(2) runs and cleared only after the new address is
     * accepted; while it is set, back opens the confirmChangeAccount dialog.
     */
    boolean inVerifyMode;
    /**
     * Set once the presenter accepts the new address, so that back offers to continue verifying;
     * cleared when ModUserInfosEvent arrives.
     */
    boolean emailSent;

    /**
     * Seconds still shown on the send button; it is reset to COUNTDOWN_SECONDS when the countdown
     * ends and when the password page is shown.
     */
    private int countdownSeconds;
    private final int COUNTDOWN_SECONDS = 120;
    private final int RESEND_INTERVAL_MS = 1000;
    private final TimeHandler handler = new TimeHandler(this);
    /**
     * Each run either decrements the counter, posts message 2 so the button shows the new value,
     * and reposts itself RESEND_INTERVAL_MS later, or, at zero, posts message 1 and resets the
     * counter. Starting from 120, the first run shows 119, run 120 shows 0, and run 121, about 120
     * s after the first, re-enables the button.
     */
    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdownSeconds <= 0) {
                handler.removeCallbacks(countdownRunnable);
                handler.sendEmptyMessage(1);
                countdownSeconds = COUNTDOWN_SECONDS;
            } else {
                --countdownSeconds;
                handler.sendEmptyMessage(2);
                handler.postDelayed(countdownRunnable, RESEND_INTERVAL_MS);
            }
        }
    };

    // 1: countdown finished, 2: countdown tick
    private static class TimeHandler extends Handler {
        /**
         * The activity is held weakly so queued countdown messages don't keep a finished activity
         * alive; once it has been collected, messages are ignored.
         */
        final WeakReference<ChangeLoginAccountActivity> weakReference;

        public TimeHandler(ChangeLoginAccountActivity changeLoginAccountActivity) {
            weakReference = new WeakReference<ChangeLoginAccountActivity>(changeLoginAccountActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChangeLoginAccountActivity activity = weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1: {
                        activity.sendEmailButton.setEnabled(true);
                        activity.sendEmailButton.setText(R.string.me_txt_email_send);
                        activity.sendEmailButton.setTextColor(activity.getResources().getColor(R.color.btn_level_1_text_color_selector));
                        break;
                    }
                    case 2: {
                        activity.sendEmailButton.setEnabled(false);
                        // The label uses countdownSeconds as it is when the message is handled,
                        // not when it was sent.
                        activity.sendEmailButton.setText(activity.getString(R.string.me_txt_email_resend, String.valueOf(activity.countdownSeconds)));
                        activity.sendEmailButton.setTextColor(activity.getResources().getColor(R.color.txt_gray));
                        break;
                    }
                }
            }
        }
    }

    public static void startWithPage(Activity activity, int page) {
        // Launches with the fixed request code 159.
        startWithPageForResult(activity, page, 159);
    }

    public static void startWithPageForResult(Activity activity, int page, int requestCode) {
        Intent intent = new Intent(activity, ChangeLoginAccountActivity.class);
        // showPage acts only on page values 1 and 2. Any other value, including the default 0,
        // leaves the layout as inflated apart from hiding notReceivedText.
        intent.putExtra("page", page);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_login_account);
        countdownSeconds = COUNTDOWN_SECONDS;
        forgetPasswordText = (TextView) findViewById(R.id.tv_forget);
        forgetPasswordText.setOnClickListener(this);
        sendEmailButton = (Button) findViewById(R.id.btn_send_email);
        sendEmailButton.setOnClickListener(this);
        messageText = (TextView) findViewById(R.id.tv_msg);
        notReceivedText = (TextView) findViewById(R.id.tv_notreceived);
        emailEdit = (EditText) findViewById(R.id.et_email);
        // The email field starts read-only; showPage(2) makes it editable, and a successful send
        // locks it again.
        emailEdit.setEnabled(false);
        captchaTextView = (TextView) findViewById(R.id.tv_captcha_text);
        captchaEmailText = (TextView) findViewById(R.id.tv_captcha_email);
        captchaLayout = (LinearLayout) findViewById(R.id.ll_captcha);
        captchaEdit = (EditText) findViewById(R.id.et_captcha);
        sendCaptchaText = (CaptchaSendTextView) findViewById(R.id.tv_send_captcha);
        passwordEdit = (EditText) findViewById(R.id.et_pwd);
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        changeAccountButton = (Button) findViewById(R.id.btn_change_account);
        changeAccountButton.setOnClickListener(this);

        // The sent-to text is filled with an empty argument, because the address itself is shown
        // separately in captchaEmailText.
        captchaTextView.setText(getString(R.string.accountverify_txt_sent_to, ""));

        // The account info comes from the presenter built in createPresenter, and its bound email
        // pre-fills the field.
        accountInfo = ((AccountInfoView) getPresenter()).getAccountInfo();
        emailEdit.setText(accountInfo.getBindEmail());
        emailEdit.setSelection(emailEdit.getText().toString().length());

        // Registered here and unregistered in onFinish, so ModUserInfosEvent only reaches this
        // screen while it is open.
        EventBus.getDefault().register(this);
        setPresenterVisible(false);

        showPage(getIntent().getIntExtra("page", 0));

        // The title-bar back arrow follows the same precedence as onBackPressed: inVerifyMode
        // first, then emailSent, otherwise finish.
        titleBar.setBackClickListener(v -> {
            if (inVerifyMode) {
                confirmChangeAccount();
            } else if (emailSent) {
                confirmContinueVerify();
            } else {
                finish();
            }
        });

        // Disabling long-click keeps the text selection and paste menu from opening on the
        // password field.
        passwordEdit.setLongClickable(false);
        passwordEdit.addTextChangedListener(new RestrictedInputWatcher(passwordEdit) {
            @Override
            public void onNonAsciiInput(String text) {
                passwordEdit.setText(text);
                passwordEdit.setError(getString(R.string.registsetpass_txt_first_error));
            }

            @Override
            public void onTextFormatted(Editable s) {
            }

            @Override
            public void onForbiddenWordInput(String text) {
                passwordEdit.setText(text);
                passwordEdit.setError(getString(R.string.registsetpass_txt_first_error));
            }
        });
    }

    @Override
    public void onFinish() {
        super.onFinish();
        try {
            // Clears the countdown's reposts and any queued messages 1 and 2, so nothing updates
            // the send button after the screen closes.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ModUserInfosEvent event) {
        // Ends the screen with result 571, the same result the confirm dialog sets.
        emailSent = false;
        ToastUtil.showToastRes(R.string.email_txt_replacement);
        setResult(571);
        finish();
    }

    final void showPage(final int pageNum) {
        notReceivedText.setVisibility(View.GONE);
        // Refreshed on each call, so a pending email recorded since onCreate decides which check
        // is shown.
        accountInfo = ((AccountInfoView) getPresenter()).getAccountInfo();
        if (pageNum == 1) {
            inVerifyMode = true;
            // With no pending email, identity is checked by a captcha sent to the bound address,
            // and the password and email fields are hidden.
            if (TextUtils.isEmpty(accountInfo.getPendingEmail())) {
                setTitle(R.string.me_txt_email_verifying_title);
                captchaTextView.setVisibility(View.VISIBLE);
                captchaEmailText.setVisibility(View.VISIBLE);
                captchaLayout.setVisibility(View.VISIBLE);
                captchaEdit.setVisibility(View.VISIBLE);
                sendCaptchaText.setVisibility(View.VISIBLE);
                passwordEdit.setVisibility(View.GONE);
                emailEdit.setVisibility(View.GONE);
                messageText.setVisibility(View.GONE);
                forgetPasswordText.setVisibility(View.GONE);
                captchaEmailText.setText(accountInfo.getBindEmail());
                sendCaptchaText.setOnClickListener(this);
                // The captcha keeps only characters CharacterFilter lets through and is cut to 6
                // of them.
                captchaEdit.setFilters(new InputFilter[] { new CharacterFilter(), new InputFilter.LengthFilter(6) });
            } else {
                setTitle(R.string.me_btn_editaccount);
                // On the password page, any running resend countdown is stopped, message 1
                // restores the send button's enabled state, and the counter is reset before the
                // button is hidden.
                handler.removeCallbacks(countdownRunnable);
                handler.sendEmptyMessage(1);
                countdownSeconds = COUNTDOWN_SECONDS;
                passwordEdit.setVisibility(View.VISIBLE);
                passwordEdit.setText("");
                emailEdit.setText(accountInfo.getBindEmail());
                emailEdit.setSelection(emailEdit.getText().toString().length());
                forgetPasswordText.setVisibility(View.VISIBLE);
                messageText.setText(getString(R.string.me_txt_enterpassword_tips));
                sendEmailButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
                changeAccountButton.setVisibility(View.GONE);
            }
        } else if (pageNum == 2) {
            captchaTextView.setVisibility(View.GONE);
            captchaEmailText.setVisibility(View.GONE);
            captchaLayout.setVisibility(View.GONE);
            captchaEdit.setVisibility(View.GONE);
            sendCaptchaText.setVisibility(View.GONE);
            passwordEdit.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            forgetPasswordText.setVisibility(View.GONE);
            emailEdit.setVisibility(View.VISIBLE);
            messageText.setVisibility(View.VISIBLE);
            sendEmailButton.setVisibility(View.VISIBLE);

            inVerifyMode = true;
            setTitle(R.string.accountverify_txt_accountverify);
            messageText.setText("");
            emailEdit.setText("");
            emailEdit.setHint(getString(R.string.me_btn_enternewaccount));
            // Only this page makes the email field editable.
            emailEdit.setEnabled(true);
            emailEdit.setBackgroundResource(R.color.default_item_normal);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change_account:
                showPage(1);
                break;
            case R.id.tv_forget:
                LoginNavigator.startForgetPwd(this, "ACTION_LOGINED_FORGETPWD");
                break;
            case R.id.btn_send_email:
                // Nothing happens when isLogined2 returns false.
                if (isLogined2()) {
                    KeyboardUtils.hideSoftInput(emailEdit);
                    final String email = emailEdit.getText().toString().trim();
                    // The address must be non-empty, pass StringUtils.isEmail and contain at
                    // most two "@" characters before the update is requested.
                    if (!TextUtils.isEmpty(email) && StringUtils.isEmail(email) && StringUtils.countOccurrences(email, "@") <= 2) {
                        showWaitingDialog(true);
                        StatisticsAgent.getInstance().onEvent("04000303");
                        ((AccountInfoView)getPresenter()).sendNewEmail(email, 1);
                    } else {
                        ToastUtil.showToast(getString(R.string.regist_txt_error_email));
                        emailEdit.requestFocus();
                    }
                }
                break;
            case R.id.btn_next:
                // Uses the same pending-email test as showPage, so the captcha page sends the
                // captcha check and the password page sends the password check. The captcha path
                // is not gated by isLogined2.
                if (TextUtils.isEmpty(accountInfo.getPendingEmail())) {
                    showWaitingDialog(true);
                    ((AccountInfoView)getPresenter()).verifyByCaptcha(emailEdit.getText().toString(), captchaEdit.getText().toString());
                } else if (isLogined2()) {
                    // Passwords shorter than 6 characters are rejected locally, for example
                    // "abc12"; longer ones are sent only as LoginModule.md5Lower of the text.
                    if (passwordEdit.getText().toString().length() < 6) {
                        passwordEdit.setError(getString(R.string.err_txt_password));
                        passwordEdit.requestFocus();
                    } else {
                        showWaitingDialog(true);
                        ((AccountInfoView)getPresenter()).verifyByPassword(LoginModule.md5Lower(passwordEdit.getText().toString()));
                    }
                }
                break;
            case R.id.tv_send_captcha:
                StatisticsAgent.getInstance().onEvent("04010412");
                ((AccountInfoView)getPresenter()).sendEmailCaptcha(captchaEmailText.getText().toString());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // inVerifyMode takes precedence over emailSent; only when both are false does back behave
        // as usual.
        if (inVerifyMode) {
            confirmChangeAccount();
        } else {
            if (emailSent) {
                confirmContinueVerify();
            } else {
                super.onBackPressed();
            }
        }
    }

    final void confirmContinueVerify() {
        DialogUtil.showNoticeDialogRes(this, R.string.email_txt_continue, R.string.email_txt_verify, R.string.email_txt_later,
                ChangeLoginAccountDismissListener.INSTANCE,
                new ChangeLoginAccountSwitchListener(this)).show();
    }

    final void confirmChangeAccount() {
        DialogUtil.showNoticeDialogRes(this, R.string.email_txt_change, R.string.email_txt_confirm, R.string.btn_cancel,
                new ChangeLoginAccountConfirmListener(this),
                ChangeLoginAccountCancelListener.INSTANCE).show();
    }

    /** Leaves the screen with result 571 (the user gave up verifying or changing the email). */
    static void handleConfirm(ChangeLoginAccountActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.setResult(571);
        activity.finish();
    }

    /** "Later" in the continue-verify dialog: same as confirming the change of account. */
    static void handleSwitch(ChangeLoginAccountActivity activity, DialogInterface dialog, int which) {
        handleConfirm(activity, dialog, which);
    }

    /** Buttons that only close their dialog. */
    static void handleCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static void handleDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static void handleClick(ChangeLoginAccountActivity activity, View v) {
        activity.onClick(v);
    }

    @Override
    public LifecycleHandler createPresenter() {
        // Every callback except onCaptchaSent first hides the waiting dialog that the matching
        // request opened.
        return new EmailBindPresenter(new AccountInfoView.AccountInfoCallback() {
            @Override
            public void onNewEmailResult(final int errCode, final long time) {
                showWaitingDialog(false);
                // On success the field is locked and the countdown starts. The flags switch so
                // back offers to continue verifying instead of confirming the change of account.
                if (errCode == 0) {
                    setTitle(R.string.email_txt_new_mailbox);
                    messageText.setText(getString(R.string.me_txt_email_verifying, emailEdit.getText().toString()));
                    notReceivedText.setVisibility(View.VISIBLE);
                    // A zero delay makes the first tick run at once, so the button shows 119 right
                    // away.
                    handler.postDelayed(countdownRunnable, 0);
                    nextButton.setVisibility(View.GONE);
                    emailEdit.setEnabled(false);
                    emailSent = true;
                    inVerifyMode = false;
                } else if (errCode == -65535) {
                    ToastUtil.showToastRes(R.string.nearby_travel_error_network);
                } else if (errCode == -1) {
                    ToastUtil.showToastRes(R.string.err_txt_sys);
                } else if (errCode == -65534) {
                    ToastUtil.showToastRes(R.string.err_txt_connect_server_fail);
                } else if (errCode == -411) {
                    // The remaining wait in time is split into days, hours and minutes, and minute
                    // defaults to 1. For time = 90, only the minute part is computed through
                    // toMinuteOfHour, while day and hour stay 0; for time = 30, the message reads
                    // 0, 0 and 1.
                    long day = 0;
                    long hour = 0;
                    long minute = 1;
                    if (time >= 86400L) {
                        day = DateTimeUtil.toDays(time);
                    }
                    if (time >= 3600L) {
                        hour = DateTimeUtil.toHourOfDay(time);
                    }
                    if (time >= 60) {
                        minute = DateTimeUtil.toMinuteOfHour(time);
                    }
                    String message = getString(R.string.live_mailbox_txt_changetip, String.valueOf(day), String.valueOf(hour), String.valueOf(minute));
                    DialogUtil.showSimpleDialog(ChangeLoginAccountActivity.this, message, R.string.btn_ok, null).show();
                } else {
                    ErrorMessages.showErrorToast(errCode);
                }
            }

            @Override
            public void onPasswordVerifyResult(int errCode) {
                showWaitingDialog(false);
                if (errCode == 0) {
                    // Either identity check succeeding leads to the new-address page.
                    showPage(2);
                } else {
                    ErrorMessages.showErrorToast(errCode);
                }
            }

            @Override
            public void onCaptchaVerifyResult(int errCode) {
                showWaitingDialog(false);
                if (errCode == 0) {
                    showPage(2);
                } else {
                    ErrorMessages.showErrorToast(errCode);
                }
            }

            @Override
            public void onCaptchaSent() {
                sendCaptchaText.startCountdown(captchaEmailText.getText().toString());
            }
        });
    }

    /**
     * A pasted or multi-character input keeps only the characters StringUtils.isAllowedChar
     * accepts. A single character is either kept as typed (null) or dropped ("").
     */
    final class CharacterFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The whole source is rebuilt from its allowed characters; for a pasted 3-character
            // string with one rejected character, the other 2 are returned.
            if (source.length() > 1) {
                StringBuilder sBuilder = new StringBuilder();
                char[] temp = source.toString().toCharArray();
                for (char aTemp : temp) {
                    if (StringUtils.isAllowedChar(String.valueOf(aTemp))) {
                        sBuilder.append(aTemp);
                    }
                }
                return sBuilder.toString();
            } else {
                if (StringUtils.isAllowedChar(source.toString())) {
                    // Returning null tells the InputFilter framework to keep the typed character
                    // as it is, and "" drops it.
                    return null;
                }
                return "";
            }
        }
    }
}
