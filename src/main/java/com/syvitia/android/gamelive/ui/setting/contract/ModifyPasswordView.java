/*
 * Declares a view that shows a saving state, with a callback reporting whether the password was
 * set.
 */
package com.syvitia.android.gamelive.ui.setting.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

public interface ModifyPasswordView extends LifecycleHandler {
    void showSaving();

    interface ModifyPasswordCallback {
        void onPasswordSet(boolean result);
    }
}
