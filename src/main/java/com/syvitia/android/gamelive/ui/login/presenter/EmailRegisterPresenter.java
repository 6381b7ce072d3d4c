/*
 * Drives an email sign-up: it suggests an email from the device accounts, checks a name, requests
 * an email code with a reCAPTCHA retry, submits the registration and then saves the finished
 * login. Each server step needs an open socket. When the socket is closed, the method sets one of
 * three pending flags and starts connecting, and the status listener set up in onInitialized acts
 * on that flag when the connection reports back. Registration inputs are read from SystemConfig
 * keys. Of these, only "logined_pwd" is written here, by onSocialAuthResult before it calls
 * savePassword. cancelSocialLogin clears "regist_email" and "regist_name". Every outcome goes to
 * the view callback given to the constructor.
 */
package com.syvitia.android.gamelive.ui.login.presenter;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.syvitia.android.aidlbean.response.EmailOptResponse;
import com.syvitia.android.gamelive.service.MsgService;
import com.syvitia.android.gamelive.ui.login.view.SocialLoginView;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.StringUtils;
import com.syvitia.app.framework.util.permission.PermissionCallback;
import com.syvitia.app.framework.util.permission.PermissionManager;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.tracking.EventRouter;
import com.syvitia.im.core.report.SignStepReport;
import com.syvitia.im.core.api.RequestHelper;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.sync.SyncAdapter;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.AccountRegisterModule;
import com.syvitia.im.core.module.account.LoginModule;
import com.syvitia.im.core.module.account.model.LoginInfo;
import com.syvitia.im.core.module.system.SocketConnectModule;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.module.system.model.Country;
import com.syvitia.util.DateTimeUtils;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import java.util.List;

public final class EmailRegisterPresenter extends BaseLifecycleHandler implements SocialLoginView {
    /**
     * One flag per server step (name check, code request, registration), each set when that step
     * found the socket closed and started a connection, and read by the listener registered in
     * onInitialized.
     */
    boolean pendingNameCheck = false;
    boolean pendingCodeRequest = false;
    boolean pendingRegister = false;


    /**
     * Set from the last email-code response's iBannedGoogleFlag and read by savePassword, where it
     * adds the "registrationData" report on success; a null response leaves the previous value in
     * place.
     */
    boolean googleBanned;

    SocialLoginView.SocialLoginViewCallback view;

    public EmailRegisterPresenter(SocialLoginView.SocialLoginViewCallback view) {
        this.view = view;
    }

    /**
     * Registers a status listener on the system service with type 0, through the base class, so
     * each connection status reaches the pending flags below.
     */
    @Override
    public void onInitialized() {
        super.registerWithType(ModuleManager.getInstance().getSystemService(),
                new SyncAdapter() {
                    @Override
                    public void onStatus(int nType, String strDesc) {
                        // pendingRegister is cleared only for statuses 101, -1, -65534, -65538 and
                        // 102; any other status leaves it set, so a later status can still end the
                        // wait.
                        if (pendingRegister) {
                            if (nType == 101) {
                                pendingRegister = false;
                                // On 101 the registration request is not resent here; the view is
                                // told through onConnected and decides what to do next.
                                view.onConnected();

                            } else if (nType == -1) {
                                view.onSocialResult(false, null);
                                ToastUtil.showToastRes(R.string.err_txt_sys);
                                pendingRegister = false;
                            } else if (nType == -65534 ||
                                    nType == -65538) {
                                view.onSocialResult(false, null);
                                ToastUtil.showToastRes(R.string.err_txt_connect_server_fail);
                                pendingRegister = false;
                            } else if (nType == 102) {
                                view.onSocialResult(false, null);
                                ToastUtil.showNetworkError();
                                pendingRegister = false;
                            }
                        }
                        // The name-check and code-request flags are cleared on any status, success
                        // or failure, and the view is notified instead of the request being
                        // reissued.
                        if (pendingNameCheck) {
                            pendingNameCheck = false;
                            view.onSocialStart();
                        }
                        if (pendingCodeRequest) {
                            pendingCodeRequest = false;
                            view.onSocialCancel();
                        }
                    }
                }, 0);
    }

