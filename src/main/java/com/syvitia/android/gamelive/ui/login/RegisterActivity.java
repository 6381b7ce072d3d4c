/*
 * Drives an email sign-up screen where the user fills email, captcha, name and password, and
 * onCreate wires each field to its own filter, focus listener and text watcher that validate it,
 * report sign-up steps and re-enable the next button. Sending a captcha and submitting go through
 * the presenter built by createPresenter, whose results come back through RegisterSocialCallback
 * into fillSocialAccount, handleRegisterResult and the captcha countdown. emailValid, set when the
 * email field loses focus, gates the captcha and name checks, and retryCount allows one silent
 * retry of a -1 result per submit.
 */
package com.syvitia.android.gamelive.ui.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.app.common.AppUrls;
import com.syvitia.app.framework.util.ActivityStack;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.StringUtils;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.android.gamelive.ui.browser.BrowserWebActivity;
import com.syvitia.android.gamelive.ui.login.view.SocialLoginView;
import com.syvitia.android.gamelive.ui.login.presenter.EmailRegisterPresenter;
import com.syvitia.android.gamelive.ui.main.MainActivityLauncher;
import com.syvitia.android.gamelive.ui.widget.CaptchaSendTextView;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.report.SignStepReport;
import com.syvitia.util.KeyboardUtils;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    Button            nextButton;
    private TextView  termsLink;
    private TextView  loginButton;
    EditText          emailEdit;
    EditText          nameEdit;
    EditText          passwordEdit;
    View              pwdLayout;
    View              nameLayout;
    View              accountLayout;
    View              captchaLayout;
    private CheckBox  showPwdCheck;
    ImageView         accountOkIcon;
    ImageView         nameOkIcon;
    EditText          captchaEdit;
    CaptchaSendTextView captchaSendView;

    /**
     * Cached result of the last email check on focus loss; onCaptchaFocusChanged and
     * onNameFocusChanged only validate while it is true.
     */
    boolean          emailValid = false;
    /**
     * Allows one retry of a -1 register result; onNextClick resets it to 1 and
     * handleRegisterResult drops it to 0 when it retries.
     */
    int              retryCount = 1;
    /**
     * Filled in onCreate with the four editable fields so requestInputFocus can clear focus from
     * whichever other one holds it.
     */
    List<EditText>   inputFields = new ArrayList<>();

    protected static void start(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, since a window feature cannot be
        // requested once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        setTitle(R.string.login_btn_regist);

        emailEdit = findViewById(R.id.regist_email_edit);
        nameEdit = findViewById(R.id.regist_txt_name_edit);
        passwordEdit = findViewById(R.id.regist_txt_passwd_edit);
        termsLink = findViewById(R.id.regist_text_link);
        loginButton = findViewById(R.id.register_btn_login);
        nextButton = findViewById(R.id.regist_bt_next);
        accountLayout = findViewById(R.id.account_layout);
        nameLayout = findViewById(R.id.name_layout);
        pwdLayout = findViewById(R.id.pwd_layout);
        showPwdCheck = findViewById(R.id.cb_show_pwd);
        accountOkIcon = findViewById(R.id.iv_account_ok);
        nameOkIcon = findViewById(R.id.iv_name_ok);
        captchaEdit = findViewById(R.id.et_captcha);
        captchaSendView = findViewById(R.id.tv_send_captcha);
        captchaLayout = findViewById(R.id.captcha_layout);

        inputFields.add(emailEdit);
        inputFields.add(nameEdit);
        inputFields.add(captchaEdit);
        inputFields.add(passwordEdit);

        // no long-press menu on the password field
        passwordEdit.setLongClickable(false);

        // add the differently colored pieces for the description
        int colorT3 = ContextCompat.getColor(this, R.color.text_color_t3) & 0x00ffffff;
        // The alpha byte is masked off so toHexString gives a bare RGB value for the font tag,
        // e.g. 0xFF999999 becomes "999999".
        String descriptionString = getString(R.string.regist_txt_regist_notice) +
                "<font color='#" + Integer.toHexString(colorT3) + "'>" +
                getString(R.string.regist_txt_terms2) +
                "</font>";
        termsLink.setText(Html.fromHtml(descriptionString));

        // prefill with leftover information
        String savedEmail =  SystemConfig.getInstance().getString("regist_email", "");
        // Only non-empty saved values are written, so an empty entry leaves the field as the
        // layout defines it.
        if (!TextUtils.isEmpty(savedEmail)) {
            emailEdit.setText(savedEmail);
        }
        String savedName =  SystemConfig.getInstance().getString("regist_name", "");
        if (!TextUtils.isEmpty(savedName)) {
            nameEdit.setText(savedName);
        }

        ((SocialLoginView) getPresenter()).startSocialLogin(this);
        titleBar.setBackClickListener(this);
        loginButton.setOnClickListener(this);
        captchaSendView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        termsLink.setOnClickListener(this);

        // setFilters replaces any earlier filters; for the captcha the character filter runs first
        // and LengthFilter(6) then caps the result at six.
        passwordEdit.setFilters(new InputFilter[]{new NoSpaceFilter()});
        emailEdit.setFilters(new InputFilter[]{new NoSpaceFilter()});
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        captchaEdit.setFilters(new InputFilter[]{new CaptchaInputFilter(), new InputFilter.LengthFilter(6)});
        emailEdit.setOnFocusChangeListener(new RegisterFocusChangeListener(this));
        captchaEdit.setOnFocusChangeListener(new RegisterSecondFocusChangeListener(this));
        nameEdit.setOnFocusChangeListener(new RegisterThirdFocusChangeListener(this));
        passwordEdit.setOnFocusChangeListener(new RegisterFourthFocusChangeListener(this));
        emailEdit.addTextChangedListener(new EmailTextWatcher(this));
        captchaEdit.addTextChangedListener(new CaptchaTextWatcher(this));
        nameEdit.addTextChangedListener(new NameTextWatcher(this));
        passwordEdit.addTextChangedListener(new PasswordInputWatcher(this, passwordEdit));
        showPwdCheck.setOnCheckedChangeListener(new RegisterCheckedChangeListener(this));

        setPresenterVisible(false);
    }

    /**
     * Validates in screen order and stops at the first failure, marking that field with an error
     * and moving focus to it: email, captcha, empty name, name under two characters, then password
     * length, which must be 6 to 20 after trimming. For example a password "abc" has length 3, so
     * tooShort is reported and nothing is sent.
     */
    void onNextClick() {
        String email;
        String name;
        String password;
        String captcha;
        int length;
        boolean valid = false;

        email = getTrimmedText(emailEdit);
        if (!isValidEmail(email)){
            SignStepReport.report("wrongMail");
            String errorString = getString(R.string.regist_txt_error_email);
            emailEdit.setError(errorString);
            focusInput(emailEdit);
        } else if (!isCaptchaValid()) {
            focusInput(captchaEdit);
        } else {
            name = getTrimmedText(nameEdit);
            if (TextUtils.isEmpty(name)) {
                nameEdit.setError(getString(R.string.regist_hint_uername));
                focusInput(nameEdit);
            } else if (getTrimmedText(nameEdit).length() < 2) {
                nameEdit.setError(getString(R.string.nickname_edit_txt_limit2));
                focusInput(nameEdit);
            } else {
                length = getTrimmedText(passwordEdit).length();
                if (length < 6) {
                    SignStepReport.report("tooShort");
                    this.passwordEdit.setError(getString(R.string.registsetpass_txt_short));
                    focusInput(passwordEdit);
                } else if (length > 20) {
                    passwordEdit.setError(getString(R.string.registsetpass_txt_long));
                    focusInput(passwordEdit);
                } else {
                    valid = true;
                }
            }
        }

        // Any failed check leaves valid false, so nothing reaches the presenter.
        if (!valid) return;

        KeyboardUtils.hideSoftInput(passwordEdit);
        email = getTrimmedText(emailEdit);
        name = getTrimmedText(nameEdit);
        password = getTrimmedText(passwordEdit);
        captcha = getTrimmedText(captchaEdit);
        // Each submit gets a fresh single retry of a -1 result in handleRegisterResult.
        this.retryCount = 1;
        ((SocialLoginView) getPresenter()).onSocialAuthResult(email, name, password, captcha);
    }

    /**
     * Opens BrowserWebActivity with the terms title and the terms URL for the current language.
     */
    void onTermClick() {
        SignStepReport.report("terms");
        BrowserWebActivity.start(this, getString(R.string.setting_txt_service_terms_title), AppUrls.getCommonUrl("STREAMCRAFT_TERMS_OF_SERVICE", SystemConfig.getLanguage()), true, true);
    }

    void onLoginClick() {
        LoginNavigator.startLogin(this);
    }

    /**
     * Hides the keyboard, then asks the presenter to send a captcha only for a well-formed email
     * that is not in its send cooldown; RegisterSocialCallback.onAccountSaved later starts the
     * countdown.
     */
    void onSendCaptchaClick() {
        KeyboardUtils.hideSoftInput(passwordEdit);

        String email = getTrimmedText(emailEdit);
        if (isValidEmail(email)) {
            if (CaptchaSendTextView.isInCooldown(email)) {
                ToastUtil.showToast(getString(R.string.accountverify_txt_frequently));
                return;
            }

            ((SocialLoginView) getPresenter()).saveAccount(email, null);
        } else {
            // If the email field held focus, clearing it triggers onAccountFocusChanged, which
            // shows the email error.
            emailEdit.clearFocus();
        }
    }

    @Override
    public void onClick(View v) {
        // The title bar's back view has an id from TitleBarView, so it is matched before the
        // switch on this layout's ids.
        if (v.getId() == TitleBarView.BACK_LAYOUT_ID) {
            exitPage();
        }
        switch (v.getId()) {
            case R.id.regist_bt_next:
                onNextClick();
                break;
            case R.id.regist_text_link:
                onTermClick();
                break;
            case R.id.register_btn_login:
                onLoginClick();
                break;
            case R.id.tv_send_captcha:
                onSendCaptchaClick();
                break;
            default:
                break;
        }
    }

    private void exitPage(){
        SignStepReport.report("leave");

        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed here so they also report "leave" through exitPage before
        // finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        EditText editText = this.emailEdit;
        // Places the cursor after the trimmed email, such as a value prefilled in onCreate.
        editText.setSelection(getTrimmedText(editText).length());
    }

    @Override
    public void onStop() {
        super.onStop();

        // The leave step is reported on stop only when the presenter says social login is not
        // available.
        if (!((SocialLoginView) getPresenter()).isSocialLoginAvailable()) {
            SignStepReport.report("leave");
        }
    }

    final void focusInput(EditText editText) {
        // Posting defers the focus change until the current event, often another focus change, has
        // been handled.
        editText.post(new RegisterEditTextRunnable(this, editText));
    }

    /**
     * Rejects empty input, anything StringUtils.isEmail rejects, and strings with more than two
     * "@" characters.
     */
    static boolean isValidEmail(String email) {
        if (TextUtils.isEmpty(email) || !StringUtils.isEmail(email)) {
            return false;
        }
        if (StringUtils.countOccurrences(email, "@") > 2) {
            return false;
        }
        return true;
    }

    /**
     * Sets an error on the captcha field and returns false when its trimmed text is empty or
     * shorter than six characters; longer input is already held off by the six-character
     * LengthFilter.
     */
    final boolean isCaptchaValid() {
        int captchaLength = getTrimmedText(captchaEdit).length();
        if (captchaLength == 0) {
            captchaEdit.setError(getString(R.string.sc_verification_txt_enter1));
            return false;
        } else if (captchaLength < 6) {
            captchaEdit.setError(getString(R.string.accountverify_txt_Length));
            return false;
        }
        return true;
    }

    static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new EmailRegisterPresenter(new RegisterSocialCallback(this));
    }

    /**
     * Enabled only when email, name and password are non-empty and the trimmed captcha is exactly
     * six characters; format checks are left to onNextClick.
     */
    final void updateNextButton() {
        boolean buttonAvailable = !TextUtils.isEmpty(RegisterActivity.getTrimmedText(emailEdit)) &&
                !TextUtils.isEmpty(RegisterActivity.getTrimmedText(nameEdit)) &&
                !TextUtils.isEmpty(RegisterActivity.getTrimmedText(passwordEdit)) &&
                !TextUtils.isEmpty(RegisterActivity.getTrimmedText(captchaEdit)) &&
                RegisterActivity.getTrimmedText(captchaEdit).length() == 6;
        nextButton.setEnabled(buttonAvailable);
    }

    final void fillSocialAccount(String account) {
        this.emailEdit.setText(account);

        int atSignIndex = account.lastIndexOf("@");
        if (!TextUtils.isEmpty(account) && atSignIndex >= 0) {
            this.nameEdit.setText(account.substring(0, atSignIndex));
        }

        accountOkIcon.setVisibility(View.VISIBLE);
        nameOkIcon.setVisibility(View.VISIBLE);
        passwordEdit.requestFocus();
        pwdLayout.setSelected(true);
    }

    /**
     * Maps a register result code to the next step: 0 closes the login screens and opens the main
     * screen, the first -1 retries via savePassword without a dialog, -211 and -19 send the user
     * to login, and other codes show a message dialog. Every branch but success and the final
     * general one also reports "mailFail" with the code.
     */
    final void handleRegisterResult(int result) {
        boolean handledError = false;
        String errorMessage = "";
        if (result == 0) {
            // Clears the captcha cooldown for this email once registration succeeded.
            CaptchaSendTextView.clearCooldown(getTrimmedText(emailEdit));

            showWaitingDialog(false);
            ((SocialLoginView) getPresenter()).cancelSocialLogin();
            // Closes every open pre-login, register and login screen before the main screen is
            // opened.
            ActivityStack.getInstance().finishActivitiesOfClass(PreLoginActivity.class);
            ActivityStack.getInstance().finishActivitiesOfClass(RegisterActivity.class);
            ActivityStack.getInstance().finishActivitiesOfClass(LoginActivity.class);
            MainActivityLauncher.startMainFromLogin(this);
            finish();
            return;
        } else if (result == -65535) {
            showWaitingDialog(false);
            errorMessage = getString(R.string.nearby_travel_error_network);
        } else if (result == -65534 || result == -65538) {
            showWaitingDialog(false);
            errorMessage = getString(R.string.err_txt_connect_server_fail);
        } else if (result == -1) {
            // retry once with the captcha before giving up
            if (retryCount > 0) {
                retryCount = 0;
                ((SocialLoginView) getPresenter()).savePassword(getTrimmedText(emailEdit), getTrimmedText(captchaEdit));
                // A null message suppresses the dialog while the retry runs, and the waiting
                // dialog stays up.
                errorMessage = null;
            } else {
                showWaitingDialog(false);
                errorMessage = getString(R.string.err_txt_sys);
            }
        } else if (result == -112) {
            showWaitingDialog(false);
            errorMessage = getString(R.string.err_txt_sys);
        } else if (result == -211 || result == -19) {
            showWaitingDialog(false);
            errorMessage = getString(R.string.msg_operated_succ);
            ActivityStack.getInstance().finishActivitiesOfClass(RegisterActivity.class);
            LoginNavigator.startLogin(this);
            finish();
        } else if (result == -446) {
            showWaitingDialog(false);
            errorMessage = getString(R.string.sc_register_hint_repetition);
        } else {
            showWaitingDialog(false);
            // -15 is reported as mailExists and any other code here as signFail with the code; the
            // text comes from ErrorMessages.
            if (result == -15) {
                SignStepReport.report("mailExists");
            } else {
                SignStepReport.report("signFail", String.valueOf(result));
            }
            // handledError skips the mailFail report below for this branch only.
            handledError = true;
            errorMessage = ErrorMessages.errorMessage(result);
        }

        if (!handledError) {
            SignStepReport.report("mailFail", String.valueOf(result));
        }

        if (!TextUtils.isEmpty(errorMessage)) {
            DialogUtil.showOkDialog(this, errorMessage, RegisterDialogClickListener.INSTANCE).show();
        }
    }

    /**
     * True only when the whole inserted text is exactly one space or one newline; longer pasted
     * text containing spaces does not match.
     */
    private static boolean isSpaceOrNewline(CharSequence source) {
        return source.toString().equals(" ") || source.toString().contentEquals("\n");
    }

    /**
     * On focus loss validates the email and caches the result in emailValid; a valid email shows
     * the ok icon, an invalid one gets an error and focus is pulled back to it.
     */
    final void onAccountFocusChanged(View view, boolean hasFocus) {
        accountLayout.setSelected(hasFocus);

        if (!hasFocus) {
            emailValid = isValidEmail(getTrimmedText(emailEdit));
            if (emailValid) {
                accountOkIcon.setVisibility(View.VISIBLE);
                SignStepReport.report("email");
                return;
            }
            String errorMessage = getString(R.string.regist_txt_error_email);
            emailEdit.setError(errorMessage);
            SignStepReport.report("wrongMail");
            focusInput(emailEdit);
        }
    }

    final void onCaptchaFocusChanged(View view, boolean hasFocus) {
        captchaLayout.setSelected(hasFocus);
        // Only checked once the email is known to be valid, so no captcha error appears before the
        // email is fixed.
        if (!hasFocus && emailValid) {
            isCaptchaValid();
        }
    }

    /**
     * On gaining focus with an empty name, suggests the email text before its last "@" with the
     * cursor at the end. On losing focus, checks the name only when the email is valid and not
     * focused and the name is non-empty: under two characters gets an error and refocus, otherwise
     * the ok icon is shown and the name goes to the presenter's showError.
     */
    final void onNameFocusChanged(View view, boolean hasFocus) {
        nameLayout.setSelected(hasFocus);
        String nameText = getTrimmedText(nameEdit);
        if (hasFocus) {
            // suggest the part of the email before the @ as name
            if (TextUtils.isEmpty(nameText)) {
                String emailValue = getTrimmedText(emailEdit);
                int atSignIndex = emailValue.lastIndexOf("@");
                if (!TextUtils.isEmpty(emailValue) && atSignIndex >= 0) {
                    nameEdit.setText(emailValue.substring(0, atSignIndex));
                    nameEdit.setSelection(nameEdit.getText().length());
                }
            }
            return;
        }
        if (emailValid && !emailEdit.isFocused() && !TextUtils.isEmpty(nameText)) {
            SignStepReport.report("name");
            if (nameText.length() < 2) {
                nameEdit.setError(getString(R.string.nickname_edit_txt_limit2));
                focusInput(nameEdit);
                return;
            }
            nameOkIcon.setVisibility(View.VISIBLE);
            ((SocialLoginView) getPresenter()).showError(nameText);
        }
    }

    final void onPasswordFocusChanged(View view, boolean hasFocus) {
        pwdLayout.setSelected(hasFocus);

        // Reports the passwd step only when leaving a non-empty field.
        if (!hasFocus && !TextUtils.isEmpty(RegisterActivity.getTrimmedText(passwordEdit))) {
            SignStepReport.report("passwd");
        }
    }

    final void onShowPasswordChanged(CompoundButton button, boolean isChecked) {
        // isPressed limits this to changes made by the user touching the box, not setChecked calls
        // from code.
        if (button.isPressed()) {
            if (isChecked) {
                this.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                this.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Puts the cursor after the trimmed password once the input type has changed.
            EditText editText = this.passwordEdit;
            editText.setSelection(RegisterActivity.getTrimmedText(editText).length());
        }
    }

    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Clears focus and selection from any other focused field in inputFields before the target
     * requests focus, so only one field looks focused.
     */
    final void requestInputFocus(EditText editText) {
        for (EditText field : inputFields) {
            if (field.isFocused() && editText != field) {
                field.setSelected(false);
                field.clearFocus();
                field.invalidate();
            }
        }

        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    final class CaptchaInputFilter implements InputFilter {
        private CaptchaInputFilter() {
        }

        @Override
        public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Text longer than one character, such as a paste, is rebuilt keeping only allowed
            // characters, scanning the whole source.
            if (source.length() > 1) {
                StringBuilder builder = new StringBuilder();
                for (char ch: source.toString().toCharArray()) {
                    if (StringUtils.isAllowedChar(String.valueOf(ch))) {
                        builder.append(ch);
                    }
                }
                return builder.toString();
            } else {
                // For one character, null keeps it as typed and "" drops it.
                if (StringUtils.isAllowedChar(source.toString())) {
                    return null;
                }
                return "";
            }
        }
    }

    final class NoSpaceFilter implements InputFilter {
        private NoSpaceFilter() {
        }

        @Override
        public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning "" drops the insert; null keeps it unchanged.
            return RegisterActivity.isSpaceOrNewline(source) ? "" : null;
        }
    }
}
