/*
 * Supplies eq objects: provideEq builds a new eq on every call and returns it through zw.f, get()
 * delegates to it, and getInstance returns the one static EqProvider.
 */
package com.google.android.gms.ads.nonagon;

import com.google.android.gms.internal.ads.eq;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class EqProvider implements zq
{
    private static final EqProvider instance;
    
    public static EqProvider getInstance() {
        return EqProvider.instance;
    }
    
    public static eq provideEq() {
        return zw.f(new eq(), "Cannot return null from a non-@Nullable @Provides method");
    }
    
    @Override
    public final Object get() {
        return provideEq();
    }
    
    static {
        instance = new EqProvider();
    }
}
