// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the
// dependency-injection runtime the in-tree ad SDK code wires its parts with.
package com.google.android.gms.internal.ads;

/** A value computed on the first get() and kept for later calls. */
public interface zn<T> {
    T get();
}
