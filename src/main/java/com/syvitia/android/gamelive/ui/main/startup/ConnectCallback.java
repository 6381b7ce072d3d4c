package com.syvitia.android.gamelive.ui.main.startup;

import com.syvitia.im.core.module.system.SocketConnectModule;
import com.syvitia.android.gamelive.ui.main.contract.ExtraTabView;
import com.syvitia.im.core.listeners.contact.ReadyCallback;
import com.syvitia.im.core.module.ModuleManager;

/**
 * Notifies the view once the sync service is ready.
 */
final class ConnectCallback implements ReadyCallback {

    private final ExtraTabView.Listener view;

    public ConnectCallback(ExtraTabView.Listener view) {
        this.view = view;
    }

    @Override
    public void onReady() {
        // The system service is told first, then the view, the same order as the sync listener in
        // StartPagePresenter. view is used without a null check.
        // Connected and synced: the reconnect timer is no longer needed.
        SocketConnectModule.stopConnectTimer();
        view.onRefresh();
    }
}
