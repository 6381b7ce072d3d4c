/*
 * Sends registration, nickname-check, account-verification and email-code requests through
 * ApiManager. Each method builds a request bean, fills its fields and passes a callback that
 * forwards the server result to the caller's RequestCallback. Registration marks the login session
 * valid before sending and clears it once a result arrives or the send throws. On success it
 * records the new-user flag, notifies the LoginModule listeners, stores the server time and last
 * user, and runs the login-success and login-data steps. The email methods differ mainly in the
 * operation code they set and in whether they attach a random encryption key.
 */
package com.syvitia.im.core.module.account;

import com.syvitia.im.core.listeners.ContactDelegate;
import android.content.Context;
import android.text.TextUtils;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.CheckNickNameRequest;
import com.syvitia.android.aidlbean.request.EmailOptRequest;
import com.syvitia.android.aidlbean.request.NewRegRequest;
import com.syvitia.android.aidlbean.request.VerifyAccountRequest;
import com.syvitia.android.aidlbean.response.CheckNickNameResponse;
import com.syvitia.android.aidlbean.response.EmailOptResponse;
import com.syvitia.android.aidlbean.response.NewRegResponse;
import com.syvitia.android.aidlbean.response.VerifyAccountResponse;
import com.syvitia.app.common.util.AppPaths;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.NativeBridge;
import com.syvitia.im.core.api.callback.ApiCallback;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.account.ModuleEvent;
import com.syvitia.im.core.module.ManagerModule;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.util.OnLineEventUtil;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;

import bolts.Task;

import org.acra.ACRA;

public class AccountRegisterModule extends ManagerModule<ContactDelegate> {
    /**
     * Cached temp-avatar path shared by all instances. getTempAvatarPath rebuilds it when it is
     * empty or contains the text null, which string concatenation produces when
     * AppPaths.getTempDir returns null.
     */
    private static String tempAvatarPath;

