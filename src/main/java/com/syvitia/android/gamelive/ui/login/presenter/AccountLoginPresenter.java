/*
 * Runs email-and-password login for the account login screen. It validates the typed email, makes
 * sure the socket is connected, then asks the screen to log in; the login call hashes the
 * password, saves the login info and sends it through the login module. Two flags tie the steps
 * together. loginRequested marks a login that is waiting on a socket status event, and
 * awaitingRetry remembers a -402 result so that the next attempt sends preAction 1. Stored
 * accounts are loaded once, at construction, into a cache keyed by account name.
 */
package com.syvitia.android.gamelive.ui.login.presenter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.text.TextUtils;

import com.syvitia.android.gamelive.ui.login.view.AccountLoginView;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.StringUtils;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.api.RequestHelper;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.sync.SyncAdapter;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.AccountModule;
import com.syvitia.im.core.module.account.LoginModule;
import com.syvitia.im.core.module.account.model.LoginInfo;
import com.syvitia.im.core.module.system.SocketConnectModule;
import com.syvitia.im.core.report.ClientErrorReport;
import com.syvitia.im.core.report.SignStepReport;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import java.util.List;

public class AccountLoginPresenter extends BaseLifecycleHandler implements AccountLoginView {
    /**< 常量 >*/
    private final String TAG = AccountLoginPresenter.class.getSimpleName();

    /**<变量>*/
    private boolean loginRequested = false;
    /**
     * Set only when the last login returned -402. It decides the preAction of the next login and
     * is cleared by clearRetryFlag.
     */
    private boolean awaitingRetry = false;

    /**< UI >*/
    private Activity mActivity;
    private AccountLoginViewCallback view;

    /**< 数据 >*/
    private LoginModule accountModule;
    private LoginInfo loginInfo;
    /**
     * Maps account name to stored AccountInfo; it is assigned only in the constructor.
     */
    private android.support.v4.util.ArrayMap<String, AccountInfo> accountCache;

    /**<--------------------------------------- 生命周期函数 --------------------------------------->*/
    /**< 构造方法 >*/
    public AccountLoginPresenter(Activity activity, AccountLoginViewCallback viewPart) {
        mActivity = activity;
        view = viewPart;
        accountModule = ModuleManager.getInstance().getLoginModule();
        loginInfo = accountModule.getLoginInfo();
        AccountModule accountService = ModuleManager.getInstance().getAccountService();
        android.support.v4.util.ArrayMap<String, AccountInfo> tmpCache = new android.support.v4.util.ArrayMap<>();
        // Reads every AccountInfo row through greenDAO. When two rows share an account name, the
        // later row in the list replaces the earlier one in the map.
        List<AccountInfo> accountList = org.greenrobot.greendao.query.QueryBuilder.internalCreate(accountService.getAccountInfoDao()).build().list();
        if (accountList != null && accountList.size() > 0) {
            for (AccountInfo accountInfo : accountList) {
                tmpCache.put(accountInfo.getAccountHelpInfo().getAccountName(), accountInfo);
            }
        }
        accountCache = tmpCache;
    }

    /**< 初始化 >*/
    @Override
    public void onInitialized() {
        super.registerWithType(ModuleManager.getInstance().getSystemService(), new SyncAdapter() {
            @Override
            public void onStatus(int iRet, final String error) {
                Logger.d(TAG, "============================ login--onSocketConn iRet = " + iRet);
                // Only a login started by submitEmail reacts here. Status 101 lets the screen log
                // in. Status 102 hides loading, shows the network error and reports a disconnect
                // with the typed email. Any other status returns before the flag is cleared, so
                // the login keeps waiting for a later event.
                if (loginRequested) {
                    if (iRet == 101) {
                        view.doLogin(loginRequested);
                    } else if (iRet == 102) {
                        view.showLoading(false);
                        ToastUtil.showNetworkError();
                        reportEvent(iRet, "disconnect", view.getEmailInput());
                    } else {
                        return;
                    }
                }
                loginRequested = false;
            }
        }, 0);
    }