    @Override
    public void startSocialLogin(Activity context) {
        PermissionManager.getInstance().requestPermissions(context,
                new String[]{Manifest.permission.GET_ACCOUNTS},
                new PermissionCallback() {
                    @Override
                    public void onAllPermissionsGranted() {
                        SignStepReport.report("readMail");
                        Account[] accounts = AccountManager.get(getAppContext()).getAccounts();
                        // With no accounts, nothing is reported and the view is not called.
                        if (accounts.length == 0) {
                            return;
                        }
                        String candidate = null;
                        for (Account account : accounts) {
                            String name = account.name;
                            if (!TextUtils.isEmpty(name) && StringUtils.isEmail(name)) {
                                candidate = name;
                                SignStepReport.report("gotMail");
                                break;
                            }
                        }

                        // If no account name was an email, candidate stays null and the view gets
                        // no call.
                        if (!TextUtils.isEmpty(candidate)) {
                            view.onSocialError(candidate);
                        }
                    }

                    @Override
                    public void onPermissionDenied(String permission) {

                    }
                });
    }

    @Override
    public void onSocialAuthResult(String email, String nickname, String account, String passwordMd5) {
        // The lowercase MD5 of the account is committed under "logined_pwd" before savePassword
        // runs, because savePassword reads that key as the password it sends to registerAccount.
        SystemConfig.getInstance().putString("logined_pwd", LoginModule.md5Lower(account));
        SystemConfig.getInstance().commit();
        SignStepReport.report("next");
        savePassword(email, passwordMd5);
    }

    @Override
    public void savePassword(String nickname, String pwd) {
        // Network type 0 is treated as offline: a long toast is shown and no progress or request
        // starts.
        if (NetworkUtil.getNetworkType(getAppContext()) == 0) {
            ToastUtil.showToastRes(R.string.notice_tip_txt_network, Toast.LENGTH_LONG);
            return;
        }
        // Progress is shown before the socket check, so on the connect-first path the listener's
        // failure branches are what send onSocialResult(false) to hide it.
        view.onSocialResult(true, getAppContext().getString(R.string.regist_txt_progress));

        SocketConnectModule module = ModuleManager.getInstance().getSystemService();
        // Connect first if needed
        if (!module.isSocketConnected()) {
            // With the socket closed, the request is not queued. The listener only calls
            // view.onConnected on status 101, so the registration has to be started again from
            // there.
            pendingRegister = true;
            module.connectServer();
            return;
        }
        RequestHelper.setSocketConfig(getAppContext(), 0, null, false);

        // Empty strings are sent for both country fields when getCurrentCountry returns null.
        String countryCode = "";
        String countryFriendName = "";

        Country country = ModuleManager.getInstance().getNotifyService().getCurrentCountry();
        if (country != null) {
            countryCode = country.name;
            countryFriendName = country.region;
        }

        String loginArea = DateTimeUtils.timeZoneOffset();
        String language = SystemConfig.getLanguage();

        String nickName = SystemConfig.getInstance().getString("regist_name", "");
        String password = SystemConfig.getInstance().getString("logined_pwd", "");

        // The first argument is this method's first parameter (the email from onSocialAuthResult),
        // followed by the stored name and password hash, the time-zone offset and the language.
        // The value 3 is the same one cancelSocialLogin writes as the login type.
        ModuleManager.getInstance().getAccountRegisterModule().registerAccount(nickname, nickName, password, loginArea, language,
                "", countryCode, countryFriendName, 3, pwd,
                new RequestCallback(getDelegateHelper()) {
                    @Override
                    public void deliver(int status, Object response) {
                        // Only status 0 records the two register tracking events, and it adds
                        // "registrationData" only when the last code response set googleBanned.
                        if (status == 0) {
                            EventRouter.track("register", 1, null);
                            EventRouter.track("register", 2, null);
                            if (googleBanned) {
                                SignStepReport.report("registrationData");
                            }
                        }
                        // Every status, including 0, is passed to the view, which decides between
                        // success and failure.
                        view.onSocialRetry(status);
                    }
                });

    }

