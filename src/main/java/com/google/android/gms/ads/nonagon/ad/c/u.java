/*
 * Supplies a Context. get() always reads the provider first. When params.cMJ is null it returns
 * the d's own zzso; otherwise it returns the context the provider gave.
 */
package com.google.android.gms.ads.nonagon.ad.c;

import android.content.Context;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class u implements zq {
    private final d cMU;
    private final aab<Context> cMP;

    private u(d params, aab<Context> contextProvider) {
        this.cMU = params;
        this.cMP = contextProvider;
    }

    public static u a(d params, aab<Context> contextProvider) {
        return new u(params, contextProvider);
    }

    @Override
    public final Object get() {
        d params = this.cMU;
        // This provider call runs even when params.cMJ is null and zzso is the value returned.
        Context context = this.cMP.get();
        // The stored context is used unless cMJ is set.
        return (Context) zw.f(params.cMJ == null ? params.zzso : context, "Cannot return null from a non-@Nullable @Provides method");
    }
}
