/*
 * An e holding a value fixed at creation by aj; AK passes it to the inherited set.
 */
package com.google.android.gms.ads.internal.util.a;

import com.google.android.gms.internal.ads.da;

@da
public final class i<T> extends e<T> {
    private final T cBD;

    public static <T> i<T> aj(T value) {
        return new i<T>(value);
    }

    private i(T value) {
        this.cBD = value;
    }

    public final void AK() {
        super.set(this.cBD);
    }
}