    @Override
    public boolean isSocialLoginAvailable() {
        // Returns true only when a running process named like this app's package has
        // IMPORTANCE_FOREGROUND. A null ActivityManager or a null process list gives false.
        ActivityManager am = (ActivityManager) FacebookSdk
                .getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = FacebookSdk.getApplicationContext().getPackageName();

        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        if (procInfos == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
            if (processInfo.processName.equals(packageName) &&
                    processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showError(final String uiEmailAddress) {
        // Check network first
        if (!NetworkUtil.isNetworkAvailable(getAppContext())) {
            ToastUtil.showToastRes(R.string.announcement_network_txt);
            return;
        }
        SocketConnectModule module = ModuleManager.getInstance().getSystemService();
        // Check the connection
        if (!module.isSocketConnected()) {
            pendingNameCheck = true;
            // Start connecting
            module.connectServer();
            return;
        }
        // Cleared because the check is sent now; the listener must not also fire onSocialStart for
        // it.
        pendingNameCheck = false;

        AccountRegisterModule.checkNickName(uiEmailAddress, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int status, Object response) {
                if (status == 0) {
                    return;
                } else {
                    view.onSocialCode(status);
                }
            }
        });
    }

    @Override
    public void cancelSocialLogin() {
        // Ends registration: it records the stored email as the login account with type 3, clears
        // the registration keys and starts MsgService. A failure to start the service is only
        // printed, and the final report still runs.
        String email = SystemConfig.getInstance().getString("regist_email", "");
        SignStepReport.report("mailOk", email);
        // Save login account info
        LoginModule manager = ModuleManager.getInstance().getLoginModule();
        LoginInfo loginInfo = manager.getLoginInfo();
        // The fields are set on the object getLoginInfo returned, and saveLoginInfo is called
        // afterwards to store them.
        loginInfo.account = email;
        loginInfo.type = 3;
        manager.saveLoginInfo();

        // Clear the pending registration data
        SystemConfig.getInstance().putString("regist_email", "");
        SystemConfig.getInstance().putString("regist_name", "");
        SystemConfig.getInstance().commit();
        SignStepReport.report("done");
        try {
            MsgService.start(getAppContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        SignStepReport.report("newuin");

    }

    /**
     * Static, so the one-minute block applies across all instances of this presenter. Zero means
     * no block, because the current time minus 0 is far above 60000.
     */
    static long lastCaptchaFailTime;

    @Override
    public void saveAccount(final String email, String result) {
        // Block requests for a minute after a failed reCAPTCHA check
        if (System.currentTimeMillis() - lastCaptchaFailTime <= 60 * 1000) {
            ToastUtil.showToastRes(R.string.accountverify_txt_detected);
            return;
        }
        // The stamp is reset once the window has passed, so the next failure starts a fresh
        // minute.
        lastCaptchaFailTime = 0;
        // Check network first
        if (!NetworkUtil.isNetworkAvailable(getAppContext())) {
            ToastUtil.showToastRes(R.string.announcement_network_txt);
            return;
        }
        SocketConnectModule module = ModuleManager.getInstance().getSystemService();
        // Check the connection
        if (!module.isSocketConnected()) {
            pendingCodeRequest = true;
            // Start connecting
            module.connectServer();
            return;
        }
        // Cleared because the request goes out now, keeping the listener from calling
        // onSocialCancel for it.
        pendingCodeRequest = false;

        RequestHelper.setSocketConfig(getAppContext(), 0, null, false);
        // Report names split on whether a token is present, so first requests and token retries
        // are counted apart.
        if (TextUtils.isEmpty(result)) {
            SignStepReport.report("reqCode");
        } else {
            SignStepReport.report("resultJudgment");
        }
        AccountRegisterModule.sendEmailCaptcha(email, result, true,
                new RequestCallback(getDelegateHelper()) {
                    @Override
                    public void deliver(int status, Object _response) {
                        EmailOptResponse response = (EmailOptResponse) _response;
                        Logger.d("send captcha ret= " + status);
                        if (response != null && response instanceof EmailOptResponse) {
                            // The flag is updated only when a response object came back.
                            googleBanned = response.iBannedGoogleFlag == 1;
                        }
                        // Status -486 starts a reCAPTCHA challenge unless the device is offline,
                        // in which case only a network toast is shown.
                        if (status == -486) {
                            boolean offline = NetworkUtil.getNetworkType(getAppContext()) == 0;
                            if (offline) {
                                ToastUtil.showToastRes(R.string.notice_tip_txt_network);
                                return;
                            }
                            SignStepReport.report("machVerification");
                            // Run a reCAPTCHA check, then request the code again with its token.
                            String siteKey = getAppContext().getString(R.string.recaptcha_site_key);
                            // On success, the token goes back into saveAccount, so the retry
                            // passes the rate-limit, network and socket checks again and is
                            // reported on the "result" branches.
                            SafetyNet.getClient(getAppContext()).verifyWithRecaptcha(siteKey)
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(Exception e) {
                                            SignStepReport.report("registeredExcess");
                                            if (e instanceof ApiException) {
                                                ApiException apiException = (ApiException) e;
                                                // Status 17 hands control to view.onPasswordSaved,
                                                // and 7 and 15 only show toasts. Any other code, or
                                                // an exception that is not an ApiException, stamps
                                                // lastCaptchaFailTime and blocks saveAccount for the
                                                // next minute.
                                                switch (apiException.getStatusCode()) {
                                                    case 17:
                                                        view.onPasswordSaved();
                                                        break;
                                                    case 7:
                                                        ToastUtil.showToastRes(R.string.common_txt_neterror);
                                                        break;
                                                    case 15:
                                                        ToastUtil.showToastRes(R.string.chat_voicesim_txt_overtime);
                                                        break;
                                                    default:
                                                        lastCaptchaFailTime = System.currentTimeMillis();
                                                        ToastUtil.showToastRes(R.string.accountverify_txt_detected);
                                                        break;
                                                }
                                            } else {
                                                lastCaptchaFailTime = System.currentTimeMillis();
                                                ToastUtil.showToastRes(R.string.accountverify_txt_detected);
                                            }
                                        }
                                    })
                                    .addOnSuccessListener(new OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse>() {
                                        @Override
                                        public void onSuccess(SafetyNetApi.RecaptchaTokenResponse recaptchaResponse) {
                                            SignStepReport.report("verificationPassed");
                                            String userResponseToken = recaptchaResponse.getTokenResult();
                                            saveAccount(email, userResponseToken);
                                        }
                                    });
                        } else if (status == 0) {
                            ToastUtil.showToast(getAppContext().getString(R.string.accountverify_txt_sent));
                            if (TextUtils.isEmpty(result)) {
                                SignStepReport.report("codeSuccessfully");
                            } else {
                                SignStepReport.report("resultSuccessful");
                            }
                            // Only a successful send moves the view forward. Other statuses show
                            // an error toast chosen by status and leave the view where it is.
                            view.onAccountSaved();
                        } else {
                            ErrorMessages.showErrorToast(status);
                            if (TextUtils.isEmpty(result)) {
                                SignStepReport.report("codeWrong");
                            } else {
                                SignStepReport.report("resultFailed");
                            }
                        }
                    }
                });
    }
}
