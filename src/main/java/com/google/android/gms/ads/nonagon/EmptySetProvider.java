/*
 * Provides an empty Set through get(), built only via the static create method because the
 * constructor is private. get returns Collections.emptySet(), the shared immutable empty set, so
 * callers cannot add elements to it.
 */
package com.google.android.gms.ads.nonagon;

import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

import java.util.Collections;
import java.util.Set;

public final class EmptySetProvider implements zq {
    
    private final SignalModule signalModule;
    
    private EmptySetProvider(final SignalModule signalModule) {
        this.signalModule = signalModule;
    }
    
    public static EmptySetProvider create(final SignalModule signalModule) {
        return new EmptySetProvider(signalModule);
    }
    
    @Override
    public final Object get() {
        return (Set)zw.f(Collections.emptySet(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
