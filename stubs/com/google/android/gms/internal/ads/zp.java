// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the
// dependency-injection runtime the in-tree ad SDK code wires its parts with.
package com.google.android.gms.internal.ads;

/** Wraps a provider so that its value is made once and then handed out again (a scoped provider). */
public final class zp<T> implements zq<T>, Factory<T>, DependencyFactory<T>, InstanceFactory<T>, ComponentFactory<T>, zn<T> {
    private static final Object UNSET = new Object();
    private Provider<T> provider;
    private volatile Object instance = UNSET;

    private zp(Provider<T> provider) {
        this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = provider.get();
                    instance = result;
                    provider = null;
                }
            }
        }
        return (T) result;
    }

    /** The scoped form of the provider; a provider that is scoped already is returned as it is. */
    public static <T> zp<T> g(Provider<T> delegate) {
        if (delegate == null) throw new NullPointerException();
        if (delegate instanceof zp) return (zp<T>) delegate;
        return new zp<>(delegate);
    }

    /** A lazy value backed by the provider. */
    public static <T> zn<T> h(Provider<T> delegate) {
        if (delegate == null) throw new NullPointerException();
        if (delegate instanceof zp) return (zp<T>) delegate;
        return new zp<>(delegate);
    }
}
