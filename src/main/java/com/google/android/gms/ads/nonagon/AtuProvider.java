/*
 * Supplies atu objects: provideAtu is static, so it can be used without the shared instance,
 * builds a new atu each call via zw.f, and get() on the single static instance delegates to it.
 */
package com.google.android.gms.ads.nonagon;

import com.google.android.gms.internal.ads.atu;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class AtuProvider implements zq
{
    private static final AtuProvider instance;
    
    public static AtuProvider getInstance() {
        return AtuProvider.instance;
    }
    
    public static atu provideAtu() {
        return zw.f(new atu(), "Cannot return null from a non-@Nullable @Provides method");
    }
    
    @Override
    public final Object get() {
        return provideAtu();
    }
    
    static {
        instance = new AtuProvider();
    }
}
