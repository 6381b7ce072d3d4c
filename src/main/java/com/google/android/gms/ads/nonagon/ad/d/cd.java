/*
 * Interface with a single DV callback; ce implements it to report urls.
 */
package com.google.android.gms.ads.nonagon.ad.d;

public interface cd {
    void DV();
}
