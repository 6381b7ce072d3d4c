/*
 * get() fetches the Context from the stored provider at call time, not at construction, then
 * builds a new util.aa from it and returns it through zw.f. Each call therefore yields a new aa.
 */
package com.google.android.gms.ads.nonagon;

import android.content.Context;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class UtilFactory implements zq
{
    private final aab<Context> contextProvider;
    
    public UtilFactory(final aab<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }
    
    @Override
    public final Object get() {
        final Context context = this.contextProvider.get();
        return (com.google.android.gms.ads.internal.util.aa)zw.f(new com.google.android.gms.ads.internal.util.aa(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
