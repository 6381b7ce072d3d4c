/*
 * Presenter contract for the account login screen, implemented by AccountLoginPresenter. The
 * nested callback is the screen side that the presenter drives for connecting, loading, login and
 * result events.
 */
package com.syvitia.android.gamelive.ui.login.view;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.im.core.dao.model.AccountInfo;

public interface AccountLoginView extends LifecycleHandler {
    String getAccount();
    String findDeviceEmail();
    void login(String email, String password);
    void clearRetryFlag(boolean clear);
    void submitEmail(String email);
    void reportEvent(int iRet, String error, String loginType);
    AccountInfo findCachedAccount(String email);


    interface AccountLoginViewCallback {
        void onSocketConnecting();
        String getEmailInput();
        void showLoading(boolean show);
        void doLogin(boolean login);
        void onLoginResult(int result);
    }
}
