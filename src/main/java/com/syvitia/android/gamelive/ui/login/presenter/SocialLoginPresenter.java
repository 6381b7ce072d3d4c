/*
 * Runs third-party sign-in for one activity. It builds one AuthManager per auth mode on first
 * request, caches it in a SparseArray, forwards activity results to every cached manager and
 * releases them in onDestroy. A successful auth passes the AuthInfo to loginWithAuth. That method
 * logs in over the socket or, if the socket is closed, starts connecting with registering set and
 * pendingAuth kept, so the status listener can resume on status 101. accountExists records a -402
 * login result and makes the next attempt send force=1 until clearRetryFlag or a different result
 * clears it.
 */
package com.syvitia.android.gamelive.ui.login.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.widget.Toast;

import com.syvitia.android.aidlbean.response.AuthResponse;
import com.syvitia.android.gamelive.auth.AuthCallback;
import com.syvitia.android.gamelive.auth.AuthInfo;
import com.syvitia.android.gamelive.auth.AuthManager;
import com.syvitia.android.gamelive.ui.login.view.LoginResultView;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.permission.PermissionCallback;
import com.syvitia.app.framework.util.permission.PermissionManager;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.tracking.EventRouter;
import com.syvitia.im.core.report.SignStepReport;
import com.syvitia.im.core.api.RequestHelper;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.sync.SyncAdapter;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.LoginModule;
import com.syvitia.im.core.module.account.model.LoginInfo;
import com.syvitia.im.core.module.system.SocketConnectModule;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

public final class SocialLoginPresenter extends BaseLifecycleHandler implements LoginResultView {
    /**
     * True while loginWithAuth waits for a socket connection or a login reply. It is cleared on
     * network failure, on the login reply, and by the listener.
     */
    boolean registering = false;
    boolean accountExists = false;

    Activity mActivity;
    private LoginInfo loginInfo;
    /**
     * The last successful auth, which the listener uses to resume after a connection. It is
     * cleared whenever onLoginFailed starts a new auth.
     */
    AuthInfo pendingAuth;

    LoginModule accountManager;
    LoginResultView.LoginResultViewCallback view;
    /**
     * Auth managers keyed by auth mode, each created once and reused for later requests of the
     * same mode.
     */
    private SparseArray<AuthManager> authProviders = new SparseArray<>();

