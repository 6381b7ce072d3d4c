/*
 * Wraps the bs value from the injected provider in a new u, paired with the shared ae.cCb value,
 * and returns it after zw.f rejects a null result with the given message.
 */
package com.google.android.gms.ads.nonagon.ad.component;

import com.google.android.gms.ads.internal.util.a.ae;
import com.google.android.gms.ads.nonagon.ad.d.bs;
import com.google.android.gms.ads.nonagon.ad.d.u;
import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class ResponseProvider implements zq {
    private final aab<bs> source;

    public ResponseProvider(aab<bs> source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        bs listenerStub = source.get();
        return (u) zw.f(new u<>(listenerStub, ae.cCb),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
