/*
 * Declares a privacy settings view with indexed items that can be enabled or disabled, boolean
 * getters for four settings, setters for two of them and a reset. Its callback reports a
 * successful save or an error code.
 */
package com.syvitia.android.gamelive.ui.setting.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

public interface PrivacyView extends LifecycleHandler {

    void setItemEnabled(int index, boolean enabled);

    void resetSettings();

    boolean isPrivateMode();

    boolean isNotificationOn();

    boolean isRecommendOn();

    boolean isFollowVisible();

    void setPrivateMode(boolean enabled);

    void setNotificationOn(boolean enabled);

    interface PrivacyCallback {
        void onSaveDone();
        void onSaveError(int code);
    }
}
