/*
 * Module that attaches to its manager like other ManagerModules and logs when attached; attach
 * casts the given BaseManager to ModuleManager. isInited simply reports the native bridge's
 * initialisation state.
 */
package com.syvitia.im.core.module.system;

import android.content.Context;

import com.syvitia.im.core.api.NativeBridge;
import com.syvitia.im.core.module.BaseManager;
import com.syvitia.im.core.module.ManagerModule;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.Logger;

public class IMSocketServiceModule extends ManagerModule {
    @Override
    public final void attach(BaseManager manager, Context context) {
        super.attach((ModuleManager) manager, context);
        Logger.e("IMSocketServiceModule onCreate ");
    }

    public static boolean isInited() {
        return NativeBridge.isInited();
    }
}
