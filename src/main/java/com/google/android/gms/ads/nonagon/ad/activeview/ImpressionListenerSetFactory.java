/*
 * Returns either an empty set or a one-element set wrapping an ActiveViewTracker and an Executor
 * in an ExecutorListener. Which one depends only on whether the JSON source yields null. Each
 * non-empty result holds a new ExecutorListener.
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

public final class ImpressionListenerSetFactory implements zq {
    private final aab<ActiveViewTracker> listenerProvider;
    private final aab<Executor> executorProvider;
    private final aab<JSONObject> jsonProvider;

    public ImpressionListenerSetFactory(aab<ActiveViewTracker> listener, aab<Executor> executor, aab<JSONObject> json) {
        this.listenerProvider = listener;
        this.executorProvider = executor;
        this.jsonProvider = json;
    }

    @Override
    public final Object get() {
        // Both values are read before the JSON check, so these sources are consulted on every
        // call.
        ActiveViewTracker tracker = listenerProvider.get();
        Executor executor = executorProvider.get();
        // A non-null JSON object, even an empty {}, still produces the one-element set. Both set
        // kinds are immutable.
        return (Set) zw.f(jsonProvider.get() == null ? Collections.emptySet()
                : Collections.singleton(new ExecutorListener<>(tracker, executor)),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
