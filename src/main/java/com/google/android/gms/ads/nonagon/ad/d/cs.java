/*
 * Listener interface receiving an int code through onAdFailedToShow; d and cq use it.
 */
package com.google.android.gms.ads.nonagon.ad.d;

public interface cs {
    void onAdFailedToShow(int i);
}
