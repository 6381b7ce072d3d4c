/*
 * Callback interface that reports a load success through onAdLoaded or a failure with an int code.
 */
package com.google.android.gms.ads.nonagon.ad.d;

public interface dj {
    void onAdFailedToLoad(int i);

    void onAdLoaded();
}