    /**
     * 注册新用户
     */
    public final int registerAccount(String pcAccount, String pcNickname,
                               String pcPwd, String pcTimeZone, String pcLanguage, String pcClientInfo,
                               String pcCountry, String pcCountryCode, int iRegType, String pcEmailCaptcha,
                               RequestCallback<NewRegResponse> request) {

        // Holds the value returned by callApi. It stays 0 if building or sending the request
        // throws.
        int result = 0;
        // The session is flagged valid before any request work. It is cleared in the callback's
        // finally block once a result arrives, or in the catch block below if building or sending
        // throws.
        getModuleManager().getLoginModule().setSessionValid(true);
        try {
            NewRegRequest newpwdrequest = new NewRegRequest();
            newpwdrequest.tAccount.pcBuff = pcAccount;
            newpwdrequest.tPwd.pcBuff = pcPwd;
            newpwdrequest.tNickName.pcBuff = pcNickname;
            newpwdrequest.pcTimeZone = pcTimeZone;
            newpwdrequest.pcLanguage = pcLanguage;
            newpwdrequest.pcCountry = pcCountry;
            newpwdrequest.pcCountryCode = pcCountryCode;

            newpwdrequest.iRegType = iRegType;
            // Each registration request gets a fresh random encryption key from NativeBridge.
            newpwdrequest.tRandomEncryKey.pcBuff = NativeBridge.IGGGetRandonKey();
            // Devices flagged as emulators in SystemConfig report the model as simulator instead
            // of the real device model.
            newpwdrequest.pcDeviceModel = isEmulator() ? "simulator" : NetworkUtil.getDeviceModel();
            newpwdrequest.pcEmailCaptcha = pcEmailCaptcha;
            // The anonymous callback applies all login side effects before super.onResult hands
            // the response to the caller's RequestCallback.
            result = ApiManager.getInstance().callApi(NetCmd.MM_NewReg, newpwdrequest, new SimpleApiCallback(request) {

                @Override
                public final void onResult(int status, String error, int cmdId, Object result) {
                    NewRegResponse response = (NewRegResponse) result;
                    try {
                        // Status 0 means success. Any other status clears the native login state
                        // instead, and the response fields are not read.
                        if (status == 0) {
                            // The new account's uin gets new-user flag value 1 before the
                            // listeners hear about the new user.
                            ModuleManager.getInstance().getLoginModule().saveNewUserFlag(response.iUin, 1);
                            try {
                                // Listeners are notified in list order. A Throwable from one ends
                                // the loop for the remaining listeners, but it is caught here so
                                // the login setup below still runs.
                                for (ModuleEvent event : LoginModule.listeners) {
                                    event.onNewUser();
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            LoginModule.serverTime = response.iSysTime;
                            LoginModule.saveLastLoginUser(0, response.tUserInfo);
                            // Login success uses the account and password that the server echoes
                            // back in the response, not the method arguments. processLoginData
                            // then receives the server addresses and the function flags.
                            AccountRegisterModule.this.getModuleManager().getLoginModule()
                                    .onLoginSuccess(response.iUin, response.tUserInfo,
                                            response.tAnchorInfo, response.sSessionKey,
                                            response.tAccount.pcBuff, response.tPwd.pcBuff);
                            AccountRegisterModule.this.getModuleManager().getLoginModule()
                                    .processLoginData(response.iUin, response.tUserInfo, 0,
                                            response.pcFileSvr, response.pcIMSvr, response.pcWebSvr,
                                            response.pcLiveCover, response.iFuncFlag);
                            // Restarts the foreground online event only after the login data is in
                            // place.
                            OnLineEventUtil.getInstance().restartForegroundEvent();
                            // On an emulator the statistics event is always sent. The toast is
                            // posted to the UI thread only when DebugFlags.isDebug is set.
                            if (isEmulator()) {
                                Logger.d("RegisterModule", "detect current is Emulator");
                                if (DebugFlags.isDebug) {
                                    Task.call(new EmulatorToastTask(AccountRegisterModule.this), Task.UI_THREAD_EXECUTOR);
                                }
                                StatisticsAgent.getInstance().onEvent("00000003");
                            }
                        } else {
                            NativeBridge.setLoginStatus(false, 0, null);
                        }
                        // Delivers the result to the caller for both success and failure, after
                        // the side effects above. If one of those steps throws, this line is
                        // skipped, but the finally block still runs.
                        super.onResult(status, error, cmdId, result);
                    } finally {
                        // Runs whether or not the steps above throw, so the session flag does not
                        // stay valid after a result arrives.
                        AccountRegisterModule.this.getModuleManager().getLoginModule().setSessionValid(false);
                    }
                }

            });
            return result;
        } catch (Exception e) {
            // On a build or send failure, the session flag is cleared here, the exception goes to
            // ACRA's error reporter, and the method returns 0.
            getModuleManager().getLoginModule().setSessionValid(false);
            ACRA.getErrorReporter().handleException(e, DebugFlags.isDebug);
        }
        return result;
    }

    /**
     * Reads the emulator flag stored in SystemConfig under key_is_emulator. The default is false
     * when the key is unset.
     */
    private static boolean isEmulator() {
        return SystemConfig.getInstance().getBoolean("key_is_emulator", false);
    }

    /**
     * If NetworkUtil.hasFreeSpace(100) passes, returns the cached temp-dir path, rebuilding it
     * first when needed. Otherwise returns a path in the app's internal files directory, which is
     * built fresh on each call and not cached.
     */
    public static String getTempAvatarPath(Context context) {
        if (NetworkUtil.hasFreeSpace(100)) {
            if (TextUtils.isEmpty(tempAvatarPath) || tempAvatarPath.contains("null")) {
                tempAvatarPath = AppPaths.getTempDir() + "/reg_info_temp_avatar";
            }
            return tempAvatarPath;
        }
        return context.getFilesDir().getAbsolutePath() + "/reg_info_temp_avatar";
    }

    /**
     * Requests an email code with operation code 4. It uses the given random key, or a fresh
     * NativeBridge key when that key is null or empty, and the caller receives a Boolean.
     */
    public final int sendEmailCode(String pcEmail, String pcRandomKey, int iOptCode, RequestCallback<Boolean> callback) {
        int result = 0;
        EmailOptRequest request = new EmailOptRequest();
        request.iOptCode = 4;// 注册、找回密码用4
        request.pcEmail = pcEmail;
        if (TextUtils.isEmpty(pcRandomKey)) {
            request.tRandomEncryKey.pcBuff = NativeBridge.IGGGetRandonKey();
        } else {
            request.tRandomEncryKey.pcBuff = pcRandomKey;
        }

        result = ApiManager.getInstance().callApi(NetCmd.MM_EmailOpt, request, new ApiCallback(callback) {

            @Override
            public final Object convert(int status, String requestError, int cmdId, Object responseData) {
                EmailOptResponse response = (EmailOptResponse) responseData;
                return response != null;
            }

        });
        return result;
    }

    /**
     * 发送邮件验证码，操作类型由 iOptCode 指定
     */
    public static int sendEmailOptCode(String pcEmail, String pcRandkey, int iOptCode, RequestCallback<EmailOptResponse> requestcallback) {
        // Passes the caller's operation code through, uses the same random-key rule as
        // sendEmailCode, and hands the raw EmailOptResponse to the callback.
        int result = 0;
        EmailOptRequest request = new EmailOptRequest();
        request.iOptCode = iOptCode;
        request.pcEmail = pcEmail;
        if (TextUtils.isEmpty(pcRandkey)) {
            request.tRandomEncryKey.pcBuff = NativeBridge.IGGGetRandonKey();
        } else {
            request.tRandomEncryKey.pcBuff = pcRandkey;
        }

        result = ApiManager.getInstance().callApi(NetCmd.MM_EmailOpt, request, new SimpleApiCallback(
                requestcallback));
        return result;
    }

    /**
     * Sends operation code 5. A random key is attached only when no user is logged in; otherwise
     * this method leaves the key field as the bean initialises it.
     */
    public static int sendEmailCodeType5(String pcEmail, RequestCallback<EmailOptResponse> requestcallback) {
        int result = 0;
        EmailOptRequest request = new EmailOptRequest();
        request.iOptCode = 5;
        request.pcEmail = pcEmail;
        if (!ModuleManager.getInstance().getLoginModule().isLogined()) {
            request.tRandomEncryKey.pcBuff = NativeBridge.IGGGetRandonKey();
        }
        result = ApiManager.getInstance().callApi(NetCmd.MM_EmailOpt, request, new SimpleApiCallback(
                requestcallback));
        return result;
    }

    /**
     * Works the same way as sendEmailCodeType5, but with operation code 6.
     */
    public static int sendEmailCodeType6(String pcEmail, RequestCallback<EmailOptResponse> requestcallback) {
        int result = 0;
        EmailOptRequest request = new EmailOptRequest();
        request.iOptCode = 6;
        request.pcEmail = pcEmail;
        if (!ModuleManager.getInstance().getLoginModule().isLogined()) {
            request.tRandomEncryKey.pcBuff = NativeBridge.IGGGetRandonKey();
        }
        result = ApiManager.getInstance().callApi(NetCmd.MM_EmailOpt, request, new SimpleApiCallback(
                requestcallback));
        return result;
    }

    /**
     * Copies only non-empty email, captcha and password values into the request, so null or empty
     * arguments leave those fields at the bean's defaults.
     */
    public static int verifyAccount(String pcAccount, String pcCaptcha, String pcNewPwd, boolean emailType, RequestCallback<VerifyAccountResponse> request) {
        int result = 0;
        VerifyAccountRequest verfyrequest = new VerifyAccountRequest();
        if (!TextUtils.isEmpty(pcAccount)) {
            verfyrequest.pcEmail = pcAccount;
        }
        if (!TextUtils.isEmpty(pcCaptcha)) {
            verfyrequest.pcEmailCaptcha = pcCaptcha;
        }
        if (!TextUtils.isEmpty(pcNewPwd)) {
            verfyrequest.pcPwd = pcNewPwd;
        }
        // The verify type is 2 when emailType is true and 1 otherwise.
        verfyrequest.iVerifyType = emailType ? 2 : 1;

        result = ApiManager.getInstance().callApi(NetCmd.MM_VerifyAccount, verfyrequest, new SimpleApiCallback(request));
        return result;
    }

    /**
     * Asks the server to check a nickname and adds a random key only while logged out. Unlike the
     * other senders, it discards the value returned by callApi.
     */
    public static void checkNickName(String nickName, RequestCallback<CheckNickNameResponse> request) {
        CheckNickNameRequest verfyrequest = new CheckNickNameRequest();
        verfyrequest.tNickName.pcBuff = nickName;
        if (!ModuleManager.getInstance().getLoginModule().isLogined()) {
            verfyrequest.tRandomEncryKey.pcBuff = NativeBridge.IGGGetRandonKey();
        }

        ApiManager.getInstance().callApi(NetCmd.MM_CheckNickName, verfyrequest, new SimpleApiCallback(request));
    }

    /**
     * Sends operation code 7 with a fresh random key on every call and the current language from
     * SystemConfig.
     */
    public static void sendEmailCaptcha(String email, String captcha, boolean register, RequestCallback<EmailOptResponse> requestcallback) {
        EmailOptRequest emailoptrequest = new EmailOptRequest();
        emailoptrequest.iOptCode = 7;
        emailoptrequest.pcEmail = email;
        emailoptrequest.tRandomEncryKey.pcBuff = NativeBridge.IGGGetRandonKey();
        emailoptrequest.pcLang = SystemConfig.getLanguage();
        // The scene is 0 for registration and 1 for any other use.
        emailoptrequest.iSence = register ? 0 : 1;
        // A null captcha leaves the field unset, while an empty string is still copied into the
        // request.
        if (captcha != null) {
            emailoptrequest.pcCaptcha = captcha;
        }
        ApiManager.getInstance().callApi(NetCmd.MM_EmailOpt, emailoptrequest, new SimpleApiCallback(requestcallback));
    }

}
