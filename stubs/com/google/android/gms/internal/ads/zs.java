// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the
// dependency-injection runtime the in-tree ad SDK code wires its parts with.
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Provides a map from keys to the providers registered for them, in the order they were put. */
public final class zs<K, V> implements zq<Map<K, Provider<V>>>, Factory<Map<K, Provider<V>>>,
        DependencyFactory<Map<K, Provider<V>>>, InstanceFactory<Map<K, Provider<V>>>, ComponentFactory<Map<K, Provider<V>>> {
    private final Map<K, Provider<V>> map;

    private zs(Map<K, Provider<V>> map) {
        this.map = Collections.unmodifiableMap(map);
    }

    public static <K, V> Builder<K, V> hi(int size) {
        return new Builder<>(size);
    }

    @Override
    public Map<K, Provider<V>> get() {
        return map;
    }

    public static final class Builder<K, V> {
        private final LinkedHashMap<K, Provider<V>> map;

        private Builder(int size) {
            map = new LinkedHashMap<>(Math.max(16, size * 2));
        }

        public Builder<K, V> a(K key, Provider<V> provider) {
            if (key == null) throw new NullPointerException("key");
            if (provider == null) throw new NullPointerException("provider");
            map.put(key, provider);
            return this;
        }

        public zs<K, V> Ni() {
            return new zs<>(map);
        }
    }
}
