package com.google.android.gms.ads.internal;

/**
 * Contract for pausing and resuming a refresh timer.
 */
public interface RefreshTimerController {
    void pauseRefreshTimer();

    void resumeRefreshTimer();
}
