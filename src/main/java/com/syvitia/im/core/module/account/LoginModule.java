/*
 * Keeps the account session in step with the native connection layer. Password or third-party
 * login goes through startLogin, and session-key reauth goes through reAuth; each builds a request
 * and sends it through ApiManager. On success the account data is saved, is_login is set and the
 * native login status is updated. Failure codes the module does not absorb reach
 * notifyLoginResult, which runs KickOutTask to clear is_login and hand ModuleEvent listeners a
 * completion handler. The authing flag lets one auth or reauth be in flight at a time. The module
 * also handles location reporting with a one-hour throttle, follow-game list sync against the
 * local database, and the steps that finish a logout.
 */
package com.syvitia.im.core.module.account;

import com.syvitia.im.core.module.system.IMSocketServiceModule;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.constant.ProxyProtocol;
import com.syvitia.android.aidlbean.model.AnchorInfoItem;
import com.syvitia.android.aidlbean.model.ModUserInfo;
import com.syvitia.android.aidlbean.model.RecommendAnchorItem;
import com.syvitia.android.aidlbean.model.UserGameItem;
import com.syvitia.android.aidlbean.request.AuthRequest;
import com.syvitia.android.aidlbean.request.CheckNewDataRequest;
import com.syvitia.android.aidlbean.request.GetUserGamesRequest;
import com.syvitia.android.aidlbean.request.NewReauthRequest;
import com.syvitia.android.aidlbean.request.SetUserGamesRequest;
import com.syvitia.android.aidlbean.response.AuthResponse;
import com.syvitia.android.aidlbean.response.CheckNewDataResponse;
import com.syvitia.android.aidlbean.response.GetUserGamesResponse;
import com.syvitia.android.aidlbean.response.NewReauthResponse;
import com.syvitia.android.aidlbean.response.SetUserGamesResponse;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.NativeBridge;
import com.syvitia.im.core.api.RequestHelper;
import com.syvitia.im.core.api.ResponseCallback;
import com.syvitia.im.core.api.callback.ApiCallback;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.dao.UserFollowGameInfoDao;
import com.syvitia.im.core.dao.model.AccountHelpInfo;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.UserFollowGameInfo;
import com.syvitia.im.core.eventbus.model.LoginEvent;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.account.ModuleEvent;
import com.syvitia.im.core.listeners.account.ModuleListener;
import com.syvitia.im.core.listeners.contact.ProgressCallback;
import com.syvitia.im.core.module.ManagerModule;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.model.LoginInfo;
import com.syvitia.im.core.module.account.sync.SyncBackoff;
import com.syvitia.im.core.module.common.RedDotModule;
import com.syvitia.im.core.module.contact.FollowContactModule;
import com.syvitia.im.core.module.contact.FollowContactRefreshCallback;
import com.syvitia.im.core.module.interact.InteractMsgManager;
import com.syvitia.im.core.module.system.LocationModule;
import com.syvitia.im.core.module.system.SettingsSyncModule;
import com.syvitia.im.core.module.system.SocketConnectModule;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.module.system.model.Country;
import com.syvitia.im.core.module.system.model.LocationInfo;
import com.syvitia.im.core.module.system.syncData.NewInitManager;
import com.syvitia.im.core.module.system.syncData.ServerNotifyHandler;
import com.syvitia.im.core.report.DeviceInfoReport;
import com.syvitia.im.core.task.EntityContinuation;
import com.syvitia.im.core.task.EntityTask;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.im.core.util.LocationUtil;
import com.syvitia.im.core.util.NetworkProbe;
import com.syvitia.im.core.util.OnLineEventUtil;
import com.syvitia.im.core.util.PendingFlags;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.libstatistics.util.Prefs;
import com.syvitia.util.DateTimeUtils;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.Logger;
import com.syvitia.util.Md5Utils;
import com.syvitia.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import bolts.Task;

import org.acra.ACRA;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Drives account login, reauth, logout and location reporting. Listeners and the login callback
 * are static, so every instance shares them; listener events go out through dispatch to
 * ProgressCallback delegates.
 */
public class LoginModule extends ManagerModule <ProgressCallback> {
    /**
     * Shared by every instance and walked on login, reauth success and logout; addListener skips
     * entries already present by equals, so a listener is never registered twice.
     */
    static ArrayList<ModuleEvent> listeners = new ArrayList<>(3);
    /**
     * Single shared slot; setLoginCallback replaces it, and while it is null notifyLoginInfo and
     * notifyLoginCallback do nothing.
     */
    private static ModuleListener loginCallback = null;

    /**
     * Created lazily by getLoginInfo; saveLoginInfo reads its fields directly, so getLoginInfo
     * must have run on this instance first.
     */
    private LoginInfo loginInfo;
    /** 重新登录标志*/
    private boolean sessionValid = false;
    /**
     * Set just before an auth or reauth request is sent and cleared in that response's finally
     * block, or in the catch when sending throws. While it is set, startLogin and reAuth return
     * without sending, and ensureConnected reports true without checking the socket service.
     */
    private boolean authing = false;

    // Callbacks

    private LocationModule.LocationCallback locationListener;

    /**
     * Uses a linear contains check on the shared list, so registration cost grows with the number
     * of listeners.
     */
    public static void addListener(ModuleEvent listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }


    /**
     * Passing null disables login and logout notifications to the callback.
     */
    public static void setLoginCallback(ModuleListener callback) {
        loginCallback = callback;
    }

    // Getters

    static long serverTime = 0;

    /**
     * Make server timestamp available
     * */
    public static long getServerTime() {
        // Holds the iSysTime of the last successful auth or reauth and stays 0 until one arrives.
        return serverTime;
    }

    // Helpers

    public final void setSessionValid(boolean valid) {
        // A true value steers callServiceReauth to a full password login instead of a session-key
        // reauth; clearing it also resets SyncBackoff, which finishLogin relies on after every
        // successful login.
        sessionValid = valid;
        if (!valid) {
            SyncBackoff.reset();
        }
    }

