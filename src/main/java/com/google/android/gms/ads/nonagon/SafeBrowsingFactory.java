/*
 * get() returns serviceComponents.cLP.Dw() cast to safebrowsing.c and passed through zw.f. cLP is
 * read on each call, not at construction.
 */
package com.google.android.gms.ads.nonagon;

import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class SafeBrowsingFactory implements zq
{
    private final b_2 serviceComponents;
    
    public SafeBrowsingFactory(final b_2 serviceComponents) {
        this.serviceComponents = serviceComponents;
    }
    
    @Override
    public final Object get() {
        return (com.google.android.gms.ads.internal.safebrowsing.c)zw.f(this.serviceComponents.cLP.Dw(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
