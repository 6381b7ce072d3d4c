// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the
// dependency-injection runtime the in-tree ad SDK code wires its parts with.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Provides a set made fresh on each get() from single-value providers and collection providers. */
public final class zy<T> implements zq<Set<T>>, Factory<Set<T>>, DependencyFactory<Set<T>>,
        InstanceFactory<Set<T>>, ComponentFactory<Set<T>> {
    private final List<Provider<T>> individual;
    private final List<Provider<Collection<T>>> collections;

    private zy(List<Provider<T>> individual, List<Provider<Collection<T>>> collections) {
        this.individual = individual;
        this.collections = collections;
    }

    public static <T> Builder<T> bA(int individualSize, int collectionSize) {
        return new Builder<>(individualSize, collectionSize);
    }

    @Override
    public Set<T> get() {
        LinkedHashSet<T> set = new LinkedHashSet<>();
        for (Provider<T> p : individual) {
            T value = p.get();
            if (value == null) throw new NullPointerException("a set element provider returned null");
            set.add(value);
        }
        for (Provider<Collection<T>> p : collections) {
            for (T value : p.get()) {
                if (value == null) throw new NullPointerException("a set collection provider returned null");
                set.add(value);
            }
        }
        return Collections.unmodifiableSet(set);
    }

    public static final class Builder<T> {
        private final List<Provider<T>> individual;
        private final List<Provider<Collection<T>>> collections;

        private Builder(int individualSize, int collectionSize) {
            individual = new ArrayList<>(individualSize);
            collections = new ArrayList<>(collectionSize);
        }

        /** Adds a provider of one element. */
        @SuppressWarnings("unchecked")
        public Builder<T> i(Provider<? extends T> provider) {
            individual.add((Provider<T>) provider);
            return this;
        }

        /** Adds a provider of a collection of elements. */
        @SuppressWarnings("unchecked")
        public Builder<T> j(Provider<? extends Collection<? extends T>> provider) {
            collections.add((Provider<Collection<T>>) (Provider<?>) provider);
            return this;
        }

        public zy<T> Nj() {
            return new zy<>(individual, collections);
        }
    }
}
