/*
 * get() creates nothing itself: on each call it returns the object from the static call aq.Df(),
 * passed through zw.f and cast to b.
 */
package com.google.android.gms.ads.nonagon;

import com.google.android.gms.ads.internal.e.b;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class ConfigProvider implements zq
{
    private final NonagonModule2 nonagonModule;
    
    public ConfigProvider(final NonagonModule2 nonagonModule) {
        this.nonagonModule = nonagonModule;
    }
    
    @Override
    public final Object get() {
        return (b)zw.f(com.google.android.gms.ads.internal.aq.Df(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
