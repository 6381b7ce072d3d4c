/*
 * Runs after a completed logout and asks the start page view to report a failed jump unless the
 * presenter's onFinish has already run; it always returns null.
 */
package com.syvitia.android.gamelive.ui.main.startup;

import java.util.concurrent.Callable;

final class ReauthTask implements Callable<Object> {

    private final StartPagePresenter connectCallback;

    public ReauthTask(StartPagePresenter connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public Object call() {
        if (!connectCallback.finished) {
            connectCallback.view.onJumpFail();
        }
        return null;
    }
}
