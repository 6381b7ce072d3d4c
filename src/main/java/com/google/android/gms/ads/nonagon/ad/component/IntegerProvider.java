/*
 * Shared singleton provider whose get always returns the boxed Integer 7; callers reach the one
 * instance through getInstance.
 */
package com.google.android.gms.ads.nonagon.ad.component;

import com.google.android.gms.internal.ads.zq;

public final class IntegerProvider implements zq {
    private static final IntegerProvider INSTANCE = new IntegerProvider();

    public static IntegerProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        return 7;
    }
}
