package com.google.android.gms.ads.internal.js.function;

import com.google.android.gms.internal.ads.da;

import javax.annotation.ParametersAreNonnullByDefault;

@da
@ParametersAreNonnullByDefault
public interface e<I, O> extends com.google.android.gms.ads.internal.util.a.a<I, O> {
    /**
     * Same as ah but declares no checked exception, so callers need not catch one.
     */
    com.google.android.gms.ads.internal.util.a.c<O> ai(I input);
}
