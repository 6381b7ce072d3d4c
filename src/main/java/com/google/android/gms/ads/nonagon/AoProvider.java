/*
 * Supplies ao objects: provideAo builds a new ao on every call and returns it through zw.f, get()
 * delegates to it, and getInstance returns the one AoProvider created in the static initializer.
 */
package com.google.android.gms.ads.nonagon;

import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class AoProvider implements zq
{
    private static final AoProvider instance;
    
    public static AoProvider getInstance() {
        return AoProvider.instance;
    }
    
    public static com.google.android.gms.internal.ads.ao provideAo() {
        return zw.f(new com.google.android.gms.internal.ads.ao(), "Cannot return null from a non-@Nullable @Provides method");
    }
    
    @Override
    public final Object get() {
        return provideAo();
    }
    
    static {
        instance = new AoProvider();
    }
}
