/*
 * Callable that ClarityManager posts on the UI thread executor when a speed test fails; it
 * forwards the flag to the listener's onAutoSwitchChanged, delivers nothing when the listener is
 * null, and always returns null.
 */
package com.syvitia.app.live.ui.golive.model;

import java.util.concurrent.Callable;

final class ClarityStateCall implements Callable {
    private final ClarityManager manager;
    private final boolean enabled;

    public ClarityStateCall(ClarityManager manager, boolean enabled) {
        this.manager = manager;
        this.enabled = enabled;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ClarityManager clarityManager = this.manager;
        boolean enabled = this.enabled;
        if (clarityManager.listener != null) {
            clarityManager.listener.onAutoSwitchChanged(enabled);
            return null;
        }
        return null;
    }
}
