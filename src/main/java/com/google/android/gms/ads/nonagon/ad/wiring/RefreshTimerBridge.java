/*
 * Adapts the c_2 interface onto the refresh timer stored in AdComponents, mapping
 * pauseRefreshTimer to its onPause and resumeRefreshTimer to its onResume.
 */
package com.google.android.gms.ads.nonagon.ad.wiring;

import com.google.android.gms.ads.internal.c_2;

public final class RefreshTimerBridge implements c_2 {
    private final AdComponents components;

    public RefreshTimerBridge(AdComponents components) {
        this.components = components;
    }

    @Override
    public final void pauseRefreshTimer() {
        this.components.refreshTimer.onPause();
    }

    @Override
    public final void resumeRefreshTimer() {
        this.components.refreshTimer.onResume();
    }
}
