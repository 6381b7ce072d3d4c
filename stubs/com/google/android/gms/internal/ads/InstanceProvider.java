// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the
// dependency-injection runtime the in-tree ad SDK code wires its parts with.
package com.google.android.gms.internal.ads;

/** A {@link Provider} under the name some in-tree files use. */
public interface InstanceProvider<T> extends Provider<T> {
}
