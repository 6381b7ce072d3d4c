/*
 * Wraps the engine field of a JsFunctionManager in a new JsFunctionFactory on every get() call.
 * Each call returns a separate factory built around whatever engine the manager holds at that
 * moment.
 */
package com.google.android.gms.ads.nonagon.ad.activeview;

import com.google.android.gms.ads.internal.js.function.JsFunctionFactory;
import com.google.android.gms.ads.internal.js.function.JsFunctionManager;
import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class JsFunctionFactoryProvider implements zq {
    private final aab<JsFunctionManager> functionProvider;

    public JsFunctionFactoryProvider(aab<JsFunctionManager> function) {
        this.functionProvider = function;
    }

    @Override
    public final Object get() {
        JsFunctionManager manager = functionProvider.get();
        // Only the engine field is passed on. The manager itself is not retained.
        return (JsFunctionFactory) zw.f(new JsFunctionFactory(manager.engine),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
