/*
 * Shows one of two email-help pages. Type 0 is an apply page whose tap sends an application for
 * the given email through the presenter, and type 1 is a waiting page that shows the wait time
 * formatted by DateTimeUtil. Type, time and email come from the launch Intent on first creation
 * and from saved state afterward, so a recreated activity keeps the page it had switched to.
 * handleApplyResult turns a successful result on the apply page into the waiting page, storing the
 * returned time.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.gamelive.ui.setting.contract.GameSettingView;
import com.syvitia.android.gamelive.ui.setting.presenter.EmailStatusPresenter;
import com.syvitia.app.framework.util.DateTimeUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

/**
 * 申诉邮箱等待/申请邮箱帮助
 */
public class ErrorEmailActivity extends BaseActivity implements View.OnClickListener{


    private TextView applyText;
    private LinearLayout applyLayout;
    private LinearLayout waitingLayout;
    private TextView waitingMessageText;
    private String email;

    /**
     * 0 shows the apply page and 1 the waiting page; any other value changes neither layout's
     * visibility.
     */
    int errorType;

    /**
     * Formatted by DateTimeUtil.formatDateMinute for the waiting message; replaced by the time a
     * successful application returns.
     */
    long waitTime;
    public static void start(Activity context, String account, int errorType, long waitTime){
        Intent in = new Intent(context, ErrorEmailActivity.class);
        in.putExtra("type",errorType);
        in.putExtra("time",waitTime);
        in.putExtra("email",account);
        context.startActivity(in);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_email);
        // Saved state wins over the Intent, because a successful application may have changed the
        // type and time since launch.
        if (savedInstanceState == null) {
            errorType = getIntent().getIntExtra("type",0);
            waitTime = getIntent().getLongExtra("time",0);
            email = getIntent().getStringExtra("email");
        } else {
            errorType = savedInstanceState.getInt("type", 0);
            waitTime = savedInstanceState.getLong("time",0);
            email = savedInstanceState.getString("email");
        }

        titleBar.setBackClickFinish(this);
        applyLayout = (LinearLayout)findViewById(R.id.ll_apply);
        waitingLayout = (LinearLayout)findViewById(R.id.ll_waiting);
        waitingMessageText = (TextView)findViewById(R.id.tv_waiting_message);
        applyText = (TextView)findViewById(R.id.tv_apply);
        applyText.setOnClickListener(this);

        setType(errorType);

    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current values rather than the launch extras, so rotation after a successful
        // application keeps the waiting page.
        outState.putInt("type", errorType);
        outState.putLong("time",waitTime);
        outState.putString("email",email);
    }
    final void setType(int errorType) {
        switch (errorType) {
            case 0: {
                setTitle(R.string.more_txt_passwordemail_title);
                applyLayout.setVisibility(View.VISIBLE);
                waitingLayout.setVisibility(View.GONE);
                break;
            }
            case 1: {
                setTitle(R.string.me_btn_editaccount);
                waitingLayout.setVisibility(View.VISIBLE);
                applyLayout.setVisibility(View.GONE);
                waitingMessageText.setText(getString(R.string.more_txt_forget_waittime2, DateTimeUtil.formatDateMinute(waitTime)));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.tv_apply:
                // The waiting dialog stays up until the presenter's result reaches
                // handleApplyResult, which hides it.
                showWaitingDialog(true);
                //发送的申请邮箱埋点
                StatisticsAgent.getInstance().onEvent("04000302");
                ((GameSettingView)getPresenter()).sendApplication(email);
        }
    }

    @Override
    public LifecycleHandler createPresenter() {
        // A successful request from the apply page stores the returned time and switches to the
        // waiting page. Errors show ErrorMessages.showErrorToast.
        return new EmailStatusPresenter(new ErrorEmailResultListener(this));
    }

    static void handleApplyResult(ErrorEmailActivity activity, int errCode, int status, long time) {
        // The waiting dialog is hidden whatever the outcome.
        activity.showWaitingDialog(false);
        if (errCode == 0) {
            // Only the apply page switches; a success that arrives while the waiting page is
            // already shown changes nothing else.
            if (activity.errorType == 0) {
                activity.waitTime = time;
                activity.errorType = 1;
                activity.setType(1);
            }
        } else {
            ErrorMessages.showErrorToast(errCode);
        }
    }
}
