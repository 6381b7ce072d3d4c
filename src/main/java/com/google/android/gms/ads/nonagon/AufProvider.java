/*
 * Supplies auf objects: provideAuf builds a new auf on each call and returns it via zw.f, get()
 * delegates to it, and the static initializer creates one AufProvider instance.
 */
package com.google.android.gms.ads.nonagon;

import com.google.android.gms.internal.ads.auf;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class AufProvider implements zq
{
    private static final AufProvider instance;
    
    public static auf provideAuf() {
        return zw.f(new auf(), "Cannot return null from a non-@Nullable @Provides method");
    }
    
    @Override
    public final Object get() {
        return provideAuf();
    }
    
    static {
        instance = new AufProvider();
    }
}
