/*
 * Receives the ad set that StateReporter.buildBundle drained, just before the bundle is returned.
 */
package com.google.android.gms.ads.internal.appstate;

import java.util.HashSet;

public interface ReportListener {
    void onAdsReady(HashSet<d> hashSet);
}
