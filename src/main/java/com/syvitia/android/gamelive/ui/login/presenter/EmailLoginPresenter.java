/*
 * Sends a sign-in code, or checks a password-reset application, for an email, connecting the
 * socket first when needed. Each request records its kind in pendingAction (1 for the sign-in
 * code, 2 for the reset check) and the address in pendingEmail. If the socket is down, the request
 * only starts the connection, and the status handler from onInitialized runs the recorded request
 * once status 101 arrives. Results go back to the screen through EmailViewCallback.
 */
package com.syvitia.android.gamelive.ui.login.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.syvitia.android.aidlbean.response.EmailOptResponse;
import com.syvitia.android.gamelive.ui.login.view.EmailView;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.sync.SyncAdapter;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.AccountRegisterModule;
import com.syvitia.im.core.module.account.model.LoginInfo;
import com.syvitia.im.core.module.system.SocketConnectModule;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

public final class EmailLoginPresenter extends BaseLifecycleHandler implements EmailView {

    /**
     * <变量>
     */
    int pendingAction = 0;

    /**
     * <UI>
     */
    EmailViewCallback view;

    private LoginInfo loginInfo;
    private String pendingEmail;
    /**
     * < 构造方法 >
     */
    public EmailLoginPresenter(EmailViewCallback view) {
        this.view = view;
        loginInfo = ModuleManager.getInstance().getLoginModule().getLoginInfo();
        callbacksEnabled = true;
    }

    /**
     * < 监听连接状态 >
     */
    @Override
    public void onInitialized() {
        super.onInitialized();
        super.registerWithType(ModuleManager.getInstance().getSystemService(), new SyncAdapter() {
            @Override
            public void onStatus(int iRet, final String error) {
                // 是否有等待的请求
                if (pendingAction == 0) {
                    return;
                }
                if (iRet == 102) {
                    // Socket连接失败
                    ErrorMessages.showErrorToast(iRet);
                    view.showLoading(false);
                }
                else if (iRet == 101) {
                    // Any other nonzero action, which is 2 from requestPasswordReset, runs the
                    // status check.
                    if (pendingAction == 1) {
                        sendSignInCode();
                    }
                    else {
                        checkEmailStatus();
                    }
                }
                pendingAction = 0;
            }
        }, 0);
    }

    @Override
    public AccountInfo getAccountInfo() {
        return ModuleManager.getInstance().getAccountInfo();
    }

    /**获取邮箱地址 */
    @Override
    public String getBindEmail() {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        // Prefers the email bound to the current account, falls back to the last login account,
        // and returns null when both are empty.
        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getBindEmail())) {
            return accountInfo.getBindEmail();
        } else if (!TextUtils.isEmpty(loginInfo.account)) {
            return loginInfo.account;
        }
        return null;
    }

    /**发送登入验证码 */
    @Override
    public void requestSignInCode(String email) {
        pendingAction = 1;
        pendingEmail = email;
        // Network type 0 takes the offline branch: a long toast, the wait cleared, and no loading
        // shown.
        if (NetworkUtil.getNetworkType(getAppContext()) == 0) {
            ToastUtil.showToastRes(R.string.notice_tip_txt_network, Toast.LENGTH_LONG);
            pendingAction = 0;
            return;
        } else {
            SocketConnectModule socketConnectModule = ModuleManager.getInstance().getSystemService();
            boolean connected = socketConnectModule.isSocketConnected();
            // Without a socket, only the connection starts; onStatus sends the request later using
            // pendingEmail.
            if (!connected) {
                socketConnectModule.connectServer();
            } else {
                sendSignInCode();
            }
        }
        // Loading is shown for both the immediate send and the deferred one; in this class only
        // the 102 status path hides it.
        view.showLoading(true);
    }

    /**重设密码 */
    @Override
    public void requestPasswordReset(String email) {
        // Same flow as requestSignInCode, except that the request sent, now or later, is the
        // status check.
        pendingAction = 2;
        pendingEmail = email;
        if (NetworkUtil.getNetworkType(getAppContext()) == 0) {
            ToastUtil.showToastRes(R.string.notice_tip_txt_network, Toast.LENGTH_LONG);
            pendingAction = 0;
            return;
        } else {
            SocketConnectModule socketConnectModule = ModuleManager.getInstance().getSystemService();
            boolean connected = socketConnectModule.isSocketConnected();
            if (!connected) {
                socketConnectModule.connectServer();
            } else {
                checkEmailStatus();
            }
        }
        view.showLoading(true);
    }

    void checkEmailStatus() {
        // Clearing the wait first stops a later status event from sending the request again.
        pendingAction = 0;
        ModuleManager.getInstance().getAccountRegisterModule();
        AccountRegisterModule.sendEmailCodeType5(pendingEmail, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int iRet, Object privateData) {
                // A failed call or a missing response reports status 0 and reviewed time 0, along
                // with the real result code.
                EmailOptResponse response = (EmailOptResponse) privateData;
                if (view != null) {
                    if (iRet != 0 || response == null) {
                        view.onApplyStatus(iRet, 0, 0);
                    } else {
                        view.onApplyStatus(iRet, response.iApplyStatus, response.iReviewedTime);
                    }
                }
            }
        });
    }

    void sendSignInCode() {
        pendingAction = 0;
        ModuleManager.getInstance().getAccountRegisterModule().sendEmailCode(pendingEmail, "", 4, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int iRet, Object privateData) {
                // Every result code, success included, is handed to onVerifyError.
                if (view != null) {
                    view.onVerifyError(iRet);
                }
            }
        });
    }
}
