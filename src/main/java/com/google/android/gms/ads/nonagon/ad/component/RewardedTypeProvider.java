/*
 * Singleton provider whose get returns the fixed string "rewarded", passed through zw.f as a null
 * check with the given message; getInstance hands out the one shared instance.
 */
package com.google.android.gms.ads.nonagon.ad.component;

import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class RewardedTypeProvider implements zq {
    private static final RewardedTypeProvider INSTANCE = new RewardedTypeProvider();

    public static RewardedTypeProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        return (String) zw.f("rewarded", "Cannot return null from a non-@Nullable @Provides method");
    }
}
