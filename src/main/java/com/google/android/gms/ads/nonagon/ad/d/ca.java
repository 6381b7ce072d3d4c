/*
 * Supplies a new v on each get call. The v is built from the Context and from the set of u-wrapped
 * a.b.b_2 listeners that its two aab fields yield.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import android.content.Context;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

import java.util.Set;

public final class ca implements zq {
    private final aab<Context> cMj;
    private final aab<Set<u<com.google.android.gms.ads.internal.a.b.b_2>>> cNB;

    public ca(aab<Context> contextProvider, aab<Set<u<com.google.android.gms.ads.internal.a.b.b_2>>> listenersProvider) {
        this.cMj = contextProvider;
        this.cNB = listenersProvider;
    }

    @Override
    public final Object get() {
        // Java evaluates arguments left to right, so the Context is fetched before the listener
        // set on every call.
        return new v(this.cMj.get(), this.cNB.get());
    }
}
