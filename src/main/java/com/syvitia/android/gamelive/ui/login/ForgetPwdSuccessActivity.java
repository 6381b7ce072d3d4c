/*
 * Screen shown after a reset request. It displays the email as masked by the ForgotPasswordView
 * presenter and starts the presenter's resend countdown when created. Resend asks the presenter
 * again with the same email, and complete opens ForgetPwdActivity and closes this screen.
 * ForgetPwdSuccessCallback drives the resend button during the countdown.
 */
package com.syvitia.android.gamelive.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvitia.android.gamelive.ui.login.presenter.ForgotPasswordPresenter;
import com.syvitia.android.gamelive.ui.login.view.ForgotPasswordView;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.pocketsocial.streamcraft.R;

public class ForgetPwdSuccessActivity extends BaseActivity implements View.OnClickListener {
    TextView resendButton;
    private TextView detailsView;

    String email;

    /**
     * The email travels only as the "email" extra, and onCreate reads it back under the same key.
     */
    protected static void start(Context context, String email) {
        Intent intent = new Intent();
        intent.putExtra("email", email);
        intent.setClass(context, ForgetPwdSuccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd_success);

        email = getIntent().getStringExtra("email");
        setTitle(R.string.forgot_password_email_title);
        titleBar.setBackClickFinish(this);
        detailsView = (TextView) findViewById(R.id.tv_send_details);

        resendButton = (TextView) findViewById(R.id.btn_resend);
        resendButton.setOnClickListener(this);

        findViewById(R.id.btn_resend).setOnClickListener(this);
        findViewById(R.id.btn_complete).setOnClickListener(this);

        // The raw email is not shown; the text comes from the presenter's maskEmail.
        detailsView.setText(((ForgotPasswordView)getPresenter()).maskEmail(email));
        ((ForgotPasswordView) getPresenter()).startCountdown();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("email", email);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_resend:
            ((ForgotPasswordView) getPresenter()).resendEmail(email);
            break;
        case R.id.btn_complete:
            ((ForgotPasswordView)getPresenter()).openActivity(ForgetPwdActivity.class);
            // Finishing after opening ForgetPwdActivity removes this screen from the back stack.
            finish();
            break;
        default:
            break;
        }

    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new ForgotPasswordPresenter(new ForgetPwdSuccessCallback(this));
    }

}
