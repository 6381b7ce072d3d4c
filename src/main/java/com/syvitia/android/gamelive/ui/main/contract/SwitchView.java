package com.syvitia.android.gamelive.ui.main.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

/**
 * Contract between the follower tab and its follow-live presenter.
 */
public interface SwitchView extends LifecycleHandler {

    interface Listener {
        void setChecked(boolean checked);
        boolean isChecked();
    }
}
