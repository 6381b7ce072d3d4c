/*
 * Handles the live-start report result. On success it schedules handler message 102 on the
 * presenter to fire after 60 seconds; otherwise it shows the error for the code.
 */
package com.syvitia.app.live.ui.golive.presenter;

import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;
import com.syvitia.util.Logger;

final class ReportStartCallback extends RequestCallback {
    final GoLivePresenter presenter;

    ReportStartCallback(GoLivePresenter p, CallbackRegistry c) {
        super(c);
        presenter = p;
    }

    @Override
    public final void deliver(int code, Object response) {
        Logger.d("GLPP", "GLPP reportLiveStart1:code:" + code);
        if (code == 0) {
            // A pending 102 is removed before it is re-sent, so repeated successes restart the 60
            // 000 ms delay instead of queuing several messages.
            presenter.mHandler.removeMessages(102);
            presenter.mHandler.sendEmptyMessageDelayed(102, 60 * 1000);
            return;
        }
        ErrorMessages.showError(code);
    }
}
