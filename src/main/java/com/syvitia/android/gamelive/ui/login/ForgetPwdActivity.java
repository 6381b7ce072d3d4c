/*
 * Screen that takes an email and asks the EmailView presenter either to request a sign-in code or,
 * through the error text, to request a password reset. The intent action picks the mode:
 * ACTION_LOGINED_FORGETPWD locks the field and hides its layout, while any other action lets the
 * user type. EmailTextWatcher keeps the email field trimmed and toggles the next button.
 * ForgetPwdEmailCallback receives the presenter's results.
 */
package com.syvitia.android.gamelive.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvitia.android.gamelive.ui.login.presenter.EmailLoginPresenter;
import com.syvitia.android.gamelive.ui.login.view.EmailView;
import com.syvitia.app.framework.util.StringUtils;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ForgetPwdActivity";

    private TextView titleView;
    View accountLayout;
    EditText emailEdit;
    Button nextButton;

    /**
     * Trimmed email sent by both requests and read by ForgetPwdEmailCallback when it opens later
     * screens; it starts as the presenter's bound email and EmailTextWatcher updates it on each
     * edit.
     */
    String email;
    private TextView emailErrorView;

    /**
     * Callers must pass a non-null action, since onCreate calls equals on it;
     * ACTION_LOGINED_FORGETPWD selects the logged-in mode.
     */
    protected static void start(Context context, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setClass(context, ForgetPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);

        String action = getIntent().getAction();
        titleView = (TextView) findViewById(R.id.tv_title);
        accountLayout = findViewById(R.id.account_layout);
        nextButton = (Button) findViewById(R.id.forget_pwd_bt_next);
        emailEdit = (EditText) findViewById(R.id.regist_email_edit);
        emailErrorView = (TextView) findViewById(R.id.tv_err_email);
        if(action.equals("ACTION_LOGINED_FORGETPWD")) {
            titleView.setText(R.string.more_txt_passwordemail);
            emailEdit.setEnabled(false);
            accountLayout.setVisibility(View.GONE);
            AccountInfo account = ((EmailView)getPresenter()).getAccountInfo();
            // The error text shows when an account exists and either has no bound email or has a
            // pending one; it stays hidden when there is no account, or a bound email and no
            // pending one.
            if(account != null && !(!TextUtils.isEmpty(account.getBindEmail())
                    && TextUtils.isEmpty(account.getPendingEmail()))) {
                emailErrorView.setVisibility(View.VISIBLE);
            } else {
                emailErrorView.setVisibility(View.GONE);
            }
        } else {
            titleView.setText(R.string.forgot_password_input_prompt_txt);
            emailErrorView.setVisibility(View.GONE);
        }

        setTitle(R.string.more_txt_passwordemail_title);
        // Prefilled in both modes. The watcher is added only after this setText, so it does not
        // run here, and the next button is enabled directly without a format check.
        email = ((EmailView) getPresenter()).getBindEmail();
        if (!TextUtils.isEmpty(email)) {
            emailEdit.setText(email);
            emailEdit.setSelection(email.length());
            nextButton.setEnabled(true);
        }

        titleBar.setBackClickFinish(this);
        nextButton.setOnClickListener(this);
        emailErrorView.setOnClickListener(this);

        emailEdit.addTextChangedListener(new EmailTextWatcher(this));
        emailEdit.setOnFocusChangeListener(new EmailFocusListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_pwd_bt_next:
                String emailString = emailEdit.getText().toString().trim();
                boolean valid = true;

                // Validates the trimmed text, and the request below sends the email field, which the
                // text watcher keeps trimmed.
                if (TextUtils.isEmpty(emailString) || !StringUtils.isEmail(emailString)) {
                    emailEdit.setError(getString(R.string.regist_txt_error_email));
                    emailEdit.requestFocus();
                    valid = false;
                } else {
                    nextButton.setEnabled(true);
                }

                if(valid) {
                    ((EmailView)getPresenter()).requestSignInCode(email);
                }
                break;
            // Logs a statistics event, then asks for a reset with the email field, which in
            // logged-in mode holds the prefilled bound email.
            case R.id.tv_err_email:
                StatisticsAgent.getInstance().onEvent("04000301");
                ((EmailView) getPresenter()).requestPasswordReset(email);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen on key down and still passes the event to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // getPresenter() is cast to EmailView throughout this class, so the presenter built here
        // must implement it.
        return new EmailLoginPresenter(new ForgetPwdEmailCallback(this));
    }
}
