/*
 * Produces a Set holding at most one ExecutorListener, which pairs an ActiveViewTracker with an
 * Executor. get() reads the tracker and the executor first and the JSON source last. A null JSON
 * object gives an empty set, and any other value gives a one-element set.
 */
package com.google.android.gms.ads.nonagon.ad.activeview;

import com.google.android.gms.ads.nonagon.ad.d.ExecutorListener;
import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class ClickListenerSetFactory implements zq {
    private final aab<ActiveViewTracker> listenerProvider;
    private final aab<Executor> executorProvider;
    private final aab<JSONObject> jsonProvider;

    public ClickListenerSetFactory(aab<ActiveViewTracker> listener, aab<Executor> executor, aab<JSONObject> json) {
        this.listenerProvider = listener;
        this.executorProvider = executor;
        this.jsonProvider = json;
    }

    @Override
    public final Object get() {
        // The tracker and executor are fetched even when the JSON turns out to be null and the set
        // is empty.
        ActiveViewTracker tracker = listenerProvider.get();
        Executor executor = executorProvider.get();
        // Collections.emptySet and Collections.singleton both return immutable sets, so callers
        // cannot add to the result.
        return (Set) zw.f(jsonProvider.get() == null ? Collections.emptySet()
                : Collections.singleton(new ExecutorListener<>(tracker, executor)),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
