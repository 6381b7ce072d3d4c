/*
 * Background job queued by logoutAfterUnbind; it calls the given listener's onComplete, if there
 * is a listener, and returns null.
 */
package com.syvitia.app.bundle.chat.ui.fcm;

import com.syvitia.im.core.listeners.account.CompletionListener;

import java.util.concurrent.Callable;

final class UnbindTask implements Callable {
    private final CompletionListener callback;

    public UnbindTask(CompletionListener callback) {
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
