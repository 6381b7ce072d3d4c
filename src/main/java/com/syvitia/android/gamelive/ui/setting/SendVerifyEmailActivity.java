/*
 * Shows the account's bound email with its verification state and lets the user send a
 * verification email or request a change of login account. Both requests go through
 * EmailOptPresenter, used as AccountDetailView, and results come back in its callback. After a
 * successful send, a Runnable on a Handler counts 120 one-second ticks, keeping the send button
 * disabled and labelled with the seconds left. A ModUserInfosEvent on the main thread refreshes
 * the display and restarts that countdown. The EventBus subscription made in onCreate is removed,
 * and the handler queue cleared, in onFinish.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvitia.android.gamelive.ui.setting.contract.AccountDetailView;
import com.syvitia.android.gamelive.ui.setting.presenter.EmailOptPresenter;
import com.syvitia.app.framework.util.DateTimeUtil;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.StringUtils;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.tracking.EventRouter;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.eventbus.model.ModUserInfosEvent;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.KeyboardUtils;
import com.pocketsocial.streamcraft.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发送验证邮件
 */
public class SendVerifyEmailActivity extends BaseActivity implements View.OnClickListener {

    protected static void start(Activity context) {
        Intent intent = new Intent(context, SendVerifyEmailActivity.class);
        // Request code 155 is the one the caller receives this screen's result under.
        context.startActivityForResult(intent, 155);
    }

    private Button nextButton;
    TextView statusText;
    TextView notReceivedText;
    EditText emailEdit;
    Button changeAccountButton;

