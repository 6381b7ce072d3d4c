/*
 * Receives the result of the sync requested from the in-app notification prompt: code 0 removes
 * notify_app_tip_time, and any other code records a refusal through
 * NotificationGuide.saveAppTipTime.
 */
package com.syvitia.app.framework.util;

import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;
import com.syvitia.im.core.module.system.SystemConfig;

final class NotifyTipCallback extends RequestCallback {
    final boolean flagged;

    /**
     * The registry argument is unused; the superclass gets null.
     */
    NotifyTipCallback(CallbackRegistry registry, boolean flagged) {
        super(null);
        this.flagged = flagged;
    }

    @Override
    public final void deliver(int code, Object result) {
        if (code == 0) {
            SystemConfig systemConfig = SystemConfig.getInstance();
            systemConfig.remove("notify_app_tip_time");
            systemConfig.commit();
            return;
        }
        NotificationGuide.saveAppTipTime(flagged);
    }
}
