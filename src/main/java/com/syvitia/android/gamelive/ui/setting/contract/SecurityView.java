/*
 * Adds no view methods. Its callback reports a security switch result by index, security being
 * opened or closed, and a new password, email or phone binding.
 */
package com.syvitia.android.gamelive.ui.setting.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

public interface SecurityView extends LifecycleHandler {

    interface SecurityCallback{
        void onSecuritySwitched(int checkIndex, int operationResult);
        void onSecurityOpened();
        void onSecurityClosed();
        void onPasswordChanged(String newPwd);
        void onEmailBound(String name);
        void onPhoneBound(String phoneNum);
    }
}
