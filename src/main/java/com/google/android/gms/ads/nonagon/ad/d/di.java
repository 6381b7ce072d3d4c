/*
 * Interface that takes a dj callback through its single zza method.
 */
package com.google.android.gms.ads.nonagon.ad.d;

public interface di {
    void zza(dj callback);
}
