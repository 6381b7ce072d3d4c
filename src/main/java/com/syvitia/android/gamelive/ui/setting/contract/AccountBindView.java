/*
 * Declares a bindable view that can be given a target label, can start or cancel binding, and
 * reports whether it is bound. Its callback reports unbinding, success, failure messages and error
 * codes.
 */
package com.syvitia.android.gamelive.ui.setting.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

public interface AccountBindView extends LifecycleHandler {
    void setBindTarget(String label);

    void startBinding();

    void cancelBinding();

    boolean isBound();

    interface AccountBindCallback {
        void onUnbindDone();

        void onBindResult(String userName, String token);

        void onBindFailed(String message);

        void onBindErrorCode(int errorCode);
    }
}
