// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the
// dependency-injection runtime the in-tree ad SDK code wires its parts with.
package com.google.android.gms.internal.ads;

/** Null checks of the values that generated factories hand out. */
public final class zw {
    private zw() {}

    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }

    public static <T> T f(T reference, String errorMessage) {
        if (reference == null) throw new NullPointerException(errorMessage);
        return reference;
    }
}
