/*
 * Presenter contract and LifecycleHandler for starting, cancelling and handling the result of a
 * social login. It also covers saving an email with a pwdMd5 value and reporting errors.
 */
package com.syvitia.android.gamelive.ui.login.view;

import android.app.Activity;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

public interface SocialLoginView extends LifecycleHandler {
    void startSocialLogin(Activity activity);

    boolean isSocialLoginAvailable();

    void cancelSocialLogin();

    void saveAccount(String email, String pwdMd5);

    void savePassword(String email, String pwdMd5);

    void onSocialAuthResult(String email, String pwdMd5, String token, String type);

    void showError(String message);

    /**
     * Screen-side callbacks, with one call for each stage of the social login and one for each
     * saved item.
     */
    interface SocialLoginViewCallback {
        void onSocialStart();

        void onSocialResult(boolean success, String accessToken);

        void onSocialError(String errorMessage);

        void onSocialRetry(int retryCount);

        void onSocialCode(int code);
        void onSocialCancel();

        void onConnected();

        void onAccountSaved();
        void onPasswordSaved();
    }
}
