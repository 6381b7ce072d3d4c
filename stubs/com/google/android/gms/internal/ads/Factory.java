// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the
// dependency-injection runtime the in-tree ad SDK code wires its parts with.
package com.google.android.gms.internal.ads;

/** A generated factory: a provider usable under every provider name the in-tree files use. */
public interface Factory<T> extends aab<T>, DependencyProvider<T>, InstanceProvider<T>, ComponentProvider<T> {
}
