/*
 * Supplies au objects: provideAu builds a new au on each call and returns it through zw.f, get()
 * delegates to it, and getInstance hands out the one static AuProvider.
 */
package com.google.android.gms.ads.nonagon;

import com.google.android.gms.internal.ads.au;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class AuProvider implements zq
{
    private static final AuProvider instance;
    
    public static AuProvider getInstance() {
        return AuProvider.instance;
    }
    
    public static au provideAu() {
        return zw.f(new au(), "Cannot return null from a non-@Nullable @Provides method");
    }
    
    @Override
    public final Object get() {
        return provideAu();
    }
    
    static {
        instance = new AuProvider();
    }
}
