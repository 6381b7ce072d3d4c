/*
 * Contract implemented by ForgotPasswordPresenter. Its callback receives loading changes, the 101
 * status as onCodeVerified, and countdown ticks.
 */
package com.syvitia.android.gamelive.ui.login.view;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

public interface ForgotPasswordView extends LifecycleHandler {
    void startCountdown();
    String maskEmail(String email);
    void openActivity(Class<?> cls);
    void resendEmail(String email);
    void sendResetEmail(String email);

    interface ForgotPasswordViewCallback {
        void showLoading(boolean show);
        void onCodeVerified();
        void onCountdownTick(int what, int iLimitSeconds);
    }
}
