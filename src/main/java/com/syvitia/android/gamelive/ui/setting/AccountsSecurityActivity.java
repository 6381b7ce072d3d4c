/*
 * Shows the account-security settings screen and updates it from its presenter's binding results.
 * onCreate finds the rows, sends their clicks to this activity and calls refreshViews, which casts
 * the presenter to AccountBindView and calls startBinding then cancelBinding; onResume repeats
 * that refresh. The presenter is built with this activity as its AccountBindCallback, whose
 * methods onBindResult, onBindFailed, onBindErrorCode and onUnbindDone update the email, password
 * and verification rows or end the session. The delete-account row opens a password or
 * confirmation dialog whose answer goes back to the presenter through setBindTarget.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;
import com.syvitia.android.gamelive.AppInitializer;
import com.syvitia.android.gamelive.ui.login.LoginNavigator;
import com.syvitia.android.gamelive.ui.setting.contract.AccountBindView;
import com.syvitia.android.gamelive.ui.setting.presenter.AccountSecurityPresenter;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.SettingItemView;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.LoginModule;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

/**
 * Description:        安全设置
 */
public class AccountsSecurityActivity extends BaseActivity implements View.OnClickListener, AccountBindView.AccountBindCallback {
    private SettingItemView idItem;
    private LinearLayout emailItem;
    private TextView emailText;
    private SettingItemView emailConfirmItem;
    private SettingItemView passwordItem;
    private SettingItemView deleteAccountItem;

