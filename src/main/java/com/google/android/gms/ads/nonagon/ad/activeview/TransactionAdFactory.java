/*
 * Builds ActiveViewHandlers from the params field of an AdVisibility and from a JsFunctionFactory.
 * get() fetches the visibility first and the function factory second, then creates a new handlers
 * object on each call.
 */
package com.google.android.gms.ads.nonagon.ad.activeview;

import com.google.android.gms.ads.internal.js.function.JsFunctionFactory;
import com.google.android.gms.ads.internal.visibility.AdVisibility;
import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class TransactionAdFactory implements zq {
    private final aab<AdVisibility> adProvider;
    private final aab<JsFunctionFactory> functionProvider;

    public TransactionAdFactory(aab<AdVisibility> ad, aab<JsFunctionFactory> function) {
        this.adProvider = ad;
        this.functionProvider = function;
    }

    @Override
    public final Object get() {
        AdVisibility visibility = adProvider.get();
        JsFunctionFactory function = functionProvider.get();
        // Only visibility.params is handed on, and the other AdVisibility fields are dropped here.
        return (ActiveViewHandlers) zw.f(new ActiveViewHandlers(visibility.params, function), "Cannot return null from a non-@Nullable @Provides method");
    }
}
