package com.syvitia.app.bundle.chat.ui.fcm;

import com.syvitia.im.core.listeners.account.ShowPwdCheckListener;

import java.util.concurrent.Callable;

/**
 * Runs the logout listener through Task.a. A null listener does nothing.
 */
final class UnbindTask implements Callable {
    private final ShowPwdCheckListener callback;

    public UnbindTask(ShowPwdCheckListener callback) {
        this.callback = callback;
    }

    @Override
    public final Object call() {
        if (callback != null) {
            callback.onComplete();
        }
        return null;
    }
}
