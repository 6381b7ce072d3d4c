/*
 * Callback interface with a single onHide notification.
 */
package com.google.android.gms.ads.nonagon.ad.d;

public interface bu {
    void onHide();
}
