/*
 * Listener interface with a single onAdImpression callback, driven by e.
 */
package com.google.android.gms.ads.nonagon.ad.d;

public interface f {
    void onAdImpression();
}