    @Override
    public String getAccount() {
        return loginInfo.account;
    }

    @Override
    public String findDeviceEmail() {
        // Takes the first device account whose name is a non-empty email, reporting both the read
        // and the hit as sign steps. Returns null when no account qualifies.
        SignStepReport.report("readMail");
        String emailAddress = null;
        AccountManager manager = AccountManager.get(getAppContext());
        Account[] accounts = manager.getAccounts();
        for (Account account : accounts) {
            String possibleEmail = account.name;
            if (!TextUtils.isEmpty(possibleEmail) && StringUtils.isEmail(possibleEmail)) {
                SignStepReport.report("gotMail");
                emailAddress = possibleEmail;
                break;
            }
        }
        return emailAddress;
    }

    @Override
    public AccountInfo findCachedAccount(String email) {
        AccountInfo accountInfo = null;
        // Returns null for an empty cache, for an empty email, and for an email with no stored
        // account.
        if (accountCache != null && !accountCache.isEmpty() && !TextUtils.isEmpty(email)) {
            accountInfo = accountCache.get(email);
        }
        return accountInfo;
    }

    @Override
    public void login(String email, String password) {
        RequestHelper.setSocketConfig(getAppContext(),
                0, null, false);
        loginInfo.account = email;
        // Only the md5Lower hash of the password is kept in the login info, which is saved before
        // the request goes out.
        loginInfo.pwdMd5 = LoginModule.md5Lower(password);
        accountModule.saveLoginInfo();
        // For example, a first call sends 0 and gets -402; the next call then sends 1.
        int preAction = awaitingRetry ? 1 : 0;
        accountModule.login(loginInfo.account, loginInfo.pwdMd5, preAction, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int iRet, Object privateData) {
                // Any result ends the pending login. Only -402 keeps the retry flag set, and the
                // raw code is passed to the screen.
                loginRequested = false;
                awaitingRetry = iRet == -402;
                if (view != null) {
                    view.onLoginResult(iRet);
                }
            }
        });
    }

    /**提交输入邮箱 */
    @Override
    public void submitEmail(String strEmail) {
        Logger.d(TAG, "============================ login--Click");
        // An invalid email stops here with a toast and leaves no login pending.
        if (!StringUtils.isEmail(strEmail)) {
            loginRequested = false;
            ToastUtil.showToast(getAppContext().getString(R.string.regist_txt_error_email));
            return;
        }
        loginRequested = true;

        SocketConnectModule socketConnectModule = ModuleManager.getInstance().getSystemService();
        // Offline cancels the request. With the socket already up, the screen logs in at once.
        // Otherwise a connection starts, and the status handler from onInitialized finishes the
        // login on 101.
        if (!NetworkUtil.isNetworkConnected(getAppContext())) {
            loginRequested = false;
            ToastUtil.showToastRes(R.string.announcement_network_txt);
        } else if (socketConnectModule.isSocketConnected()) {//已经连接Socket
            Logger.d("============================ login--Click do login");
            view.doLogin(loginRequested);
        } else {
            Logger.d("============================ login--Click do connect");
            socketConnectModule.connectServer();
            view.onSocketConnecting();
        }
    }

    @Override
    public void reportEvent(int iRet, String error, String extra) {
        ClientErrorReport reportEvent = new ClientErrorReport();
        reportEvent.location = "login";
        reportEvent.errorType = "common";

        reportEvent.code = iRet;
        reportEvent.info = error;
        // On the disconnect path the extra text is the typed email; it goes into the stack field
        // only when non-empty.
        if (!TextUtils.isEmpty(extra)) {
            reportEvent.stack = extra;
        }
        StatisticsAgent.getInstance().onEvent(reportEvent);
    }

    @Override
    public void clearRetryFlag(boolean reset) {
        // Clears the flag whatever the argument is, so the next login sends preAction 0.
        awaitingRetry = false;
    }
}
