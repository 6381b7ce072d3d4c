/*
 * Registers a ConnectCallback on the sync service at construction, so when sync reports ready the
 * reconnect timer stops and the given listener is asked to refresh.
 */
package com.syvitia.android.gamelive.ui.main.startup;

import com.syvitia.android.gamelive.ui.main.contract.ExtraTabView;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.module.ModuleManager;

public final class ConnectPresenter extends BaseLifecycleHandler implements ExtraTabView {

    public ConnectPresenter(final ExtraTabView.Listener view) {
        ModuleManager moduleManager = ModuleManager.getInstance();
        registerWithType(moduleManager.getSyncService(), new ConnectCallback(view),
                0);
    }
}
