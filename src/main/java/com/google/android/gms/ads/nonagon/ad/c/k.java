/*
 * On every get(), reads a Context and a safebrowsing.a from its two providers and returns a newly
 * constructed b_2 built from them. No instance is kept, so each call yields a distinct b_2 and
 * invokes both providers again.
 */
package com.google.android.gms.ads.nonagon.ad.c;

import android.content.Context;

import com.google.android.gms.ads.internal.b_2;
import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class k implements zq {
    private final j cMM;
    private final aab<Context> cMj;
    private final aab<com.google.android.gms.ads.internal.safebrowsing.a> cMN;

    public k(j module, aab<Context> contextProvider,
             aab<com.google.android.gms.ads.internal.safebrowsing.a> safeBrowsingProvider) {
        this.cMM = module;
        this.cMj = contextProvider;
        this.cMN = safeBrowsingProvider;
    }

    @Override
    public final Object get() {
        // The context provider is read first and then the safe-browsing provider, once each per
        // get() call.
        Context context = this.cMj.get();
        com.google.android.gms.ads.internal.safebrowsing.a safeBrowsingManager = this.cMN.get();
        // The third b_2 constructor argument is always null here, and the result is cast back to
        // b_2 before it is returned.
        return (b_2) zw.f(new b_2(context, safeBrowsingManager, null), "Cannot return null from a non-@Nullable @Provides method");
    }
}
