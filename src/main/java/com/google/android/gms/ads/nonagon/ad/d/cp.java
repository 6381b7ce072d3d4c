/*
 * Listener interface receiving an int code through onAdFailedToLoad; c and bz use it.
 */
package com.google.android.gms.ads.nonagon.ad.d;

public interface cp {
    void onAdFailedToLoad(int i);
}
