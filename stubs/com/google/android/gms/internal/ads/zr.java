// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the
// dependency-injection runtime the in-tree ad SDK code wires its parts with.
package com.google.android.gms.internal.ads;

/** A provider that always hands out one instance given up front. */
public final class zr<T> implements zq<T>, Factory<T>, DependencyFactory<T>, InstanceFactory<T>, ComponentFactory<T> {
    private final T instance;

    private zr(T instance) {
        this.instance = instance;
    }

    public static <T> zr<T> aQ(T instance) {
        if (instance == null) throw new NullPointerException("instance cannot be null");
        return new zr<>(instance);
    }

    @Override
    public T get() {
        return instance;
    }
}
