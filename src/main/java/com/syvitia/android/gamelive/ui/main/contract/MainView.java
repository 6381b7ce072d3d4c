package com.syvitia.android.gamelive.ui.main.contract;

import android.app.Activity;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

/**
 * Contract between the "me" tab and its presenter.
 */
public interface MainView extends LifecycleHandler {
    boolean hasPendingMission();

    void showUpdate(Activity activity);

    interface Listener {
        void onSpecialEvent();
    }
}
