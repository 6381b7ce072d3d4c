/*
 * Listener interface with a single onAdLoaded callback, implemented by i.
 */
package com.google.android.gms.ads.nonagon.ad.d;

public interface j {
    void onAdLoaded();
}