    /**
     * Returns false without asking the native layer when the device has no network, so a stale
     * native state is not reported as connected.
     */
    public final boolean checkConnect() {
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            Logger.d("LoginModule", "isConnect: not Net");
            return false;
        }
        return NativeBridge.IsConnect();
    }

    /**
     * Same network precheck as checkConnect, then asks the native layer whether the session is
     * logged in.
     */
    public final boolean isLogined() {
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            Logger.d("LoginModule", "isLogined: not Net");
            return false;
        }
        return NativeBridge.isLogined();
    }

    /** isConnect 网络连接并不能判断是否有帐号登录 所以再判断下是否登录*/
    public static boolean hasCurrentAccount() {
        // Only checks that account info is loaded, which can be true while the socket is down.
        return ModuleManager.getInstance().getAccountInfo() != null;
    }

    /**
     * While an auth is in flight it returns true at once. Otherwise it touches the system service
     * and then reports whether the socket service module has been initialised.
     */
    public final boolean ensureConnected() {
        if (!authing) {
            getModuleManager().getSystemService();
            if (!IMSocketServiceModule.isInited()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 已连接但未登录时，重新登录
     */
    public final void callServiceReauth() {
        // Decision order: already logged in or is_login unset means nothing is sent; a
        // disconnected socket means connectServer is called and the method returns; a session
        // flagged valid goes to preLogin; a stored session key goes to reAuth; no key goes to
        // preLogin.
        if (isLogined()) {
            return;
        }

        if (SystemConfig.getInstance().getBoolean("is_login", false)) {
            if (getModuleManager().getSystemService().isSocketConnected()) {
                Logger.e("LoginModule", "callServiceReauth: connected, but not login, do reauth");
                if (sessionValid) {
                    preLogin();
                    return;
                }
                AccountInfo aInfo = getModuleManager().getAccountService().getAccountInfo();
                if (aInfo == null) {
                    Logger.e("LoginModule", "preReauth aInfo = null");
                    return;
                }
                if (!TextUtils.isEmpty(aInfo.getAccountHelpInfo().getSessionKey())) {
                    long iUin = aInfo.getAccountHelpInfo().getUserId();
                    // Turns the session key that onLoginSuccess stored as a UTF-8 string back into
                    // bytes for the socket config.
                    byte[] strSessionKey = aInfo.getAccountHelpInfo().getSessionKey().getBytes();

                    RequestHelper.setSocketConfig(getContext(), iUin, strSessionKey, false);
                    // The native status is set to logged-out with the known uin before reauth; a
                    // successful reauth response sets it back to true with the fresh key.
                    NativeBridge.setLoginStatus(false, iUin, null);

                    reAuth();
                    Logger.d("LoginModule", "============================ preReauth()");
                } else {
                    preLogin();
                }
            } else {
                Logger.e("LoginModule", "callServiceReauth: server not on line, start connectServer");
                getModuleManager().getSystemService().connectServer();
            }
        } else {
            Logger.e("LoginModule", "callServiceReauth isAutoLogin false");
        }
    }

    /**
     * Notify the registered callback that the session is gone
     * */
    public static void notifyLoginCallback() {
        // Only onLogout is sent; nothing is cleared here.
        if(loginCallback != null) {
            loginCallback.onLogout();
        }
    }

    private int reAuth() {
        // A second reauth while one is running only logs through NetworkProbe and returns 0, so no
        // duplicate request is sent.
        if(authing) {
            NetworkProbe.logReauthIfDue();
            return 0;
        }
        authing = true;
        Logger.e("LoginModule", "LoginModule ReAuth start ==========");

        // When no current country is known, the country fields of the request stay unset.
        final Country country = getModuleManager().getNotifyService().getCurrentCountry();

        NewReauthRequest request = new NewReauthRequest();
        try {

            request.tRandomEncryKey.pcBuff = NativeBridge.IGGGetRandonKey();
            request.pcLanguage = SystemConfig.getLanguage();
            if (country != null) {
                request.pcCountry = country.enName;
                request.pcCountryCode = country.region;
            }
            // The stored emulator flag replaces the real device model with "simulator".
            request.pcDeviceModel = isEmulator() ? "simulator" : NetworkUtil.getDeviceModel();

            // Returns callApi's value when the request is sent; every other path returns 0.
            // callServiceReauth ignores the value.
            return ApiManager.getInstance().callApi(NetCmd.MM_NewReauth, request, new ResponseCallback() {
                @Override
                public void onResult(int iRet, String strErrMsg, int cmdId, Object pRespData) {

                    NewReauthResponse respData = (NewReauthResponse) pRespData;

                    try {
                        Logger.e("LoginModule", "NewReauth_iRet:" + iRet + ",funId:"+cmdId);
                        // Responses with any other command id only reach the finally block, which
                        // clears authing.
                        if(cmdId == ProxyProtocol.RESP_NEW_REAUTH) {
                            if(iRet == 0) {
                                // Consumes a pending flag so the statistics event is sent once per
                                // flag, not on every reauth.
                                if(PendingFlags.consumeNotifyPending()) {
                                    Logger.d("LoginModule", "fcm reAuth success");
                                    StatisticsAgent.getInstance().onEvent("07000052");
                                }

                                if (isEmulator()) {
                                    Logger.d("LoginModule","detect current is Emulator");
                                    if (DebugFlags.DEBUG){
                                        Task.call(new AccountSnapshotTask(LoginModule.this), Task.UI_THREAD_EXECUTOR);
                                    }
                                    StatisticsAgent.getInstance().onEvent("00000002");
                                }

                                Logger.d("LoginModule", "NewReauth_respData.iUin:" + respData.iUin);

                                // Passing true skips the report when one was made within the last
                                // hour.
                                LoginModule.this.reportLocationIfDue(true);

                                NativeBridge.setLoginStatus(true, respData.iUin, respData.sSessionKey);

                                RequestHelper.setSocketConfig(LoginModule.this.getContext(), respData.iUin, respData.sSessionKey, false);

                                // Runs the reauth bookkeeping asynchronously; the upload path and
                                // login callback below do not wait for it.
                                LoginModule.this.onReauthResponse(iRet, strErrMsg, respData.iSysTime);

                                // Builds the upload URL from the file server, for example "fs1"
                                // becomes "fs1/tools/image".
                                SystemConfig.getInstance().putString2("key_server_upload_image", respData.pcFileSvr + "/tools/image");

                                // Passes uin 0 and isReAuth true, which tells the callback this is
                                // a resumed session, not a fresh login.
                                notifyLoginInfo(respData.pcIMSvr, respData.pcWebSvr, respData.pcLiveCover, 0L, respData.iFuncFlag, true);
                                refreshModules();

                                OnLineEventUtil.getInstance().restartForegroundEvent();
                            } else {
                                // On failure the native status is cleared and onReauthResponse
                                // gets server time 0, so serverTime is left unchanged.
                                NativeBridge.setLoginStatus(false, 0L, null);
                                LoginModule.this.onReauthResponse(iRet, strErrMsg, 0L);
                            }
                        }
                    } finally {
                        // Runs even if the success handling throws, so a failed handler cannot
                        // leave authing stuck at true.
                        authing = false;
                        Logger.e("LoginModule ReAuth ========== end, iRet = " + iRet);
                    }
                }
            });
        } catch (Exception e) {

            // Covers exceptions thrown while the request is built or sent, before any callback can
            // clear the flag.
            authing = false;

            Logger.e("LoginModule ReAuth ========== end, Exception:" + e.getMessage());
            ACRA.getErrorReporter().handleException(e, DebugFlags.DEBUG);
        }
        return 0;
    }

    /**
     * 用保存的帐号和密码重新登录
     */
    public final void preLogin() {
        // Rebuilds a session from the stored account name and password. It returns silently when
        // already logged in or when is_login is unset, and asks for a reconnect when the socket is
        // down.
        if (isLogined()) {
            return;
        }

        if (!SystemConfig.getInstance().getBoolean("is_login", false)) {
            return;
        }

        if (!getModuleManager().getSystemService().isSocketConnected()) {
            Logger.d("onStartCommand INTENT_LOGIN: server not on line, start connectServer");
            getModuleManager().getSystemService().connectServer();
            return;
        }

        AccountInfo aInfo = getModuleManager().getAccountInfo();
        if (aInfo != null) {
            AccountHelpInfo accountHelpInfo = aInfo.getAccountHelpInfo();
            if (accountHelpInfo != null) {
                String accountName = accountHelpInfo.getAccountName();
                String passWord = accountHelpInfo.getUserPwd();
                if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(passWord)) {
                    // A flag of 0 and a null callback send this through startLogin's callback-less
                    // branch, so every result code reaches onLoginResponse.
                    login(accountName, passWord, 0, null);
                    return;
                }
                Logger.e("LoginModule", "preLogin() passWord = null");
            }
            Logger.e("LoginModule", "preLogin() accountHelpInfo = null");
        }

        // Reached when account info, help info, name or password is missing. Because is_login was
        // checked above, KickOutTask will store -2 as the forced-logout code and start the logout.
        notifyLoginResult(-2);
        Logger.e("LoginModule", "preLogin() Error");
    }

    public final void login(String userName, String password, int requestFlag, final RequestCallback<AuthResponse> callback) {
        loginWithAccount(userName, password, null, requestFlag, callback);
    }

    public final void loginWithAccount(String userName, String password, String token, final int requestFlag, final RequestCallback<AuthResponse> callback) {
        // The first matching prefix wins; for example "vk@link_auth@42" gives 6. An empty name, or
        // one with no known prefix, stays 0 for a plain account login. The values match
        // startLogin's authType table.
        int authType = 0;
        if (!TextUtils.isEmpty(userName)) {
            if (userName.startsWith("google@link_auth@")) {             //Google
                authType = 2;
            } else if (userName.startsWith("facebook@link_auth@")) {      //FB
                authType = 1;
            } else if (userName.startsWith("wegamers@link_auth")) {      //WEGAMERS
                authType = 3;
            } else if (userName.startsWith("vk@link_auth@")) {     //VK
                authType = 6;
            } else if (userName.startsWith("twitter@link_auth@")) {     //TWITTER
                authType = 4;
            } else if (userName.startsWith("instagram@link_auth@")) {     //INSTAGRAM
                authType = 5;
            }
        }

        startLogin(authType, userName, password, token, requestFlag, callback);
    }

    /**
     * 所有登录接口都必须调用此方法
     *
     * @param authType   0:账号登录   1:FB第三方登录   2:Google第三方登录  3:wegamers登录 4:twitter登录  5:instagram登录 6: vk登录
     */
    private void startLogin(int authType, String userName, String password, String token, final int requestFlag, final RequestCallback<AuthResponse> callback) {

        // Both early returns skip the caller's callback entirely, so callers get no response in
        // these cases.
        if (isLogined()) {
            Logger.e("LoginModule", "LoginModule startLogin isConnect = true");
            return;
        }

        if(authing) {
            Logger.e("LoginModule", "LoginModule startLogin isAuthing = true");
            return;
        }

        authing = true;

        Logger.e("LoginModule", "LoginModule startLogin ==========");

        try {
            String strTimeZone = DateTimeUtils.timeZoneOffset();
            String strLang = SystemConfig.getLanguage();
            // A stored country name wins over the detected one; the detected country's English
            // name is used only when none is stored. The country code always comes from the
            // detected country.
            String strCountryName = SystemConfig.getInstance().getString("logined_country_name", "");
            final Country country = getModuleManager().getNotifyService().getCurrentCountry();
            String strCountryCode = null;
            //国家码是用来和服务器保持通讯连接区域一致的，不能更改
            if (country != null) {
                strCountryCode = country.region;
                if (TextUtils.isEmpty(strCountryName)) {
                    strCountryName = country.enName;
                }
            }
            AuthRequest request = new AuthRequest();
            request.iAuthType = authType;
            request.tAccount.pcBuff = userName;
            request.tPwd.pcBuff = password;
            request.pcTimeZone = strTimeZone;
            request.pcLanguage = strLang;
            request.pcCountry = strCountryName;
            request.pcCountryCode = strCountryCode;
            request.tRandomEncryKey.pcBuff = NativeBridge.IGGGetRandonKey();
            request.pcDeviceModel = isEmulator() ? "simulator" : NetworkUtil.getDeviceModel();
            // An empty or null token leaves pcTokenSecret at its default.
            if (!TextUtils.isEmpty(token)) {
                request.pcTokenSecret = token;
            }

            // Resets the socket config to uin 0 with no key before authenticating, so the previous
            // session's key is not sent with the request.
            RequestHelper.setSocketConfig(getContext(), 0L, null, false);
            // With a caller callback, only a success runs onLoginResponse, saves the last-login
            // user and restarts the foreground event; a failure just clears the native status
            // before the result is forwarded. Without a callback, every result goes through
            // onLoginResponse.
            if (callback != null) {
                ApiManager.getInstance().callApi(NetCmd.MM_Auth, request, requestFlag, new SimpleApiCallback(callback) {
                    @Override
                    public void onResult(int iRet, String strErrMsg, int cmdId, Object pRespData) {
                        AuthResponse respData = (AuthResponse) pRespData;
                        Logger.d("LoginModule", "Auth:"+iRet);
                        try {
                            if (iRet == 0) {
                                /** 统计模拟器使用情况统计 */
                                if (isEmulator()) {
                                    Logger.d("LoginModule","detect current is Emulator");
                                    if (DebugFlags.DEBUG){
                                        Task.call(new AccountSnapshotTask(LoginModule.this), Task.UI_THREAD_EXECUTOR);
                                    }
                                    // The statistics event id depends only on whether the server
                                    // marked the user as new.
                                    StatisticsAgent.getInstance().onEvent(respData.iNewUser != 0 ? "00000003" : "00000002");
                                }
                                // Only the callback branch records the last-login type and
                                // nickname; the branch without a callback does not.
                                saveLastLoginUser(authType, respData.tUserInfo);
                                saveNewUserFlag(respData.iUin, respData.iNewUser);
                                LoginModule.this.onLoginResponse(iRet, respData);
                                OnLineEventUtil.getInstance().restartForegroundEvent();
                            } else {
                                NativeBridge.setLoginStatus(false, 0L, null);
                            }
                            // Forwards to the caller only after the module's own handling, so the
                            // caller sees the account already saved.
                            super.onResult(iRet, strErrMsg, cmdId, respData);
                        } finally {
                            authing = false;
                            Logger.e("LoginModule startLogin ==========end");
                        }
                    }
                });

            } else {
                ApiManager.getInstance().callApi(NetCmd.MM_Auth, request, new ResponseCallback() {
                    @Override
                    public void onResult(int iRet, String strErrMsg, int cmdId, Object pRespData) {
                        AuthResponse respData = (AuthResponse) pRespData;
                        try {
                            if (iRet == 0) {
                                /** 统计模拟器使用情况统计 */
                                if (isEmulator()) {
                                    Logger.d("LoginModule","detect current is Emulator");
                                    if (DebugFlags.DEBUG){
                                        Task.call(new AccountSnapshotTask(LoginModule.this), Task.UI_THREAD_EXECUTOR);
                                    }
                                    StatisticsAgent.getInstance().onEvent(respData.iNewUser != 0 ? "00000003" : "00000002");
                                }
                                saveNewUserFlag(respData.iUin, respData.iNewUser);
                            } else {
                                NativeBridge.setLoginStatus(false, 0L, null);
                            }
                            // Called for failures too, so this path can end in notifyLoginResult
                            // through LoginResponseTask.
                            LoginModule.this.onLoginResponse(iRet, respData);
                        } finally {
                            authing = false;
                            Logger.e("LoginModule startLogin ==========end");
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Without this reset, an exception before callApi would leave authing true and block
            // every later login and reauth.
            authing = false;
            ACRA.getErrorReporter().handleException(e, DebugFlags.DEBUG);
            Logger.e("LoginModule startLogin ==========end");
        }
    }

    /**
     * Reads a stored flag that defaults to false; nothing here detects an emulator itself.
     */
    private static boolean isEmulator() {
        return SystemConfig.getInstance().getBoolean("key_is_emulator", false);
    }

    /**
     * 保存最后登录的用户信息
     * @param loginType 登陆类型  0：账号登录  1：FB登录 2:Google登录  3:wegamers  4:twitter  5:instagram  6:vk
     */
    static void saveLastLoginUser(int loginType, ModUserInfo userInfo) {
        // The login type is always stored. For type 0 the nickname falls back from bound email to
        // pending email to the account nickname. Type 5 and unknown types leave nickName null, so
        // the previously stored nickname is kept.
        String nickName = null;
        SystemConfig.getInstance().putInt2("KEY_LAST_LOGIN_USER_TYPE", loginType);
        switch (loginType) {
            case 1:
                nickName = userInfo.pcFBNickName;
                break;
            case 0:
                if (!TextUtils.isEmpty(userInfo.tBindEmail.pcBuff)) {
                    nickName = userInfo.tBindEmail.pcBuff;
                } else if (!TextUtils.isEmpty(userInfo.tPendingEmail.pcBuff)) {
                    nickName = userInfo.tPendingEmail.pcBuff;
                } else {
                    nickName = userInfo.tNickName.pcBuff;
                }
                break;
            case 2:
                nickName = userInfo.pcGMNickName;
                break;
            case 3:
                nickName = userInfo.pcWGNickName;
                break;
            case 6:
                nickName = userInfo.pcVKNickName;
                break;
            case 4:
                nickName = userInfo.pcTWNickName;
                break;
            default:
                break;
        }
        if (nickName != null) {
            SystemConfig.getInstance().putString2("KEY_LAST_LOGIN_NICK_NAME", nickName);
        }
    }

    /**
     * Asks the interact manager for fresh comment and like messages after login or reauth.
     */
    private static void refreshModules() {
        InteractMsgManager interactMsgManager = ModuleManager.getInstance().getInteractMsgManager();
        interactMsgManager.requestCommentMsgs();
        interactMsgManager.requestLikeMsgs();
    }

    /**
     * Only forwards to the static callback; without one, server addresses from the response are
     * not passed on here.
     */
    private static void notifyLoginInfo(String imSvr, String webSvr, final String liveCoverSvr, final long iUin, final long iFuncFlag, final boolean isReAuth){
        if (loginCallback != null) {
            loginCallback.onLogin(imSvr, webSvr, liveCoverSvr, iUin, iFuncFlag, isReAuth);
        }
    }

    /**
     * Handle the result of an auth request and notify the listeners
     */
    private void onLoginResponse(int iRet, AuthResponse respData) {
        // Code 0 saves the account. The codes -1, -65534, -65535 and -65538 flag the session for a
        // full login and schedule a sync without reporting failure. Any other code is marked for
        // notifyLoginResult. If saving throws, delegates get -65535 through onProgress, but the
        // failure flag stays false.
        AtomicBoolean notifyFailure = new AtomicBoolean(false);
        final AtomicInteger retCode = new AtomicInteger(iRet);
        try {
            if (iRet == 0) {
                handleAuthResponse(respData);
            } else if (iRet == -1 || iRet == -65534 || iRet == -65535 || iRet == -65538) {
                setSessionValid(true);
                SyncBackoff.scheduleSync();
            } else {
                notifyFailure.set(true);
            }
        } catch (Exception e) {
            retCode.set(-65535);
            ACRA.getErrorReporter().handleException(e, DebugFlags.DEBUG);
        }
        Logger.d("LoginModule", "============================ loginIRet: " + iRet);

        // The holders are handed to LoginResponseTask, which reads them when a delegate is
        // processed.
        dispatch(new LoginResponseTask(this, retCode, notifyFailure, iRet));
    }

    /**
     * Save user profile and write info to service
     * @param respData responseData
     */
    private void handleAuthResponse(final AuthResponse respData) {
        /** Save user profile and write info to service */
        final long iUin = respData.iUin;
        // isExist is worked out before onLoginSuccess writes the new account, so it tells
        // listeners whether this user was stored before this login.
        final ModUserInfo userInfo = respData.tUserInfo;

        serverTime = respData.iSysTime;

        byte[] strSessionKey = respData.sSessionKey;
        String userName = respData.tAccount.pcBuff;
        String passWord = respData.tPwd.pcBuff;

        AccountModule accountModule = getModuleManager().getAccountService();
        String tUserName = userInfo.tUserName.pcBuff;
        List<AccountInfo> accounts = QueryBuilder.internalCreate(accountModule.getAccountInfoDao()).build().list();
        boolean isExist = false;
        if (accounts != null && accounts.size() > 0) {
            for (AccountInfo account : accounts) {
                // Matches on the stored user name; an empty table leaves isExist false.
                if (account.getUserName().equals(tUserName)) {
                    isExist = true;
                    break;
                }
            }
        }
        onLoginSuccess(iUin, userInfo, respData.tAnchorInfo, strSessionKey, userName, passWord);

        // update other details on login
        int newInitType = 0;

        // The last listener that returns a positive type decides; for example, returns of 2, 0, 1
        // give 1, and all zero or negative leaves 0.
        for (ModuleEvent listener : listeners) {
            int type = listener.onUserUpdate(userInfo, isExist);
            if (type > 0) {
                newInitType = type;
            }
        }

        processLoginData(iUin, userInfo, newInitType, respData.pcFileSvr, respData.pcIMSvr, respData.pcWebSvr, respData.pcLiveCover, respData.iFuncFlag);
    }

    final void processLoginData(long iUin, final ModUserInfo userInfo, int newInitType, String fileSvr, String imSvr, String webSvr, String liveCoverSvr, long iFuncFlag) {
        // Starts the new-init request with the chosen type, turns server notify handling off
        // (onLoginSuccess had turned it on), stores the upload URL and applies the edits before
        // the mission check is sent.
        NewInitManager.requestNewInit(newInitType);
        ServerNotifyHandler.setNotifyEnabled(false);
        SystemConfig.getInstance().putString2("key_server_upload_image", fileSvr + "/tools/image");
        SystemConfig.getInstance().applyEdits();
        checkNewData(7, new RequestCallback(null) {
            @Override
            public void deliver(int iRet, Object result) {
                CheckNewDataResponse response = (CheckNewDataResponse) result;
                if (iRet == 0 && response != null) {
                    RedDotModule redDotModule = Bootstrap.getInstance().getRedDotModule();
                    String userName = userInfo.tUserName.pcBuff;
                    long missionNotifyFlag = response.iMissionNotifyFlag;
                    // Caches the mission flag under "mission_" plus the user name, for example
                    // "mission_alice", and raises the red dot only when the flag is non-zero.
                    redDotModule.cache.put("mission_" + userName, missionNotifyFlag);
                    if (missionNotifyFlag != 0L) {
                        redDotModule.notifyRedDotChanged("mission_");
                    }
                }
            }
        });
        // Same callback as reauth but with isReAuth false; the uin is passed as 0 here as well.
        notifyLoginInfo(imSvr, webSvr, liveCoverSvr, 0L, iFuncFlag, false);
        refreshModules();
        DeviceInfoReport loginReport = new DeviceInfoReport(getContext(), iUin);
        StatisticsAgent.getInstance().onEvent(loginReport);
    }

    /**
     * Login success
     */
    final void onLoginSuccess(final long iUin, final ModUserInfo tUserInfo, final AnchorInfoItem tAnchorInfo, final byte[] strSessionKey, final String userName, final String passWord) {

        // Order matters: the previous account is logged out of the account service before the new
        // AccountHelpInfo is written, and the native status is set to logged in last, after the
        // socket config and user data are saved.
        ServerNotifyHandler.setNotifyEnabled(true);
        Logger.d("Auth Success");
        getModuleManager().getAccountService().logout();
        finishLogin();

        //统计平台登录数据打点
        StatisticsAgent.getInstance().bindUserIdentifier(String.valueOf(iUin));

        AccountHelpInfo accountHelpInfo = new AccountHelpInfo();
        accountHelpInfo.setUserId(iUin);
        accountHelpInfo.setUserName(tUserInfo.tUserName.pcBuff);
        accountHelpInfo.setAccountName(userName);
        accountHelpInfo.setUserPwd(passWord);
        // Stores the key as UTF-8 text, or empty if it cannot be converted; callServiceReauth
        // reads this value back with getBytes.
        accountHelpInfo.setSessionKey(ConvertUtil.toUtf8String(strSessionKey, ""));
        accountHelpInfo.setIsLastLogin(1);
        // insertOrReplace overwrites an existing row for the same key instead of adding a
        // duplicate.
        getModuleManager().getSystemHelper().daoSession.accountHelpInfoDao.insertOrReplace(accountHelpInfo);

        Logger.d("LoginModule", "======== login");
        RequestHelper.setSocketConfig(getContext(), iUin, strSessionKey, false);
        getModuleManager().getAccountService().saveModUserInfo(tUserInfo);
        getModuleManager().getContactManager().saveAnchorInfo(tAnchorInfo, accountHelpInfo.getUserName());

        NativeBridge.setLoginStatus(true, iUin, strSessionKey);
    }

    /**
     * Shared by login and reauth success: it clears the valid-session flag, which resets the sync
     * backoff, drops any stored forced-logout code, and persists is_login as true.
     */
    private void finishLogin() {
        setSessionValid(false);
        clearForceLogoutCode();
        SystemConfig sc = SystemConfig.getInstance();
        sc.putBoolean2("is_login", true);
        sc.applyEdits();
    }

    /**
     * Callback to process ReAuth response
     * @param iRet
     * @param strErrMsg
     * @param sysTime
     */
    public final void onReauthResponse(final int iRet, final String strErrMsg, final long sysTime) {
        // The task's result says whether the code still needs notifyLoginResult. Code 0 runs the
        // full resume; -177, -1 and -2 flag the session for a full login; the network codes are
        // ignored; 3889 to 3891 flag the session and log out of the server. Any other code returns
        // true, for example 401, which then runs KickOutTask.
        Callable<Boolean> task = new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                boolean isReauth = true;
                if (iRet == 0) {
                    Logger.d("ReAuth Success");
                    finishLogin();
                    serverTime = sysTime;
                    try {
                        // One listener throwing stops the rest of the loop but not the settings
                        // sync that follows.
                        for (ModuleEvent l : listeners) {
                            l.onNewUser();
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    getModuleManager().getAccountInfo();
                    try {
                        //同步语言设置
                        String language = SystemConfig.getInstance().getString("language_config", "");
                        if (!"".equals(language)) {
                            // The stored language is pushed to the server only when one has been
                            // set.
                            ModuleManager.getInstance().getAccountService().modifyUserInfo(new UserInfoBuilder().setLanguage(language));
                        }
                        //同步设置相关 no disturb
                        Map<Integer, Integer> settings = new HashMap<>();
                        // A value of -1 means no-disturb was never set, and then no control types
                        // 11 to 13 are sent. Value 0 sends 11=0. Value 1 sends 11=1 with begin and
                        // end, each falling back to the account setting and then to 23 and 8. For
                        // example, with nothing stored the result is 11=1, 12=23, 13=8.
                        int value = SystemConfig.getInstance().getInt("no_disturb", -1);
                        SettingsSyncModule settingsModule = Bootstrap.getInstance().getSettingsSyncModule();
                        if (value != -1) {
                            switch (value) {
                                case 0:
                                    settings.put(11, 0);
                                    break;
                                case 1:
                                    int begin = SystemConfig.getInstance().getInt("no_disturb_begin", -1);
                                    if (begin == -1) {
                                        String beginValue = AccountSettingHelper.getAccountSettingValue("no_disturb_begin");
                                        // A non-numeric stored value throws here and is caught
                                        // below, which skips the whole settings sync for this
                                        // reauth.
                                        begin = beginValue != null ? Integer.valueOf(beginValue) : 23;
                                    }
                                    int end = SystemConfig.getInstance().getInt("no_disturb_end", -1);
                                    if (end == -1) {
                                        String endValue = AccountSettingHelper.getAccountSettingValue("no_disturb_end");
                                        end = endValue != null ? Integer.valueOf(endValue) : 8;
                                    }
                                    settings.put(11, 1);
                                    settings.put(12, begin);
                                    settings.put(13, end);
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Each of these keys is added only when it has been stored, so unset
                        // preferences are not sent.
                        value = SystemConfig.getInstance().getInt("key_no_disturb_receive_msg", -1);
                        if (value != -1) {
                            settings.put(19,value);
                        }
                        value = SystemConfig.getInstance().getInt("key_order_notify", -1);
                        if (value != -1) {
                            settings.put(22,value);
                        }
                        value = SystemConfig.getInstance().getInt("key_open_notify", -1);
                        if (value!=-1) {
                            settings.put(23,value);
                        }
                        value = SystemConfig.getInstance().getInt("key_over_notify", -1);
                        if (value!=-1) {
                            settings.put(24,value);
                        }

                        if (!settings.isEmpty()) {
                            // Fills two parallel arrays from the map, so index i of ctrlTypes
                            // pairs with index i of values; the order follows HashMap iteration.
                            int[] ctrlTypes = new int[settings.size()];
                            int[] values = new int[settings.size()];
                            int i = 0;
                            for (int key : settings.keySet()) {
                                ctrlTypes[i] = key;
                                values[i] = settings.get(key);
                                i++;
                            }
                            settingsModule.syncSettings(ctrlTypes, values, -1, null);
                        }

                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    // The sync check runs after the settings push, even when that push failed.
                    NativeBridge.NewSynccheck();
                    isReauth = false;
                } else if (iRet == -177) {
                    setSessionValid(true);
                    isReauth = false;
                } else if (iRet == -1 || iRet == -2) {
                    setSessionValid(true);
                    isReauth = false;
                } else if (iRet == -65534 || iRet == -65535 || iRet == -65538 || iRet == -65530) { //网络连接超时或失败
                    isReauth = false;
                } else if (iRet == 3889 || iRet == 3890 || iRet == 3891) {
                    setSessionValid(true);
                    logoutServer();
                    isReauth = false;
                }
                return isReauth;
            }
        };

        EntityContinuation<Boolean, ProgressCallback> continuation = new EntityContinuation<Boolean, ProgressCallback>() {

            @Override
            public void handleItem(Boolean result, ProgressCallback delegate) throws Exception {
                // With reportErrors set, delegates are told about the code and message through
                // onError.
                delegate.onError(iRet, strErrMsg);
            }

            @Override
            public void onFinished(Task<Boolean> task) {
                // A missing task does nothing; a null result counts as false, so no kick-out
                // follows.
                if (task == null) {
                    return;
                }

                boolean callback = task.getResult() != null ? task.getResult() : false;

                if (callback) {
                    Logger.e("LoginModule", "onNewReauthResponse : iRet = " + iRet);
                    notifyLoginResult(iRet);
                }
            }
        };
        continuation.reportErrors = true;
        // The task runs first, and the continuation then reads its Boolean result.
        executeAsync(task, continuation);

    }

    // Login information

    /**
     * Getter : login information
     * @return reference holder of cached (or initialised) LogInfo
     */
    public final LoginInfo getLoginInfo() {
        // The instance is reused, but account and type are reread from settings on each call;
        // pwdMd5 and head are not refreshed here. Without stored values they default to "" and -1.
        if(loginInfo == null) {
            loginInfo = new LoginInfo();
        }
        loginInfo.account = getAccount();
        loginInfo.type = getLoggedInUserType();
        return loginInfo;
    }

    private static String getAccount() {
        return SystemConfig.getInstance().getString("logined_user","");
    }

    private static int getLoggedInUserType() {
        return SystemConfig.getInstance().getInt("logined_user_type", -1);
    }

    /**
     * Write login information to system settings
     */
    public final void saveLoginInfo() {
        // Account, type and head are always written. The password hash is written only when
        // non-empty, so an empty one keeps the earlier stored hash.
        SystemConfig sc = SystemConfig.getInstance();
        sc.putString2("logined_user", loginInfo.account);
        sc.putInt2("logined_user_type", loginInfo.type);
        if(!TextUtils.isEmpty(loginInfo.pwdMd5)) {
            sc.putString2("logined_pwd", loginInfo.pwdMd5);
        }
        sc.putString2("logined_head", loginInfo.head);
        sc.commit();
    }

    /**
     * Clear the stored forced-logout code
     */
    public static void clearForceLogoutCode() {
        // Called from finishLogin, so a successful login or reauth erases the reason for the
        // previous forced logout.
        SystemConfig sc = SystemConfig.getInstance();
        sc.remove2("force_logout_code");
        sc.commit();
    }

    /**
     * Clear login id, password, head and type
     */
    public static void clearLoginInfo() {
        // Removes the four keys written by saveLoginInfo and commits them together.
        SystemConfig sc = SystemConfig.getInstance();
        sc.remove2("logined_user");
        sc.remove2("logined_pwd");
        sc.remove2("logined_head");
        sc.remove2("logined_user_type");
        sc.commit();
    }

    public static int getForceLogoutCode() {
        // Returns 0 when no forced logout has been recorded.
        return SystemConfig.getInstance().getInt("force_logout_code", 0);
    }

    // Logout

    /**
     * Handle a failed login or a forced logout
     * @param iRet
     */
    public final void notifyLoginResult(int iRet) {
        // Runs KickOutTask in the background, so the settings commit and logout start happen off
        // the caller's thread.
        Task.callInBackground(new KickOutTask(this, iRet));
    }

    /**
     * Request logout
     */
    public final void callLogout() {
        Logger.e("LoginModule", "callLogout");

        // Stops the online event before anything else, then runs AccountLoadTask on the background
        // executor.
        OnLineEventUtil.getInstance().stopOnlineEvent();

        Task.call(new AccountLoadTask(this), Task.BACKGROUND_EXECUTOR);
    }

    final Object logoutInternal() throws Exception {
        // Passes AccountDoneListener as the step that runs once the listeners have completed.
        onLogoutCompleted(new AccountDoneListener(this));
        return null;
    }

    /**
     * Run logout
     */
    public final void onLogoutCompleted(final LogoutCallback callback) {
        // Removes is_login before notifying, so preLogin and callServiceReauth stop trying to
        // reconnect. Each listener then gets the same handler; with no listeners nothing else
        // happens here, and a throw stops the rest of the loop.
        Logger.e("LoginModule", "onLoginOutCompleted");
        SystemConfig sc = SystemConfig.getInstance();
        sc.remove2("is_login");
        sc.commit();
        AccountCompleteHandler handler = new AccountCompleteHandler(this, callback);
        try {
            for (ModuleEvent l : listeners) {
                l.setCompletionListener(handler);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public interface LogoutCallback {
        void onComplete();
    }

    /**
     * handleLoginOut tells service to logout
     */
    public static void logoutServer() {
        // Always passes true to the native logout.
        NativeBridge.logout(true);
    }

    /**
     * Lowercases before hashing, so "Abc" and "abc" give the same digest; null input returns null.
     */
    public static String md5Lower(String text) {
        if (text == null) {
            return null;
        }
        return Md5Utils.md5String(text.toLowerCase());
    }

    /**
     * 获取已添加的游戏，在热门页面展示的游戏列表
     * @param queryType 查询类型  默认为0    0:从游戏服务器获取最新的在线游戏列表    1:从本地数据库获取相关游戏信息
     */
    public final void getUserGames(long queryType, final RequestCallback<List<UserGameItem>> callback) {
        // Returns without calling the callback when no account is loaded. Only queryType 0 sends
        // the new-user flag.
        final AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        if (accountInfo == null) {
            return;
        }
        GetUserGamesRequest getUserGamesRequest = new GetUserGamesRequest();
        if (queryType == 0) {
            getUserGamesRequest.iNewUser = getNewUserFlag();
        }
        getUserGamesRequest.iQueryType = queryType;
        getUserGamesRequest.pcUserName = accountInfo.getUserName();
        ApiManager.getInstance().callApi(NetCmd.MM_UserGameList, getUserGamesRequest, new ApiCallback<GetUserGamesResponse, List<UserGameItem>>(callback) {
            @Override
            public List<UserGameItem> convert(int iErrCode, String strErrMsg, int cmdId, GetUserGamesResponse pRespData) {
                // On success with queryType 1 and a non-null list, the local follow-game table is
                // rebuilt from the server list. Any other success returns the list, or an empty
                // list when it is null; an error returns null.
                if (iErrCode == 0) {
                    if (queryType == 1) {
                        //从本地数据库获取相关游戏信息，获取从游戏服务器返回的已连接的游戏列表，比较游戏的变化和差异
                        ModuleManager.getInstance().getFollowContactModule();
                        UserGameItem[] netUserGameItems = pRespData.ptGameList;
                        if (netUserGameItems != null) {
                            List<UserFollowGameInfo> dbUserGameInfos = FollowContactModule.getFollowGameInfoList();
                            List<UserFollowGameInfo> newUserGameInfos = new ArrayList<>();
                            List<UserFollowGameInfo> updateUserGameInfos = new ArrayList<>();
                            // Walks the server list from the last item to the first; a server item
                            // that matches a stored game id updates that row's name and icons, and
                            // an unmatched item becomes a new row.
                            for (int n = netUserGameItems.length; n > 0; n--) {
                                UserGameItem tmpNetUserGameItem = netUserGameItems[n-1];
                                boolean isNewItem = true;
                                for (UserFollowGameInfo tmpDbUserGameInfo : dbUserGameInfos) {
                                    if (tmpNetUserGameItem.iGameId == tmpDbUserGameInfo.getIGameId()) {
                                        tmpDbUserGameInfo.setPcGameName(tmpNetUserGameItem.pcGameName);
                                        tmpDbUserGameInfo.setPcIcon(tmpNetUserGameItem.pcIcon);
                                        tmpDbUserGameInfo.setPcIconThumb(tmpNetUserGameItem.pcIconThumb);
                                        updateUserGameInfos.add(tmpDbUserGameInfo);
                                        isNewItem = false;
                                        break;
                                    }
                                }
                                if (isNewItem) {
                                    UserFollowGameInfo tmpFollowGameInfo = new UserFollowGameInfo();
                                    tmpFollowGameInfo.setIGameId(tmpNetUserGameItem.iGameId);
                                    tmpFollowGameInfo.setPcGameName(tmpNetUserGameItem.pcGameName);
                                    tmpFollowGameInfo.setPcIcon(tmpNetUserGameItem.pcIcon);
                                    tmpFollowGameInfo.setPcIconThumb(tmpNetUserGameItem.pcIconThumb);
                                    newUserGameInfos.add(tmpFollowGameInfo);
                                }
                            }
                            // Every row is deleted before the updated and new rows are inserted,
                            // so stored games missing from the server list are dropped.
                            FollowContactModule.deleteAllFollowGameInfo();
                            FollowContactModule.getUserFollowGameInfoDao().insertOrReplaceInTx(updateUserGameInfos);
                            FollowContactModule.getUserFollowGameInfoDao().insertOrReplaceInTx(newUserGameInfos);
                        }
                    }
                    return pRespData.ptGameList != null ? Arrays.asList(pRespData.ptGameList) : new ArrayList<UserGameItem>();
                }
                return null;
            }
        });
    }

    /**
     * 设置用户已添加游戏，在热门页面展示游戏列表、推荐私播列表
     * @param userGameItems 游戏列表
     * @param opType 操作类型  1:匹配游戏    2:手动游戏
     * @param callback
     */
    public final void setUserGames(final List<UserGameItem> userGameItems, final long opType, final RequestCallback<List<RecommendAnchorItem>> callback) {
        // The ids are copied into an array in list order; an empty list sends a count of 0.
        long newUser = getNewUserFlag();
        long[] gameIds = new long[userGameItems.size()];
        for (int i = 0; i < userGameItems.size(); i++) {
            gameIds[i] = userGameItems.get(i).iGameId;
        }
        final long[] _gameIds = gameIds;

        SetUserGamesRequest setUserGamesRequest = new SetUserGamesRequest();
        setUserGamesRequest.iNewUser = newUser;
        setUserGamesRequest.iOpType = opType;
        setUserGamesRequest.iCount = gameIds.length;
        setUserGamesRequest.piGameId = gameIds;
        ApiManager.getInstance().callApi(NetCmd.MM_SetUserGame, setUserGamesRequest, new ApiCallback<SetUserGamesResponse, List<RecommendAnchorItem>>(callback) {
            @Override
            public List<RecommendAnchorItem> convert(int iErrCode, String strErrMsg, int cmdId, SetUserGamesResponse pRespData) {
                // On success the current user's new-user flag is reset to 0. opType 2 deletes the
                // sent ids from the follow-game table and dispatches a refresh, but only when
                // there are ids. opType 1 saves the given items. Failure returns null.
                if (iErrCode == 0) {
                    AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
                    long userId = accountInfo.getAccountHelpInfo().getUserId();
                    saveNewUserFlag(userId, 0L);
                    if (opType == 2) {
                        List<Long> gameIds = new ArrayList<>();
                        for (long gameId : _gameIds) {
                            gameIds.add(gameId);
                        }
                        FollowContactModule followContactModule = ModuleManager.getInstance().getFollowContactModule();
                        if (gameIds.size() != 0) {
                            QueryBuilder<UserFollowGameInfo> deleteQueryBuilder = QueryBuilder.internalCreate(FollowContactModule.getUserFollowGameInfoDao());
                            deleteQueryBuilder.where(UserFollowGameInfoDao.Properties.IGameId.in(gameIds));
                            deleteQueryBuilder.where(UserFollowGameInfoDao.Properties.IGameId.in(gameIds)).buildDelete().executeDeleteWithoutDetachingEntities();
                            followContactModule.dispatch(new FollowContactRefreshCallback(followContactModule));
                        }
                    } else if (opType == 1) {
                        ModuleManager.getInstance().getFollowContactModule().saveFollowGameInfos(userGameItems);
                    }
                    // Wraps the server's recommendation array as a fixed-size list.
                    return Arrays.asList(pRespData.ptRecommendAnchorList);
                }
                return null;
            }
        });
    }

    public static void saveNewUserFlag(long userId, long value) {
        // The key is built from the user id, for example 1001 gives "1001key_logined_inewuser";
        // getNewUserFlag reads the same key for the current user, with 0 as the default.
        SystemConfig.getInstance().putLong2(userId + "key_logined_inewuser", value);
        SystemConfig.getInstance().applyEdits();
    }

    public final long getNewUserFlag() {
        String userId = String.valueOf(getModuleManager().getAccountService().getUserId());
        return SystemConfig.getInstance().getLong(userId + "key_logined_inewuser", 0L);
    }

    /**
     * 校验定位后上报定位信息
     * @param ifToday 为 true 时，距最近一次上传时间在1小时以内则不上报
     */
    public final void reportLocationIfDue(boolean ifToday) {
        // lat holds the last report time in seconds. For example, with a report at 1000, when
        // ifToday is true a call at 4000 returns early (3000 < 3600), while a call at 4700 goes
        // on.
        long lat = SystemConfig.getInstance().getLong("KEY_REPORT_LOCATION_TIME", 0L);
        long now = System.currentTimeMillis() / 1000L;
        if (ifToday && lat > 0 && now - lat < 60 * 60) {
            return;
        }

        // Without modules there is nobody to receive onStart, so no listener is created.
        if (!hasModules()) {
            return;
        }
        // Replaces the stored callback on each call; requestLocation registers or removes
        // whichever one is current, so this must run first. The callback reports every result and
        // returns false.
        locationListener = new LocationModule.LocationCallback() {
            @Override
            public boolean onLocationResult(LocationInfo locationInfo) {
                reportLocation(locationInfo);
                return false;
            }
        };
        dispatch(new EntityTask<ProgressCallback>() {
            @Override
            public void handleItem(ProgressCallback delegate) throws Exception {
                delegate.onStart();
            }
        });
    }

    /**
     * 请求定位权限
     */
    public final void requestLocation(boolean ifToday) {
        // false removes the current listener. true requests a location: a result available at once
        // is reported directly, and a null result with no provider removes the listener.
        Logger.d("LoginModule", "requestPermissionsLocation:" + (ifToday ? "true" : "false"));
        if (!ifToday) {
            ModuleManager.getInstance().getLocationModule().removeListener(locationListener);
        } else {
            LocationModule locationModule = ModuleManager.getInstance().getLocationModule();
            LocationInfo locationInfo = locationModule.requestLocation(locationListener);
            Logger.d("LoginModule", "requestPermissionsLocation:" + locationInfo);
            if (locationInfo != null) {
                reportLocation(locationInfo);
            } else {
                if (!locationModule.hasProvider()) {
                    //不监听
                    ModuleManager.getInstance().getLocationModule().removeListener(locationListener);
                }
            }
        }
    }

    /**
     * 上报定位信息
     * @param locationInfo 定位信息
     */
    private void reportLocation(final LocationInfo locationInfo) {
        // Bolts' continueWith runs the report on the UI thread even if filling the details threw.
        if (locationInfo == null) {
            return;
        }
        Task.callInBackground(new Callable() {
            @Override
            public Object call() throws Exception {
                LocationUtil.fillLocationInfo(ModuleManager.getInstance().mContext, locationInfo);
                return null;
            }
        }).continueWith(new ReportLocationTask(this, locationInfo), Task.UI_THREAD_EXECUTOR, null);
    }

    private static void checkNewData(int iType, RequestCallback<CheckNewDataResponse> callback) {
        // Wraps the caller's callback so the response is delivered through
        // RequestCallback.deliver.
        CheckNewDataRequest request = new CheckNewDataRequest();
        request.iType = 7;
        ApiManager.getInstance().callApi(NetCmd.MM_CheckNewData, request, new SimpleApiCallback(callback));
    }

    final Object showEmulatorToast() {
        // Shows a short toast with a fixed text and returns null so it can serve as a task body.
        Toast.makeText(getContext(), "\u68c0\u6d4b\u5230\u6a21\u62df\u5668", Toast.LENGTH_SHORT).show();
        return null;
    }

    final Object collectListenersForLogout() {
        // The modules are collected before the owner is reset, so the returned collection is the
        // one present before the reset.
        Collection<ProgressCallback> collection = getModules();
        getModuleManager().owner.reset("callLogout");
        return collection;
    }

    final void finishLogout(LogoutCallback callback) {
        // Order: native logout, account logout and invalidation, clearing the statistics user id
        // in memory and in prefs, stopping the connect timer, posting STOP_SERVICE; the callback
        // runs last and may be null.
        NativeBridge.logout(true);
        getModuleManager().getAccountService().logout();
        getModuleManager().getAccountService().invalidateAccountInfo();
        StatisticsAgent statisticsAgent = StatisticsAgent.getInstance();
        statisticsAgent.userId = "";
        Prefs.remove(statisticsAgent.mContext, "userId");
        getModuleManager().getSystemService();
        SocketConnectModule.stopConnectTimer();
        EventBus.getDefault().post(LoginEvent.STOP_SERVICE);
        if (callback != null) {
            callback.onComplete();
        }
    }

    final void notifyLogoutFinished() {
        // Runs only when modules are registered: AccountRefreshTask runs on the UI thread, then
        // ReloadCollectionTask takes that task's result as its items.
        EntityContinuation continuation = new ReloadCollectionTask(this);
        continuation.reportErrors = true;
        if (getModules().size() > 0) {
            Task.call(new AccountRefreshTask(this), Task.UI_THREAD_EXECUTOR).continueWith(continuation);
        }
    }

}