    public SocialLoginPresenter(final Activity context, LoginResultView.LoginResultViewCallback view) {
        this.view = view;
        this.mActivity = context;
        accountManager = ModuleManager.getInstance().getLoginModule();
        loginInfo = accountManager.getLoginInfo();
        // Requests storage permission on creation. If it is denied while the activity is not
        // finishing, a dialog whose OK button cancels it and finishes the activity is shown.
        PermissionManager.getInstance().requestPermissions(mActivity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                    @Override
                    public void onPermissionDenied(final String permission) {
                        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && !mActivity.isFinishing()) {
                            DialogUtil.showSimpleDialogRes(mActivity, R.string.chat_txt_accessright_sdcard,
                                    R.string.btn_ok, (dialog, which) -> {
                                        dialog.cancel();
                                        mActivity.finish();
                                    }).show();
                        }
                    }

                    @Override
                    public void onAllPermissionsGranted() {
                    }
                });
    }

    @Override
    public void onInitialized() {
        super.registerWithType(ModuleManager.getInstance().getSystemService(),
                new SyncAdapter() {
                    @Override
                    public void onStatus(int nType, String strDesc) {
                        // While registering, status 101 resumes the login with pendingAuth and
                        // status 102 ends it with a network error.
                        if (registering) {
                            if (nType == 101) {
                                // Connected: continue the pending login
                                loginWithAuth(SocialLoginPresenter.this, pendingAuth);
                            } else {
                                // Any status other than 101 and 102 returns before the reset
                                // below, so the wait for a usable status continues.
                                if (nType != 102) {
                                    return;
                                }
                                view.showLoading(false);
                                ToastUtil.showNetworkError();
                            }
                        }
                        // Also reached after status 101, so the flag is false again once
                        // loginWithAuth returns, and a later status will not resend the login.
                        registering = false;
                    }
                }, 0);
    }

    @Override
    public void onDestroy() {
        // Release the auth services
        for (int i = 0; i < authProviders.size(); i++) {
            authProviders.valueAt(i).release();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult2(final int requestCode, final int resultCode, final Intent data) {
        // Dispatch events to all services
        for (int i = 0; i < authProviders.size(); i++) {
            authProviders.valueAt(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void clearRetryFlag(final boolean value) {
        // Resets the forced-login flag whatever value is passed.
        accountExists = false;
    }

    @Override
    public void onLoginFailed(int mode) {
        // Starts auth for the given mode despite the method name. pendingAuth is dropped first so
        // the listener cannot resume an older auth.
        pendingAuth = null;

        switch (mode) {
            case 360:
                SignStepReport.report("importFb");

                // For mode 360, loading is shown only when the named package is not installed;
                // mode 711 always shows it, and other modes never do.
                if (!ActivityContextUtil.isAppInstalled(getAppContext(), "com.facebook.katana")) {
                    view.showLoading(true);
                }
                break;
            case 711:
                SignStepReport.report("importGoogle");
                view.showLoading(true);
                break;
            default:
                break;
        }

        AuthManager authService = authProviders.get(mode);
        // Create the auth service on first use
        if (authService == null) {
            AuthManager.Builder builder = new AuthManager.Builder(mActivity);
            builder.authType = mode;
            builder.callback = new AuthCallback() {
                @Override
                public void onCancel() {
                    view.showLoading(false);
                    ToastUtil.showToastRes(R.string.register_btn_failed);
                }

                @Override
                public void onSuccess(AuthInfo authInfo) {
                    // Kept so that, if the socket is closed, the listener can retry this auth
                    // after connecting.
                    pendingAuth = authInfo;
                    view.showLoading(false);
                    switch (authInfo.type) {
                        case 360:
                            SignStepReport.report("importYes");
                            break;
                        case 711:
                            SignStepReport.report("importGoogleYes");
                            break;
                        default:
                            break;
                    }
                    loginWithAuth(SocialLoginPresenter.this, authInfo);
                }

                @Override
                public void onError(Exception e) {
                    switch (mode) {
                        case 360:
                            if (e != null) {
                                try {
                                    logEvent("fbRegFail", e);
                                } catch (Exception ex) {
                                    Logger.e("PreLoginActivity FacebookCallback onError reportEvent = " + e.getMessage());
                                }
                                // For mode 360 with an exception, message "4" selects the
                                // system-time toast and any other message the token toast. The
                                // generic failure toast below is shown as well.
                                if ("4".equals(e.getMessage())) {
                                    ToastUtil.showToastRes(R.string.login_err_systemtime, Toast.LENGTH_LONG);
                                } else {
                                    ToastUtil.showToastRes(R.string.err_txt_fb_token_invalid, Toast.LENGTH_LONG);
                                }
                                Logger.e("PreLoginActivity FacebookCallback onError = " + e.getMessage());
                            }
                            break;
                        case 711:
                            logEvent("googleRegFail", e);
                            break;
                        default:
                            break;
                    }
                    ToastUtil.showToastRes(R.string.register_btn_failed);
                    view.showLoading(false);
                }
            };
            authService = builder.build();

            authProviders.put(mode, authService);
        }
        // Show the Login window
        authService.login();
    }

    static void logEvent(String event, Exception result) {
        // Adds the exception text as detail only when one is given; for example,
        // logEvent("googleRegFail", null) reports just the event name.
        if (result == null) {
            SignStepReport.report(event);
        } else {
            SignStepReport.report(event, result.toString());
        }
    }

    private static void loginWithAuth(final SocialLoginPresenter self, AuthInfo authInfo) {
        // A null auth returns without touching registering or the loading view.
        if (authInfo == null) {
            return;
        }
        self.registering = true;
        self.view.showLoading(true);

        SocketConnectModule socketService = ModuleManager.getInstance().getSystemService();
        // Check the network
        if (!NetworkUtil.isNetworkAvailable(self.getAppContext())) {
            self.registering = false;
            self.view.showLoading(false);
            ToastUtil.showToastRes(R.string.announcement_network_txt);
            return;
        }
        // Start login process
        if (socketService.isSocketConnected()) {
            RequestHelper.setSocketConfig(self.getAppContext(), 0, null, false);
            // Sends force 1 only when the previous login reply was -402.
            int force = self.accountExists ? 1 : 0;
            self.accountManager.loginWithAccount(authInfo.authKey, authInfo.token, authInfo.secret,
                    force, new RequestCallback(self.getDelegateHelper()) {
                        @Override
                        public void deliver(int status, Object _response) {
                            AuthResponse response = (AuthResponse) _response;
                            self.registering = false;
                            // Any reply other than -402 clears the flag, so the forced retry is
                            // requested once per -402.
                            self.accountExists = status == -402;
                            if (status == 0) {
                                // The response is read only on status 0, where iNewUser == 1
                                // counts as a registration and records the two register tracking
                                // events.
                                if (response.iNewUser == 1) {
                                    if (authInfo.type == 360) {
                                        SignStepReport.report("newFb");
                                    } else if (authInfo.type == 711) {
                                        SignStepReport.report("newGoogle");
                                    }
                                    SignStepReport.report("done");
                                    EventRouter.track("register", 1, null);
                                    EventRouter.track("register", 2, null);
                                } else {
                                    if (authInfo.type == 360) {
                                        SignStepReport.report("fbLogin");
                                    } else if (authInfo.type == 711) {
                                        SignStepReport.report("googleLogin");
                                    }
                                }
                            } else {
                                if (authInfo.type == 360) {
                                    SignStepReport.report("fbRegFail", String.valueOf(status));
                                } else if (authInfo.type == 711) {
                                    SignStepReport.report("googleRegFail", String.valueOf(status));
                                }
                            }
                            // Every status goes to the view together with the auth type, whether
                            // the login succeeded or failed.
                            self.view.onResult(status, authInfo.type);
                        }
                    });
        } else {
            // Loading stays shown and registering stays true, so the listener's status 101 branch
            // calls this method again with pendingAuth.
            socketService.connectServer();
        }
    }
}
