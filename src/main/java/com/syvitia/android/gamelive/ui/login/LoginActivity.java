/*
 * Drives the account login screen. It keeps the account and password fields filtered, keeps the
 * login button enabled only for valid input, and swaps the logo for a cached avatar as the account
 * text changes. Tapping login sends the account to the presenter through submitEmail. The
 * presenter then reports back through the callback built in createPresenter: doLogin sends the
 * email and password on, and onLoginResult either opens the main screen or shows an error that
 * depends on the result code. Each callback returns early once finished is set, so late replies do
 * not touch a closed screen.
 */
package com.syvitia.android.gamelive.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.content.DialogInterface;
import android.widget.CompoundButton;
import android.text.Spanned;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.syvitia.android.gamelive.ui.login.view.AccountLoginView;
import com.syvitia.android.gamelive.ui.login.presenter.AccountLoginPresenter;
import com.syvitia.android.gamelive.ui.main.MainActivityLauncher;
import com.syvitia.app.framework.util.ActivityStack;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.RestrictedInputWatcher;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.util.KeyboardUtils;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag used by the presenter callbacks in createPresenter.
     */
    final String TAG = LoginActivity.class.getSimpleName();

    EditText userNameInput;
    EditText pwdInput;
    ImageView clearAccountImage;
    View accountLayout;
    View pwdLayout;
    Button loginButton;
    private ImageView logoImage;
    private AvatarImageView avatarImage;
    private CheckBox showPwdCheckBox;

    // Drops typed spaces and line breaks.
    private InputFilter[] inputFilters = { LoginInputFilter.INSTANCE };

    /**
     * Follows the InputFilter contract: returning null keeps the inserted text unchanged and
     * returning "" drops it. Only an insertion that is exactly one space or exactly one newline is
     * dropped, while a longer insertion such as a pasted "a b" is kept as is.
     */
    static CharSequence filterSpaceOrNewline(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (!source.toString().contentEquals(" ") && !source.toString().contentEquals("\n")) {
            return null;
        }
        return "";
    }

    /**
     * Launches this screen from the caller's context with no extras.
     */
    protected static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(R.string.login_btn_ok);

        userNameInput = (EditText) findViewById(R.id.txt_user_name);
        pwdInput = (EditText) findViewById(R.id.txt_user_pwd);
        avatarImage = (AvatarImageView) findViewById(R.id.img_avatar);
        loginButton = (Button) findViewById(R.id.btn_ok);
        accountLayout = findViewById(R.id.account_layout);
        pwdLayout = findViewById(R.id.pwd_layout);
        showPwdCheckBox = (CheckBox) findViewById(R.id.cb_show_pwd);
        clearAccountImage = (ImageView) findViewById(R.id.account_clear_img);
        logoImage = (ImageView) findViewById(R.id.iv_logo);

        // The title bar back button finishes this activity.
        titleBar.setBackClickFinish(this);
        findViewById(R.id.btn_reg_forget).setOnClickListener(this);
        findViewById(R.id.tv_liveSupport).setOnClickListener(this);
        loginButton.setOnClickListener(this);
        clearAccountImage.setOnClickListener(this);

        // The clear icon starts hidden; the account watcher and the focus handler show it later.
        clearAccountImage.setVisibility(View.GONE);
        // The class and variation flags are combined so the field starts masked; onShowPwdChecked
        // switches between this pair and the visible-password pair.
        pwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        // With long-press disabled, a long press on the password field does nothing.
        pwdInput.setLongClickable(false);

        pwdInput.setOnFocusChangeListener(new LoginFocusListener(this));
        userNameInput.setOnFocusChangeListener(new LoginFieldFocusListener(this));
        showPwdCheckBox.setOnCheckedChangeListener(new LoginCheckedListener(this));
        userNameInput.setFilters(inputFilters);
        pwdInput.setFilters(inputFilters);

        // Prefills the account from the presenter's stored account, falling back to a device email
        // when that is empty.
        String cachedAccount = ((AccountLoginView) getPresenter()).getAccount();
        if (TextUtils.isEmpty(cachedAccount)) {
            cachedAccount = ((AccountLoginView) getPresenter()).findDeviceEmail();
        }
        // With an account already filled in, focus goes straight to the password so the user only
        // has to type that.
        if (!TextUtils.isEmpty(cachedAccount)) {
            // focus on password input if account exists.
            pwdInput.requestFocus();
        }
        updateAvatar(cachedAccount);

        // The text is set before the watcher is attached, so this prefill does not run
        // afterTextChanged. The avatar is therefore updated explicitly just above, and the clear
        // icon stays hidden.
        userNameInput.setText(cachedAccount);
        userNameInput.addTextChangedListener(accountTextWatcher);

        // On forbidden or non-ASCII input, the field is replaced with the cleaned string and an
        // error is shown on it; every accepted edit rechecks the login button.
        pwdInput.addTextChangedListener(new RestrictedInputWatcher(pwdInput) {
            @Override
            public void onTextFormatted(Editable text) {
                updateLoginButton();
            }

            @Override
            public void onForbiddenWordInput(String cleaned) {
                pwdInput.setText(cleaned);
                pwdInput.setError(getString(R.string.registsetpass_txt_first_error));
            }

            @Override
            public void onNonAsciiInput(String cleaned) {
                pwdInput.setText(cleaned);
                pwdInput.setError(getString(R.string.registsetpass_txt_first_error));
            }
        });
        // Sets the starting button state, since the watchers only react to later edits.
        updateLoginButton();

        setPresenterVisible(false);
    }

    private TextWatcher accountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every account edit, user typing and clearing alike. It refreshes the button
            // and the avatar, then shows the clear icon only while the untrimmed text is
            // non-empty.
            updateLoginButton();
            updateAvatar(s.toString());
            if (TextUtils.isEmpty(s.toString())) {
                clearAccountImage.setVisibility(View.GONE);
            } else {
                clearAccountImage.setVisibility(View.VISIBLE);
            }
        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok: {
                // The keyboard is hidden first, then only the trimmed account goes to submitEmail;
                // the password is read later, in doLogin.
                KeyboardUtils.hideSoftInput(pwdInput);
                ((AccountLoginView) getPresenter()).submitEmail(getTrimmedText(userNameInput));
            }
            break;
            case R.id.account_clear_img: {
                // Clearing the text fires the account watcher, which hides the clear icon and
                // resets the avatar.
                userNameInput.setText("");
            }
            break;
            case R.id.btn_reg_forget: {
                LoginNavigator.startForgetPwd(this, "ACTION_LOGIN");
            }
            break;
            case R.id.tv_liveSupport: {
                try {
                    // Opens a mail composer addressed to the support address with an empty subject
                    // and body. If startActivity throws, for example because no app handles
                    // mailto, a toast is shown instead.
                    Intent data = new Intent(Intent.ACTION_SENDTO);
                    data.setData(Uri.parse("mailto:" + getString(R.string.service_mail_address)));
                    data.putExtra(Intent.EXTRA_SUBJECT, "");
                    data.putExtra(Intent.EXTRA_TEXT, "");
                    data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(data);
                } catch (Exception e) {
                    ToastUtil.showToastRes(R.string.lc_email_txt_lack);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Shows the avatar only when a cached account exists and has a non-empty small head image URL;
     * otherwise the logo is shown. The check uses the small URL while the big URL is loaded. If
     * loading throws, the stack trace is printed and the visibility of both views is left
     * unchanged.
     */
    private void updateAvatar(String username) {
        AccountInfo cached = ((AccountLoginView) getPresenter()).findCachedAccount(username);
        if (cached == null || TextUtils.isEmpty(cached.getPcSmallHeadImgUrl())) {
            logoImage.setVisibility(View.VISIBLE);
            avatarImage.setVisibility(View.GONE);
        } else {
            try {
                avatarImage.setAvatar(cached.getPcBigHeadImgUrl());
                avatarImage.setCornerPix(18);
                avatarImage.setVisibility(View.VISIBLE);
                logoImage.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Enables login only when the trimmed account is non-empty and the trimmed password is 6 to 20
     * characters long. For example, with an account filled in, "abc12" (5 characters) leaves the
     * button disabled, "abc123" (6) enables it, and a 21-character password disables it.
     */
    final void updateLoginButton() {
        boolean enabled = false;
        String password = getTrimmedText(pwdInput);
        if (!TextUtils.isEmpty(getTrimmedText(userNameInput)) && !TextUtils.isEmpty(password)
                && password.length() >= 6 && password.length() <= 20) {
            enabled = true;
        }
        loginButton.setEnabled(enabled);
    }

    /**
     * Every length and emptiness check in this class goes through this trim, so leading and
     * trailing whitespace never counts.
     */
    private static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    final void showLoginWaiting() {
        showProgress(getString(R.string.msg_login_waiting), true, false);
    }

    /**
     * The callback passed here is the presenter's only way back into the views of this activity.
     */
    @Override
    public final LifecycleHandler createPresenter() {
        return new AccountLoginPresenter(this, new AccountLoginView.AccountLoginViewCallback() {

            @Override
            public void showLoading(boolean shown) {
                if (!finished) {
                    showWaitingDialog(shown);
                }
            }

            @Override
            public void onSocketConnecting() {
                if (!finished) {
                    showLoginWaiting();
                }
            }

            // Returns null if the presenter asks before onCreate has bound the field.
            @Override
            public String getEmailInput() {
                return userNameInput != null ? getTrimmedText(userNameInput) : null;
            }

            @Override
            public void doLogin(boolean isResultOk) {
                if (finished) {
                    return;
                }
                // The button is disabled first, so the user cannot submit twice while a login
                // runs. onLoginResult turns it back on.
                Logger.e(TAG, "onLogin:" + isResultOk);
                loginButton.setEnabled(false);
                // When already logged in, the main screen is opened, any PreLoginActivity and
                // RegisterActivity instances are finished, and this screen is finished as well.
                if (isLogined2()) {
                    MainActivityLauncher.startMainFromLogin(LoginActivity.this);
                    ActivityStack.getInstance().finishActivitiesOfClass(PreLoginActivity.class);
                    ActivityStack.getInstance().finishActivitiesOfClass(RegisterActivity.class);
                    finish();
                    return; //go to main
                }
                // The login request is sent only when the result is OK and both trimmed fields are
                // non-empty. Otherwise nothing more happens here, and the button stays disabled.
                if (isResultOk && !TextUtils.isEmpty(getTrimmedText(userNameInput)) && !TextUtils.isEmpty(getTrimmedText(pwdInput))) {
                    showLoginWaiting();
                    String email = getTrimmedText(userNameInput);
                    String password = getTrimmedText(pwdInput);
                    ((AccountLoginView) getPresenter()).login(email, password);
                }
            }

            @Override
            public void onLoginResult(int result) {
                if (finished) {
                    return;
                }
                Logger.e(TAG, "onLoginResult:" + result);
                // Every result first hides the waiting dialog and re-enables the button, then
                // branches on the code.
                showWaitingDialog(false);
                loginButton.setEnabled(true);
                String username = getTrimmedText(userNameInput);

                // Codes -65538, -65534 and -1 are reported as "disconnect" and -65535 as
                // "timeout". Any code not handled by name is reported as "authFail", with its
                // toast text taken from ErrorMessages. Codes -51, -402 and 0 are not reported.
                if (result == -65538 || result == -65534) {
                    ToastUtil.showToastRes(R.string.err_txt_connect_server_fail);
                    ((AccountLoginView) getPresenter()).reportEvent(result, "disconnect", username);
                } else if (result == -51) {
                    // The notice shows both the username and the support mail address, and its
                    // button has no click handler.
                    String supportEmail = getString(R.string.service_mail_address);
                    String tip = getString(R.string.login_msg_account_locked_warn, username, supportEmail);
                    DialogUtil.showTitledDialog(LoginActivity.this, tip,
                            getString(R.string.dlg_title_notice), R.string.login_txt_account_locked_i_know, null).show();
                } else if (result == -1) {
                    ToastUtil.showToastRes(R.string.err_txt_sys);
                    ((AccountLoginView) getPresenter()).reportEvent(result, "disconnect", username);
                } else if (result == -65535) {
                    ToastUtil.showToastRes(R.string.nearby_travel_error_network);
                    ((AccountLoginView) getPresenter()).reportEvent(result, "timeout", username);
                } else if (result == -402) {
                    // A confirm dialog that cannot be cancelled by the back button or by touching
                    // outside it. Its confirm listener receives the username, so the retry uses
                    // the name that was shown.
                    Dialog dialog = DialogUtil.showConfirmDialogRes(LoginActivity.this, R.string.welive_login_txt_cacellogintip,
                            R.string.dlg_title_notice, R.string.login_btn_ok, R.string.qrcode_btn_cancel,
                            new LoginDialogClickListener(LoginActivity.this, username), new LoginCancelClickListener(LoginActivity.this));
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else if (result == 0) {
                    // On success, the same activities are finished as in doLogin's
                    // already-logged-in path, just in a different order relative to starting main.
                    ActivityStack.getInstance().finishActivitiesOfClass(PreLoginActivity.class);
                    ActivityStack.getInstance().finishActivitiesOfClass(RegisterActivity.class);
                    MainActivityLauncher.startMainFromLogin(LoginActivity.this);
                    finish();
                } else {
                    ToastUtil.showToast(ErrorMessages.errorMessage(result));
                    ((AccountLoginView) getPresenter()).reportEvent(result, "authFail", username);
                }
            }
        });
    }

    final void onPwdFocusChange(View view, boolean hasFocus) {
        // Marks the password row as selected while its field has focus.
        pwdLayout.setSelected(hasFocus);
    }

    final void onUserNameFocusChange(View view, boolean hasFocus) {
        accountLayout.setSelected(hasFocus);
        // The clear icon shows only while the account field has focus and holds non-blank text; in
        // every other case it is hidden.
        if (hasFocus && !TextUtils.isEmpty(getTrimmedText(userNameInput))) {
            clearAccountImage.setVisibility(View.VISIBLE);
            return;
        }
        clearAccountImage.setVisibility(View.GONE);
    }

    final void onShowPwdChecked(CompoundButton button, boolean isChecked) {
        // isPressed is true only during a user touch, so a programmatic check change does not
        // switch the input type.
        if (button.isPressed()) {
            if (isChecked) {
                pwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            } else {
                pwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }
            // Changing the input type can move the cursor, so it is put back at the end. The
            // trimmed length never exceeds the full text length, so the index stays in range.
            pwdInput.setSelection(getTrimmedText(pwdInput).length());
        }
    }

    /**
     * Resubmits the username shown in the retry dialog, not the current field text, and then
     * closes the dialog.
     */
    final void onRetryLoginConfirmed(String username, DialogInterface okDialog, int which) {
        ((AccountLoginView) getPresenter()).submitEmail(username);
        okDialog.dismiss();
    }

    /**
     * Asks the presenter to clear its retry flag before closing the dialog.
     */
    final void onRetryLoginCancelled(DialogInterface cancelDialog, int which) {
        ((AccountLoginView) getPresenter()).clearRetryFlag(false);
        cancelDialog.dismiss();
    }
}
