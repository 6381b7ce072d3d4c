/*
 * Lazily creates a single process-wide ChatConfig, a PrefStore named "ChatConfig" built from the
 * ServiceLocator context on the first getInstance call.
 */
package com.syvitia.app.bundle.chat.core.config;

import android.content.Context;

import com.syvitia.app.common.util.PrefStore;
import com.syvitia.im.core.ServiceLocator;
import com.syvitia.im.core.module.system.SystemConfig;

public final class ChatConfig extends PrefStore {

    private ChatConfig(Context context) {
        super(context, "ChatConfig");
    }

    private static volatile ChatConfig instance = null;

    public static ChatConfig getInstance() {
        if (null == instance) {
            // Double-checked locking: the volatile field lets the outer null check skip the lock
            // once the instance is published.
            synchronized (SystemConfig.class) {
                if (null == instance) {
                    instance = new ChatConfig(ServiceLocator.getInstance().getContext());
                }
            }
        }
        return instance;
    }

}