    /**
     * Protected, so only classes in this package or subclasses can open the screen; the intent
     * carries no extras.
     */
    protected static void start(Context context) {
        context.startActivity(new Intent(context, AccountsSecurityActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_accounts_security);
        // titleBar comes from BaseActivity and is null-checked before the title is set and the
        // back button is wired to finish this activity.
        TitleBarView titleBarView = titleBar;
        if (titleBarView != null) {
            titleBarView.setTitleResId(R.string.register_btn_email);
            titleBarView.setBackClickFinish(this);
        }

        idItem = (SettingItemView) findViewById(R.id.siv_id);
        emailItem = (LinearLayout) findViewById(R.id.siv_email);
        emailText = (TextView) findViewById(R.id.tv_email_text);
        emailConfirmItem = (SettingItemView) findViewById(R.id.siv_email_confirm);
        passwordItem = (SettingItemView) findViewById(R.id.siv_password);
        deleteAccountItem = (SettingItemView) findViewById(R.id.siv_delete_account);
        // The delete row is hidden here, although its click listener is still attached below.
        deleteAccountItem.setVisibility(View.GONE);

        emailItem.setOnClickListener(this);
        emailConfirmItem.setOnClickListener(this);
        passwordItem.setOnClickListener(this);
        deleteAccountItem.setOnClickListener(this);

        // Runs the first refresh; onResume runs it again, so a fresh start calls refreshViews
        // twice in a row.
        refreshViews();
    }

    /**
     * Calls startBinding then cancelBinding each time. It also disables the ID row again, so the
     * row shows no arrow and ignores taps even though onClick still has a branch for siv_id.
     */
    private void refreshViews() {
        AccountBindView accountBindView = (AccountBindView) getPresenter();
        accountBindView.startBinding();
        accountBindView.cancelBinding();
        // 去掉id修改
        idItem.setRightImgVisible(false);
        idItem.setOnClickListener(null);
        idItem.setClickable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshViews();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.siv_id) {
            // Request code 103 is matched in onActivityResult, which calls startBinding again when
            // this screen returns.
            SCIDSettingActivity.start(this, 103);

        } else if (id == R.id.siv_email) {
            SetEmailActivity.start(this);

        } else if (id == R.id.siv_email_confirm) {
            SendVerifyEmailActivity.start(this);

        } else if (id == R.id.siv_password) {
            PasswordSettingActivity.start(this);

        } else if (id == R.id.siv_delete_account) {
            // The event is sent before the login check, so it is counted even when the user is not
            // logged in.
            StatisticsAgent.getInstance().onEvent("04010017");
            if (isLogined2()) {
                // Bound accounts must re-enter their password, and unbound ones only confirm. A
                // dialog that is already showing is not created again, so repeated taps do not
                // stack dialogs.
                if (((AccountBindView) getPresenter()).isBound()) {
                    if (deletePasswordDialog == null || !deletePasswordDialog.isShowing()) {
                        // The listener dismisses the dialog first, so it closes even when the
                        // network check fails and only the network toast is shown.
                        deletePasswordDialog = DialogUtil.showInputDialogRes(this, 0, R.string.live_delete_txt_account, R.string.common_btn_send, R.string.btn_cancel, true, 20, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int index) {
                                dialogInterface.dismiss();
                                if (!NetworkUtil.isNetworkAvailable(AccountsSecurityActivity.this)) {
                                    ToastUtil.showToastRes(R.string.notice_tip_txt_network, Toast.LENGTH_LONG);
                                    return;
                                }
                                // The trimmed input is passed through LoginModule.md5Lower, and
                                // only that hash reaches setBindTarget. The progress view is shown
                                // before the request is made.
                                String target = LoginModule.md5Lower(DialogUtil.findPasswordView(dialogInterface).getText().toString().trim());
                                showProgressById(R.string.setting_profile_txt_deleting, true);
                                ((AccountBindView) getPresenter()).setBindTarget(target);
                            }
                        }, null);
                        // The dialog's tv_forget view is reused as a forget-password link, so the
                        // dialog layout must contain that view.
                        TextView btnLeft = (TextView) deletePasswordDialog.findViewById(R.id.tv_forget);
                        btnLeft.setText(R.string.login_btn_forget_pass);
                        btnLeft.setVisibility(View.VISIBLE);
                        btnLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens forgot-password with the logged-in action string, then
                                // dismisses the password dialog through the field.
                                LoginNavigator.startForgetPwd(AccountsSecurityActivity.this, "ACTION_LOGINED_FORGETPWD");
                                deletePasswordDialog.dismiss();
                            }
                        });
                        // findPasswordView may return null here, so the hint is set only when a
                        // field is found.
                        EditText etPassword = DialogUtil.findPasswordView(deletePasswordDialog);
                        if (etPassword != null) {
                            etPassword.setHint(R.string.group_profile_delete_edit_hint);
                        }
                    }
                } else {
                    if (deleteConfirmDialog == null || !deleteConfirmDialog.isShowing()) {
                        deleteConfirmDialog = DialogUtil.showNoticeDialogRes(this, R.string.live_delete_txt_account, R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                // Login state is checked again when the user confirms, not only
                                // when the dialog opened. Unbound accounts send an empty string to
                                // setBindTarget instead of a password hash.
                                if (isLogined2()) {
                                    if (!NetworkUtil.isNetworkAvailable(AccountsSecurityActivity.this)) {
                                        ToastUtil.showToastRes(R.string.notice_tip_txt_network, Toast.LENGTH_LONG);
                                        return;
                                    }
                                    showProgressById(R.string.setting_profile_txt_deleting, true);
                                    ((AccountBindView) getPresenter()).setBindTarget("");
                                }
                            }
                        }, null);
                        // Unlike the password dialog, this one is shown explicitly after it is
                        // created.
                        deleteConfirmDialog.show();
                    }
                }
            }
        }
    }

    /**
     * Both dialogs are kept as fields so onClick can tell whether one is already showing. The
     * forget-link listener also reads deletePasswordDialog to dismiss it.
     */
    Dialog deletePasswordDialog;
    private Dialog deleteConfirmDialog;


    @Override
    public final void onBindFailed(String bindTarget) {
        if (TextUtils.isEmpty(bindTarget)) {
            idItem.setRightText(getResources().getString(R.string.setting_linkid_txt_null));
        } else {
            idItem.setRightText(bindTarget);
        }
    }

    @Override
    public final void onBindResult(String bindTarget, String status) {
        // With an empty target, the row shows the placeholder with an arrow and stays tappable,
        // and the password and verification rows are hidden. With a non-empty target, the row
        // shows the target without an arrow and is no longer tappable, and both other rows appear.
        if (TextUtils.isEmpty(bindTarget)) {
            emailText.setText(getResources().getString(R.string.setting_linkid_txt_null));
            emailText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_arrow, 0);
            emailText.setGravity(Gravity.RIGHT);
            emailItem.setClickable(true);

            passwordItem.setVisibility(View.GONE);
            emailConfirmItem.setVisibility(View.GONE);
        } else {
            emailText.setText(bindTarget);
            emailText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            emailText.setGravity(Gravity.RIGHT);
            emailItem.setClickable(false);

            passwordItem.setVisibility(View.VISIBLE);
            emailConfirmItem.setVisibility(View.VISIBLE);
            // An empty status is shown as verified in color t2. Any non-empty status, for example
            // "0", is shown as not verified in color t3.
            if (TextUtils.isEmpty(status)) {
                emailConfirmItem.setRightText(getString(R.string.accountverify_txt_alreadyverify));
                emailConfirmItem.setRightTextColor(ContextCompat.getColor(this, R.color.text_color_t2));
            } else {
                emailConfirmItem.setRightText(getString(R.string.accountverify_txt_noverify));
                emailConfirmItem.setRightTextColor(ContextCompat.getColor(this, R.color.text_color_t3));
            }
        }
    }

    @Override
    public final void onUnbindDone() {
        // Records the event and switches statistics into guest mode before logging out.
        StatisticsAgent.getInstance().onEvent("04010101");
        StatisticsAgent.getInstance().guestMode = true;
        StatisticsAgent.getInstance().commitGuestMode();

        // Waits 2000 ms, then on the UI thread hides the waiting dialog, clears stored login info,
        // calls logout and restarts the app.
        Task.delay(2000L).continueWith(new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) throws Exception {
                showWaitingDialog(false);
                LoginModule loginModule = ModuleManager.getInstance().getLoginModule();
                LoginModule.clearLoginInfo();
                loginModule.callLogout();
                AppInitializer.logoutAndRestart(AccountsSecurityActivity.this, false);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR, null);
    }

    @Override
    public final void onBindErrorCode(int errorCode) {
        // Hides the waiting dialog first, so every error path ends the progress shown by the
        // delete dialogs.
        showWaitingDialog(false);
        // -65534 maps to the network toast and -12 to the wrong-password toast. Every other code
        // goes to ErrorMessages.showErrorToast.
        if (errorCode == -65534) {
            ToastUtil.showToastRes(R.string.notice_tip_txt_network, Toast.LENGTH_LONG);
        } else if (errorCode == -12) {
            ToastUtil.showToastRes(R.string.chatroom_setting_msg_pwd_error, Toast.LENGTH_LONG);
        } else {
            ErrorMessages.showErrorToast(errorCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 103, used for the ID-setting screen, triggers startBinding. resultCode
        // and data are ignored.
        if (requestCode == 103) {
            ((AccountBindView) getPresenter()).startBinding();
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // Passes this activity as the callback. refreshViews, onClick and onActivityResult cast
        // the presenter to AccountBindView, so the presenter must also implement that type.
        return new AccountSecurityPresenter(this);
    }
}
