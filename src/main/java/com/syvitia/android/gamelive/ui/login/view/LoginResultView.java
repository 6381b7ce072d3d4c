/*
 * Presenter contract and LifecycleHandler that takes activity results, the retry-flag reset and
 * failed login codes. Its callback gives the screen loading state and request and result codes.
 */
package com.syvitia.android.gamelive.ui.login.view;

import android.content.Intent;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

public interface LoginResultView extends LifecycleHandler {
    void onActivityResult2(int requestCode, int resultCode, Intent data);
    void clearRetryFlag(boolean clear);
    void onLoginFailed(int iRet);

    public interface LoginResultViewCallback {
        void showLoading(boolean show);
        void onResult(int requestCode, int resultCode);
    }
}
