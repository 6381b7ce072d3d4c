package com.syvitia.android.gamelive.ui.main.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

/**
 * Contract of the presenter that tells its view when the sync service is ready.
 */
public interface ExtraTabView extends LifecycleHandler {

    interface Listener {
        void onRefresh();
    }
}
