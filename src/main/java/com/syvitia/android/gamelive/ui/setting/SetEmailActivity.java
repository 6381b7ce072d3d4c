/*
 * Lets a logged-in user bind or change the account email using an emailed six-character captcha
 * and the account password. Tapping send checks the email and asks EmailBindPresenter2 to send a
 * code, and its CacheCallback then starts the countdown on the send view. The confirm button stays
 * disabled until all three fields hold non-blank text. A confirm tap checks the email, then the
 * captcha, then the password, before setEmail receives the email, the MD5 of the password and the
 * captcha. On success the new email is stored on the cached AccountInfo and the activity finishes
 * with RESULT_OK, while leaving with any typed text first asks for confirmation.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.syvitia.android.gamelive.ui.setting.contract.CacheView;
import com.syvitia.android.gamelive.ui.setting.presenter.EmailBindPresenter2;
import com.syvitia.android.gamelive.ui.widget.CaptchaSendTextView;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.StringUtils;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.RestrictedInputWatcher;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.KeyboardUtils;
import com.syvitia.util.Md5Utils;
import com.pocketsocial.streamcraft.R;

/**
 * 设置/改变邮箱
 *
 */
public class SetEmailActivity  extends BaseActivity implements View.OnClickListener{

    CaptchaSendTextView captchaSendView;
    EditText emailEdit;
    private EditText captchaEdit;
    EditText passwordEdit;
    private Button  confirmButton;
    private ImageView showPwdView;
    /**
     * Starts false, so the password is first shown as plain text with the ic_hide_pwd icon; only
     * the show/hide button flips it.
     */
    private boolean passwordHiden = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_email);
        setTitle(R.string.account_btn_mailbox);

        captchaSendView = (CaptchaSendTextView) findViewById(R.id.tv_send_captcha);
        captchaEdit = (EditText) findViewById(R.id.et_captcha);
        showPwdView = (ImageView) findViewById(R.id.btn_showpwd);
        emailEdit = (EditText) findViewById(R.id.et_email);
        passwordEdit = (EditText) findViewById(R.id.et_pwd);
        confirmButton = (Button) findViewById(R.id.btn_cfmpwd);

        confirmButton.setOnClickListener(this);
        showPwdView.setOnClickListener(this);
        captchaSendView.setOnClickListener(this);
        titleBar.setBackClickListener(new SetEmailClickListener(this));

        if (passwordHiden) {
            passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
        } else {
            passwordEdit.setTransformationMethod(new HideReturnsTransformationMethod());
        }
        showPwdView.setImageResource(passwordHiden ? R.drawable.ic_show_pwd : R.drawable.ic_hide_pwd);

        // Filters run in array order: disallowed characters are dropped first, then the result is
        // cut so the field never holds more than six characters, the same length the confirm check
        // demands.
        captchaEdit.setFilters(new InputFilter[]{new CharacterFilter(), new InputFilter.LengthFilter(6)});
        captchaEdit.addTextChangedListener(new ButtonStateWatcher());
        emailEdit.addTextChangedListener(new ButtonStateWatcher());
        // The password field uses RestrictedInputWatcher rather than ButtonStateWatcher, and
        // onTextFormatted is where it refreshes the confirm button.
        passwordEdit.addTextChangedListener(new RestrictedInputWatcher(passwordEdit) {
            @Override
            public final void onTextFormatted(Editable s) {
            	updateSubmitState();
            }

            @Override
            public final void onNonAsciiInput(String input) {
                // Replaces the field text with the string the watcher passes in and shows the
                // supported-characters hint as an inline error; the forbidden-word case below does
                // the same.
                passwordEdit.setText(input);
                passwordEdit.setError(getString(R.string.sc_password_txt_support));
            }

            @Override
            public final void onForbiddenWordInput(String input) {
                passwordEdit.setText(input);
                passwordEdit.setError(getString(R.string.sc_password_txt_support));
            }
        });
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // Each callback follows a presenter request; the waiting dialog opened before setEmail is
        // closed on both the success and the error path.
        return new EmailBindPresenter2(new CacheView.CacheCallback() {
            @Override
            public void onCaptchaSent() {
                // The email field is read when the callback runs, so the countdown gets whatever
                // the field holds at that moment, not necessarily the text at tap time.
                String emailTrim = getTrimmedText(emailEdit);
                captchaSendView.startCountdown(emailTrim);
            }

            @Override
            public void onEmailSet() {
                showWaitingDialog(false);
                String newEmail = getTrimmedText(emailEdit);
                // The new email comes from the trimmed field again, not from the presenter; it is
                // set on the cached AccountInfo, which then has update() called on it.
                AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
                accountInfo.setBindEmail(newEmail);
                accountInfo.update();
                Intent intent = new Intent();
                // The result intent carries no extras; the caller learns of success only through
                // RESULT_OK.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onSetEmailError(int errorCode) {
                showWaitingDialog(false);
                ErrorMessages.showErrorToast(errorCode);
            }
        });
    }

    /**
     * Opens this screen for a result under request code 155, and the caller's onActivityResult
     * gets RESULT_OK only after a successful bind.
     */
    protected static void start(Activity activity) {
        Intent intent = new Intent(activity, SetEmailActivity.class);
        activity.startActivityForResult(intent, 155);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_cfmpwd) {
            // Confirm proceeds only while isLogined2() is true; otherwise the tap does nothing.
            if (isLogined2()) {
                KeyboardUtils.hideSoftInput(emailEdit);
                if (isLogined2()) {
                    String email = getTrimmedText(emailEdit);
                    // An invalid email only moves focus to the field; no message is shown here.
                    if (!EmailBindPresenter2.isValidEmail(email)) {
                        emailEdit.requestFocus();
                        return;
                    }

                    final String captcha = getTrimmedText(captchaEdit);
                    // The check runs on trimmed text, so a six-character code with surrounding
                    // spaces passes, while anything shorter shows the length toast and focuses the
                    // captcha field.
                    if (captcha.length() != 6) {
                        ToastUtil.showToast(getString(R.string.accountverify_txt_Length));
                        captchaEdit.requestFocus();
                        return;
                    }

                    String pwd = getTrimmedText(passwordEdit);
                    // The password must be 6 to 20 characters after trimming: length 5 gives the
                    // too-short toast, 21 the too-long toast, and 12 passes.
                    if (pwd.length() < 6) {
                        ToastUtil.showToast(getString(R.string.registsetpass_txt_short));
                        passwordEdit.requestFocus();
                        return;
                    }
                    if (pwd.length() > 20) {
                        ToastUtil.showToast(getString(R.string.registsetpass_txt_long));
                        passwordEdit.requestFocus();
                        return;
                    }

                    // Only the MD5 of the password is passed on; this dialog is closed by
                    // onEmailSet or onSetEmailError.
                    showWaitingDialog(true);
                    ((EmailBindPresenter2) getPresenter()).setEmail(email, Md5Utils.md5String(pwd), captcha);
                }
            }
        } else if (viewId == R.id.btn_showpwd) {
            // Toggles between masked and plain display. After each transformation swap the caret
            // is moved to the end so typing continues after the last character.
            if (passwordHiden) {
                passwordEdit.setTransformationMethod(new HideReturnsTransformationMethod());
                moveCursorToEnd(passwordEdit);
                showPwdView.setImageResource(R.drawable.ic_hide_pwd);
                passwordHiden = false;
            } else {
                passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
                moveCursorToEnd(passwordEdit);
                showPwdView.setImageResource(R.drawable.ic_show_pwd);
                passwordHiden = true;
            }
        } else if (viewId == R.id.tv_send_captcha) {
            // The analytics event is logged on every tap, before the email is validated.
            StatisticsAgent.getInstance().onEvent("04010411");
            String email = getTrimmedText(emailEdit);
            // A captcha request goes out only for a valid email; otherwise focus moves to the
            // email field and nothing is sent.
            if (EmailBindPresenter2.isValidEmail(email)) {
                ((EmailBindPresenter2) getPresenter()).sendEmailCaptcha(email);
            } else {
                emailEdit.requestFocus();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back proceeds only when all fields are empty; otherwise the abandon dialog decides
        // whether the screen closes.
        if (checkExitAllowed()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true when email, captcha and password are all blank after trimming. Otherwise it
     * shows the abandon dialog and returns false, so callers must not finish in that case and
     * leave it to the dialog's listeners.
     */
    final boolean checkExitAllowed() {
        boolean isEmpty = TextUtils.isEmpty(getTrimmedText(emailEdit))
                && TextUtils.isEmpty(getTrimmedText(captchaEdit))
                && TextUtils.isEmpty(getTrimmedText(passwordEdit));
        if (!isEmpty) {
            DialogUtil.showConfirmDialogRes(this, R.string.email_txt_abandon, 0, R.string.btn_ok, R.string.btn_cancel,
                    new SetEmailConfirmListener(this), SetEmailCancelListener.INSTANCE).show();
        }
        return isEmpty;
    }

    /** Title bar back: leaves at once when nothing was typed, otherwise asks first. */
    static void handleClick(SetEmailActivity activity, View v) {
        if (activity.checkExitAllowed()) {
            activity.finish();
        }
    }

    /** OK in the abandon dialog: closes it and leaves. */
    static void handleConfirm(SetEmailActivity activity, DialogInterface dialog, int which) {
        // The dialog is dismissed before the activity that owns it is finished.
        dialog.dismiss();
        activity.finish();
    }

    /**
     * Cancel only closes the dialog, and the activity keeps its typed text.
     */
    static void handleCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Shared by the email and captcha fields; every edit re-evaluates the confirm button once the
     * text has changed.
     */
    final class ButtonStateWatcher implements TextWatcher {
        private ButtonStateWatcher() {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // do nothing
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // do nothing
        }
    }

    final class CharacterFilter implements InputFilter {
        private CharacterFilter() {
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Input longer than one character, such as a paste, is rebuilt from its allowed
            // characters only. If only 'a' were allowed, "ab" would become "a". The whole source
            // is scanned rather than just start to end.
            if (source.length() > 1) {
                StringBuilder sb = new StringBuilder();
                for (char c : source.toString().toCharArray()) {
                    if (StringUtils.isAllowedChar(String.valueOf(c))) {
                        sb.append(c);
                    }
                }
                return sb.toString();
            } else {
                // A single character is accepted unchanged by returning null, or rejected by
                // returning an empty string.
                return StringUtils.isAllowedChar(source.toString()) ? null : "";
            }
        }
    }

    /**
     * Confirm is enabled only when all three fields hold non-blank text. Whitespace-only input
     * counts as empty, so "  " in any field keeps the button disabled.
     */
    public final void updateSubmitState() {
        if (TextUtils.isEmpty(getTrimmedText(emailEdit))
                || TextUtils.isEmpty(getTrimmedText(captchaEdit))
                || TextUtils.isEmpty(getTrimmedText(passwordEdit))) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    private static void moveCursorToEnd(EditText editText) {
        Editable text = editText.getText();
        Selection.setSelection(text, text.length());
    }

    /**
     * Every check, request and empty test in this class works on this trimmed text.
     */
    static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }
}
