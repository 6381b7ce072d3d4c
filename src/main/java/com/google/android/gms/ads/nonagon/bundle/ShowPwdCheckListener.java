package com.google.android.gms.ads.nonagon.bundle;

import com.google.android.gms.common.util.e;
import com.google.android.gms.common.util.h;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class ShowPwdCheckListener implements zq {
    private final BundleModule module;

    public ShowPwdCheckListener(BundleModule _module) {
        this.module = _module;
    }

    /**
     * Calls `h.GV()` on every `get()` and casts the result to `e`; nothing is cached.
     */
    @Override
    public final Object get() {
        return (e) zw.f(h.GV(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
