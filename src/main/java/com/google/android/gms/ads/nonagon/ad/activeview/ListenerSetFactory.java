/*
 * Yields a Set of at most one ExecutorListener that combines an ActiveViewTracker with an
 * Executor. The JSON source is read last and only decides between the empty and the one-element
 * result. Its content is never passed into the listener.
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

public final class ListenerSetFactory implements zq {
    private final aab<ActiveViewTracker> listenerProvider;
    private final aab<Executor> executorProvider;
    private final aab<JSONObject> jsonProvider;

    public ListenerSetFactory(aab<ActiveViewTracker> listener, aab<Executor> executor, aab<JSONObject> json) {
        this.listenerProvider = listener;
        this.executorProvider = executor;
        this.jsonProvider = json;
    }

    @Override
    public final Object get() {
        // The tracker and executor are fetched before the JSON is checked, so they are read even
        // for the empty case.
        ActiveViewTracker tracker = listenerProvider.get();
        Executor executor = executorProvider.get();
        // No listener is registered when the transaction has no active view JSON.
        return (Set) zw.f(jsonProvider.get() == null ? Collections.emptySet()
                : Collections.singleton(new ExecutorListener<>(tracker, executor)),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
