/*
 * Singleton factory whose get always returns null; the @Nullable on get declares that result as
 * allowed.
 */
package com.google.android.gms.ads.nonagon;

import com.google.android.gms.internal.ads.Factory;

import javax.annotation.Nullable;

public final class NullProvider implements Factory {
    private static final NullProvider NULL_PROVIDER = new NullProvider();
    public static NullProvider getInstance() {
        return NULL_PROVIDER;
    }

    @Override
    @Nullable
    public final Object get() {
        return null;
    }
}