    /**
     * Set just before each send or change request. After a successful change with option 1 it is
     * passed to ErrorEmailActivity.
     */
    String pendingEmail;// 保存需要验证的邮箱名

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_verify_email);
        // Resets the counter to the full 120 seconds before any tick runs.
        countdown = countdownSeconds;

        setTitle(R.string.accountverify_txt_accountverify);
        titleBar.setBackClickFinish(this);

        AccountInfo userInfo = ((AccountDetailView) getPresenter()).getAccountInfo();
        // Without account info the screen closes before any view is bound or EventBus registration
        // happens.
        if (userInfo == null) {
            finish();
            return;
        }

        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);

        changeAccountButton = (Button) findViewById(R.id.btn_change_account);
        changeAccountButton.setOnClickListener(this);

        statusText = (TextView) findViewById(R.id.tv_msg);
        notReceivedText = (TextView) findViewById(R.id.tv_notreceived);

        emailEdit = (EditText) findViewById(R.id.et_email);
        // The field is always read-only here, so the validation in onClick checks the bound
        // address being shown. Failed sends later turn editing on.
        emailEdit.setEnabled(false);
        emailEdit.setText(userInfo.getBindEmail());
        emailEdit.setSelection(emailEdit.getText().toString().length());

        // A non-empty pending email means verification is outstanding, so the send button shows.
        // Otherwise a check icon marks the address as verified.
        if (!TextUtils.isEmpty(userInfo.getPendingEmail())) {
            statusText.setText(getString(R.string.me_txt_email_unverified));
            nextButton.setVisibility(View.VISIBLE);
        } else {
            statusText.setText(getString(R.string.me_txt_email_verified));
            nextButton.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(R.drawable.check_ok);
            // setCompoundDrawables draws using the drawable's own bounds, so without this call the
            // icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            emailEdit.setCompoundDrawables(null, null, drawable, null);
        }

        EventBus.getDefault().register(this);
        setPresenterVisible(false);
    }

    private final int countdownSeconds = 120;//倒数2分钟后可再次点击按钮
    private int countdown;//剩余倒计时秒数
    private final int tickMillis = 1000;

    /**
     * A plain Handler binds to the looper of the thread that creates the activity, so both message
     * cases update the button on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://倒计时结束，准备开始下一轮倒计时
                    nextButton.setEnabled(true);
                    nextButton.setText(R.string.me_txt_email_send);
                    break;
                case 2://倒计时更新
                    nextButton.setEnabled(false);
                    nextButton.setText(getString(R.string.me_txt_email_resend, String.valueOf(countdown)));
                    break;
            }
        }
    };

    /**
     * Trace from 120: each run lowers the count and shows it (119, 118 … 0) one second apart. The
     * run after 0 sends message 1 to re-enable the button and resets the count to 120, about 120
     * seconds after starting.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdown <= 0) {//可进行下一次发送邮件的操作
                // Drops any extra copy of this task still queued, so an old chain stops here.
                handler.removeCallbacks(countdownTask);
                handler.sendEmptyMessage(1);
                countdown = countdownSeconds;
            } else {
                countdown--;
                handler.sendEmptyMessage(2);
                handler.postDelayed(countdownTask, tickMillis);
            }
        }
    };

    @Override
    public final void onFinish() {
        super.onFinish();
        try {
            // Clears every queued tick and message, so no countdown touches views after the screen
            // closes.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {// 下一步
            if (isLogined2()) {
                StatisticsAgent.getInstance().onEvent("04020001");
                //隐藏键盘
                KeyboardUtils.hideSoftInput(emailEdit);
                String emailStr = emailEdit.getText().toString().trim();
                // Rejects an empty or malformed address and keeps focus on the field.
                if (TextUtils.isEmpty(emailStr) || !StringUtils.isEmail(emailStr)) {
                    ToastUtil.showToast(getString(R.string.regist_txt_error_email));
                    emailEdit.requestFocus();
                    return;
                }
                // Editing stays off while the request runs. Each failure branch in
                // onVerifyEmailResult turns it back on.
                emailEdit.setEnabled(false);
                showWaitingDialog(true);
                pendingEmail = emailStr;
                ((AccountDetailView) getPresenter()).sendVerifyEmail(emailStr, 3);
            } else {
                ToastUtil.showNetworkError();
            }
        } else if (v.getId() == R.id.btn_change_account) {
            StatisticsAgent.getInstance().onEvent("04020003");
            if (isLogined2()) {
                showWaitingDialog(true);
                // The change request uses the trimmed address shown in the field.
                pendingEmail = emailEdit.getText().toString().trim();
                ((AccountDetailView) getPresenter()).requestAccountChange(pendingEmail);// 点击切换账号
            } else {
                ToastUtil.showNetworkError();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 903 is used for ChangeLoginAccountActivity. When it returns result 571,
        // this screen closes too.
        if (requestCode == 903 && resultCode == 571) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ModUserInfosEvent event) {
        // Starts the one-second cooldown ticks right away, replacing any tick already queued.
        handler.removeCallbacks(countdownTask);
        handler.postDelayed(countdownTask, 0);
        // Hides the "not received" hint that a successful send showed.
        notReceivedText.setVisibility(View.GONE);
        AccountInfo userInfo = ((AccountDetailView) getPresenter()).getAccountInfo();
        if (userInfo == null) {
            finish();
            return;
        }
        emailEdit.setText(userInfo.getBindEmail());
        emailEdit.setSelection(emailEdit.getText().toString().length());
        // Shows the change-account button again after a successful send hid it.
        changeAccountButton.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(userInfo.getPendingEmail())) {
            EventRouter.track("verify", 1, null);
            statusText.setText(getString(R.string.me_txt_email_unverified));
            nextButton.setVisibility(View.VISIBLE);
            EventRouter.track("verify", 2, null);
        } else {
            statusText.setText(getString(R.string.me_txt_email_verified));
            nextButton.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(R.drawable.check_ok);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            emailEdit.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // Each callback first hides the waiting dialog. A successful send shows the verifying
        // message with the address, reveals the "not received" hint, starts the countdown and
        // hides the change-account button. Error codes -65535, -1, and -65534 or -65538 map to
        // their own toasts. Other codes go to ErrorMessages.
        return new EmailOptPresenter(new AccountDetailView.AccountDetailCallback() {
            @Override
            public void onVerifyEmailResult(int errCode, long countdown) {
                showWaitingDialog(false);
                if (errCode == 0) {
                    //更新源邮箱成功
                    statusText.setText(getString(R.string.me_txt_email_verifying, emailEdit.getText().toString()));
                    notReceivedText.setVisibility(View.VISIBLE);
                    handler.postDelayed(countdownTask, 0);
                    changeAccountButton.setVisibility(View.GONE);
                } else if (errCode == -65535) {
                    emailEdit.setEnabled(true);
                    ToastUtil.showToastRes(R.string.nearby_travel_error_network);
                } else if (errCode == -1) {
                    emailEdit.setEnabled(true);
                    ToastUtil.showToastRes(R.string.err_txt_sys);
                } else if (errCode == -65534
                    || errCode == -65538) {
                    emailEdit.setEnabled(true);
                    ToastUtil.showToastRes(R.string.err_txt_connect_server_fail);
                } else {
                    emailEdit.setEnabled(true);
                    ErrorMessages.showErrorToast(errCode);
                }
            }

            @Override
            public void onAccountChangeResult(int errCode, int option, long countdown) {
                showWaitingDialog(false);
                if (errCode == 0) {
                    //切换源邮箱成功
                    if (option == 0) {
                        ChangeLoginAccountActivity.startWithPageForResult(SendVerifyEmailActivity.this, 1, 903);
                    } else if (option == 1) {
                        ErrorEmailActivity.start(SendVerifyEmailActivity.this,
                            pendingEmail, 1, countdown);
                    } else if (option == 2) {
                        ChangeLoginAccountActivity.startWithPageForResult(SendVerifyEmailActivity.this, 2, 903);
                    }
                } else if (errCode == -411) {
                    // Countdown is in seconds. Each unit is computed only once the countdown
                    // reaches one such unit. Example: 30 seconds gives 0 days, 0 hours and a floor
                    // of 1 minute. 90000 passes all three thresholds, so days, hours and minutes
                    // all come from DateTimeUtil.
                    long days = countdown >= 86400L ? DateTimeUtil.toDays(countdown) : 0L;
                    long hours = countdown >= 3600L ? DateTimeUtil.toHourOfDay(countdown) : 0L;
                    long minutes = countdown >= 60L ? DateTimeUtil.toMinuteOfHour(countdown) : 1L;
                    String msg = getString(R.string.live_mailbox_txt_changetip, String.valueOf(days),
                        String.valueOf(hours), String.valueOf(minutes));
                    DialogUtil.showSimpleDialog(SendVerifyEmailActivity.this, msg, R.string.btn_ok, null).show();
                } else {
                    ErrorMessages.showError(errCode);
                }
            }
        });
    }

}
