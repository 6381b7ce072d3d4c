/*
 * Calls one named JavaScript method through the engine manager and takes a new engine handle for
 * each call. ai creates the result future, asks the manager for a handle, and gives that handle o
 * for success and p for failure. Those callbacks, or q after them, complete the future and release
 * the handle. ah just forwards to ai.
 */
package com.google.android.gms.ads.internal.js.function;

import com.google.android.gms.internal.ads.aa;
import com.google.android.gms.internal.ads.da;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@da
@ParametersAreNonnullByDefault
public final class n<I, O> implements e<I, O> {
    private final com.google.android.gms.internal.ads.n csD;
    /**
     * Left package-private so that o and q read the method name and converters directly.
     */
    final String csG;
    final b<I> csF;
    final a<O> csE;

    n(com.google.android.gms.internal.ads.n engineManager, String methodName,
      b<I> inputConverter, a<O> outputConverter) {
        this.csD = engineManager;
        this.csG = methodName;
        this.csF = inputConverter;
        this.csE = outputConverter;
    }

    @Override
    public final com.google.android.gms.ads.internal.util.a.c<O> ai(I input) {
        com.google.android.gms.ads.internal.util.a.e<O> abstractFuture = com.google.android.gms.ads.internal.util.a.e.AI();
        // A new handle for each call, unlike the single shared future in c. o, p or q releases it.
        aa engineHandle = this.csD.b(null);
        engineHandle.a(new o(this, engineHandle, input, abstractFuture),
                new p(this, abstractFuture, engineHandle));
        // Returned before the engine arrives. The callbacks complete it later.
        return abstractFuture;
    }

    @Override
    public final com.google.android.gms.ads.internal.util.a.c<O> ah(@Nullable I input) throws Exception {
        return ai(input);
    }
}
