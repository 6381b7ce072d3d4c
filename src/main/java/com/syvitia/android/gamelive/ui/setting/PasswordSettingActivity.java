/*
 * Form for changing the logged-in user's password, with a button that switches all three fields
 * between hidden and plain text. On confirm it checks the fields in a fixed order and stops at the
 * first failure with a dialog. When every check passes, it hashes the old and new passwords and
 * sends them as a ModPwdRequest through ApiManager, and the listener built in createPresenter
 * handles the outcome. Each field has a PasswordTextWatcher that reverts rejected input. The
 * watchers share the activity's ignoreTextChange flag so that a revert does not trigger itself.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.ModPwdRequest;
import com.syvitia.android.gamelive.AppInitializer;
import com.syvitia.android.gamelive.ui.login.LoginNavigator;
import com.syvitia.android.gamelive.ui.setting.presenter.SecurityPresenter;
import com.syvitia.android.gamelive.ui.setting.presenter.SecurityRequestCallback;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.StringUtils;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.AccountRegisterModule;
import com.syvitia.im.core.module.account.ModPwdCallback;
import com.syvitia.im.core.module.account.LoginModule;
import com.pocketsocial.streamcraft.R;

public class PasswordSettingActivity extends BaseActivity implements View.OnClickListener {
    private EditText newPwdEdit;
    private EditText oldPwdEdit;
    private EditText confirmPwdEdit;
    private ImageView showPwdButton;
    /**
     * Toggled by btn_showpwd and written to the saved state under "pwd_on".
     */
    private boolean pwdVisible;
    /**
     * Shared by all three watchers. It is set just before a reverting setText, and the next
     * onTextChanged clears it, so the watcher skips the event caused by its own revert.
     */
    private boolean ignoreTextChange;

    /**
     * Swapping the transformation method moves the caret, so this puts it back after the last
     * character.
     */
    private static void moveCursorToEnd(EditText editText) {
        Editable text = editText.getText();
        Selection.setSelection(text, text.length());
    }

    public void onSaveInstanceState(Bundle bundle) {
        bundle.putBoolean("pwd_on", pwdVisible);
        super.onSaveInstanceState(bundle);
    }

    protected static void start(Context context) {
        context.startActivity(new Intent(context, PasswordSettingActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_setting);
        // Set to false on every creation, so the else branch below is the one taken in onCreate.
        pwdVisible = false;
        setTitle(R.string.setting_txt_modify_password_title);
        showPwdButton = (ImageView) findViewById(R.id.btn_showpwd);
        showPwdButton.setOnClickListener(this);
        findViewById(R.id.btn_cfmpwd).setOnClickListener(this);
        findViewById(R.id.tv_forgetpwd).setOnClickListener(this);
        titleBar.setBackClickFinish(this);

        newPwdEdit = (EditText) findViewById(R.id.et_newpwd);
        oldPwdEdit = (EditText) findViewById(R.id.et_oldpwd);
        confirmPwdEdit = (EditText) findViewById(R.id.et_confirmpwd);

        if (pwdVisible) {
            oldPwdEdit.setTransformationMethod(new PasswordTransformationMethod());
            newPwdEdit.setTransformationMethod(new PasswordTransformationMethod());
            confirmPwdEdit.setTransformationMethod(new PasswordTransformationMethod());
        } else {
            oldPwdEdit.setTransformationMethod(new HideReturnsTransformationMethod());
            newPwdEdit.setTransformationMethod(new HideReturnsTransformationMethod());
            confirmPwdEdit.setTransformationMethod(new HideReturnsTransformationMethod());
        }

        // The old-password field gets only the paste word check. The new and confirm fields also
        // get the printable-ASCII check and have long-press disabled.
        oldPwdEdit.addTextChangedListener(new PasswordTextWatcher(oldPwdEdit, false));
        newPwdEdit.setLongClickable(false);
        newPwdEdit.addTextChangedListener(new PasswordTextWatcher(newPwdEdit, true));
        confirmPwdEdit.setLongClickable(false);
        confirmPwdEdit.addTextChangedListener(new PasswordTextWatcher(confirmPwdEdit, true));
        showPwdButton.setImageResource(R.drawable.ic_hide_pwd);
    }

    @Override
    public void onClick(View view) {
        String oldPwd;
        String newPwd;
        String confirmPwd;
        int i = view.getId();
        if (i == R.id.tv_forgetpwd) {
            LoginNavigator.startForgetPwd(this, "ACTION_LOGINED_FORGETPWD");
        } else if (i == R.id.btn_showpwd) {
            // Each tap flips the transformation method on all three fields, resets the carets in
            // the old and new fields, and swaps the icon.
            if (pwdVisible) {
                oldPwdEdit.setTransformationMethod(new HideReturnsTransformationMethod());
                newPwdEdit.setTransformationMethod(new HideReturnsTransformationMethod());
                confirmPwdEdit.setTransformationMethod(new HideReturnsTransformationMethod());
                moveCursorToEnd(oldPwdEdit);
                moveCursorToEnd(newPwdEdit);
                showPwdButton.setImageResource(R.drawable.ic_hide_pwd);
                pwdVisible = false;
                return;
            }
            oldPwdEdit.setTransformationMethod(new PasswordTransformationMethod());
            newPwdEdit.setTransformationMethod(new PasswordTransformationMethod());
            confirmPwdEdit.setTransformationMethod(new PasswordTransformationMethod());
            moveCursorToEnd(oldPwdEdit);
            moveCursorToEnd(newPwdEdit);
            showPwdButton.setImageResource(R.drawable.ic_show_pwd);
            pwdVisible = true;
        } else if (i == R.id.btn_cfmpwd) {
            oldPwd = oldPwdEdit.getText().toString();
            newPwd = newPwdEdit.getText().toString();
            confirmPwd = confirmPwdEdit.getText().toString();
            // Checks stop at the first failure. Example: an old password of "abc12" passes the
            // empty check but fails the 6-character minimum.
            if (TextUtils.isEmpty(oldPwd)) {
                showErrorDialog(R.string.setting_msg_pwd_old_null);
            } else if (oldPwd.length() < 6) {
                showErrorDialog(R.string.err_txt_password);
            } else if (TextUtils.isEmpty(newPwd)) {
                showErrorDialog(R.string.setting_msg_pwd_new_null);
            } else if (newPwd.length() < 6) {
                showErrorDialog(R.string.setting_msg_pwd_new_format_wrong);
            } else if (TextUtils.isEmpty(confirmPwd)) {
                showErrorDialog(R.string.welive_password_msg_second);
            } else if (TextUtils.isEmpty(confirmPwd) || !confirmPwd.equals(newPwd)) {
                showErrorDialog(R.string.more_txt_enteragainerr);
            } else if (!isLogined2()) {
                ToastUtil.showNetworkError();
            } else {
                // This progress dialog is hidden in the listener's onError and onAccountChanged;
                // onSuccess logs out instead.
                showProgress(getString(R.string.setting_msg_pwd_modifing), true, true);
                SecurityPresenter securityPresenter = (SecurityPresenter) getPresenter();
                // The plain new password is kept on the presenter before the request is sent.
                securityPresenter.pendingValue = newPwd;

                // 调用密码修改接口
                String oldMd5 = LoginModule.md5Lower(oldPwd);
                // Both passwords are hashed with md5Lower, and only the hashes go into the
                // request.
                String newMd5 = LoginModule.md5Lower(newPwd);
                AccountRegisterModule accountModule = ModuleManager.getInstance().getAccountRegisterModule();
                // The result reaches the presenter through ModPwdCallback, which wraps this
                // presenter-bound callback together with the account module.
                SecurityRequestCallback callback = new SecurityRequestCallback(securityPresenter, securityPresenter.getDelegateHelper());
                ModPwdRequest request = new ModPwdRequest();
                request.pcOldPwd = oldMd5;
                request.pcNewPwd = newMd5;
                ApiManager.getInstance().callApi(NetCmd.MM_ModPwd, request, new ModPwdCallback(accountModule, callback));
            }
        }
    }

    private void showErrorDialog(int messageResId) {
        DialogUtil.showSimpleDialogRes(this, messageResId, R.string.btn_ok, null).show();
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new SecurityPresenter(new SecurityPresenter.SecurityListener() {
            @Override
            public final void onSuccess() {
                // A successful change ends the session through the login module.
                ModuleManager.getInstance().getLoginModule().callLogout();
            }

            @Override
            public final void onError(int errCode) {
                PasswordSettingActivity.this.showWaitingDialog(false);
                ErrorMessages.showErrorToast(errCode);
            }

            @Override
            public final void onAccountChanged() {
                PasswordSettingActivity.this.showWaitingDialog(false);
                ToastUtil.showToastRes(R.string.welive_login_txt_change);
                // A changed account logs out and restarts the app, then this screen closes.
                AppInitializer.logoutAndRestart(PasswordSettingActivity.this, true);
                PasswordSettingActivity.this.finish();
            }
        });
    }

    /**
     * 输入校验：粘贴的非法内容或（可选）非可打印ASCII字符会被还原并提示错误。
     */
    final class PasswordTextWatcher implements TextWatcher {
        private EditText editText;
        /**
         * When true, any character outside printable ASCII (0x20 to 0x7E) is rejected.
         */
        private boolean needLength10;
        String beforeText = "";
        /**
         * Snapshot of the last accepted text, used as the value to restore when input is rejected.
         */
        String previousText;

        public PasswordTextWatcher(EditText editText, boolean needLength10) {
            this.editText = editText;
            this.needLength10 = needLength10;
        }

        public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (!PasswordSettingActivity.this.ignoreTextChange) {
                // Only insertions of two or more characters at once, such as a paste, are checked
                // for forbidden words. Single keystrokes skip this check.
                if (count >= 2) {
                    if (StringUtils.containsForbiddenWord(charSequence.subSequence(start, count + start).toString())) {
                        PasswordSettingActivity.this.ignoreTextChange = true;
                        editText.setText(previousText);
                        Editable text = editText.getText();
                        if (text instanceof Spannable) {
                            Selection.setSelection((Spannable) text, text.length());
                        }
                        editText.setError(PasswordSettingActivity.this.getString(R.string.registsetpass_txt_first_error));
                    }
                }
                if (needLength10) {
                    String replaceAll = charSequence.toString().replaceAll("[\\u0020-\\u007E]", "");
                    if (!replaceAll.equals("")) {
                        PasswordSettingActivity.this.ignoreTextChange = true;
                        editText.setText(previousText);
                        editText.setSelection(start);
                        editText.setError(PasswordSettingActivity.this.getString(R.string.sc_password_txt_support));
                    }
                }
            } else {
                // This event came from a reverting setText, so it only clears the flag.
                PasswordSettingActivity.this.ignoreTextChange = false;
            }
        }

        public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            // The snapshot is skipped during a revert, so previousText keeps pointing to the last
            // accepted text.
            if (!PasswordSettingActivity.this.ignoreTextChange) {
                previousText = charSequence.toString();
                this.beforeText = charSequence.toString();
            }
        }

        public final void afterTextChanged(Editable editable) {
            if (!PasswordSettingActivity.this.ignoreTextChange) {
                editable.toString().equals(this.beforeText);
            }
        }
    }
}
