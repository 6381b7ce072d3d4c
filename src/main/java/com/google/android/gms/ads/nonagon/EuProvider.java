/*
 * Supplies eu values: provideEu constructs an es, which the declared return type requires to be
 * assignable to eu, and returns it via zw.f; get() delegates to provideEu and getInstance returns
 * the single static instance.
 */
package com.google.android.gms.ads.nonagon;

import com.google.android.gms.internal.ads.es;
import com.google.android.gms.internal.ads.eu;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class EuProvider implements zq
{
    private static final EuProvider instance;
    
    public static EuProvider getInstance() {
        return EuProvider.instance;
    }
    
    public static eu provideEu() {
        return zw.f(new es(), "Cannot return null from a non-@Nullable @Provides method");
    }
    
    @Override
    public final Object get() {
        return provideEu();
    }
    
    static {
        instance = new EuProvider();
    }
}
