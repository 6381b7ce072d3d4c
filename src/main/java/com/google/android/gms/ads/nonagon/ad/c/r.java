package com.google.android.gms.ads.nonagon.ad.c;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class r implements zq {
    private final aab<com.google.android.gms.ads.nonagon.ad.d.m> cMT;

    public r(aab<com.google.android.gms.ads.nonagon.ad.d.m> adHandler) {
        this.cMT = adHandler;
    }

    @Override
    public final Object get() {
        return (com.google.android.gms.ads.nonagon.ad.d.m) zw.f(this.cMT.get(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
