/*
 * Implements zq; get returns the DefaultClock singleton as a Clock after passing it through zw.f
 * with a message about not returning null from a non-@Nullable @Provides method.
 */
package com.google.android.gms.ads.nonagon.bundle;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class ShowPwdCheckListener implements zq {
    private final BundleModule module;

    public ShowPwdCheckListener(BundleModule _module) {
        this.module = _module;
    }

    @Override
    public final Object get() {
        return (Clock) zw.f(DefaultClock.getInstance(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
