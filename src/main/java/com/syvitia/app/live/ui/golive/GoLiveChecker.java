/*
 * Reports whether going live may start: true when the presenter is active or a GoLiveStartActivity
 * is on the activity stack.
 */
package com.syvitia.app.live.ui.golive;

import com.syvitia.app.framework.util.ActivityStack;
import com.syvitia.app.live.ui.golive.presenter.GoLivePresenter;

/**
 * 开播检查
 */
public final class GoLiveChecker {

    public static boolean canStartGoLive() {
        if (!GoLivePresenter.isActive()) {
            if (!ActivityStack.getInstance().hasActivity(GoLiveStartActivity.class)) {
                return false;
            }
        }
        return true;
    }
}
