/*
 * Destroy, pause and resume callbacks, plus a nested Tracker holding a public count.
 */
package com.google.android.gms.ads.mediation;

public interface MediationLifecycle {
    final class Tracker {
        public int count;
    }
    void onDestroy();

    void onPause();

    void onResume();

}
