/*
 * Holds a single zzw reference, fixed at construction.
 */
package com.google.android.gms.ads.internal;

public final class AdHolder {
    final zzw owner;

    public AdHolder(zzw owner) {
        this.owner = owner;
    }
}
