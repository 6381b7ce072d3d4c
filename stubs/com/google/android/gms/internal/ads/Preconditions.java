// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the
// dependency-injection runtime the in-tree ad SDK code wires its parts with.
package com.google.android.gms.internal.ads;

/** Null checks of the values that generated factories hand out (the same checks as {@link zw}). */
public final class Preconditions {
    private Preconditions() {}

    public static <T> T checkNotNull(T reference) {
        return zw.checkNotNull(reference);
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        return zw.f(reference, errorMessage);
    }
}
