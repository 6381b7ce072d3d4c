package com.syvitia.android.gamelive.ui.main.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

/**
 * Contract between the main screen and its startup presenter.
 */
public interface ResultView extends LifecycleHandler {

    interface Listener {
        void onSuccess(int id, String userId);
        void onError(int id, String error);
    }
}
