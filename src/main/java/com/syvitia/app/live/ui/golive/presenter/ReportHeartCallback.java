/*
 * Receives the result of a live heartbeat report and only logs a debug line on success; failures
 * are ignored, with no retry or message.
 */
package com.syvitia.app.live.ui.golive.presenter;

import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;
import com.syvitia.util.Logger;

final class ReportHeartCallback extends RequestCallback {
    final GoLivePresenter presenter;

    ReportHeartCallback(GoLivePresenter p, CallbackRegistry c) {
        super(c);
        presenter = p;
    }

    @Override
    public final void deliver(int code, Object response) {
        if (code == 0) {
            Logger.d("GLPP", "GLPP reportLiveHeart1");
        }
    }
}
