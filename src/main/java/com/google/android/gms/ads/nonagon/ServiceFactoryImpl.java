/*
 * Implements the four factory methods of b_2.a. Every call constructs and returns a new object, so
 * no instance is shared between calls. Dv returns exactly its declared type; the other three
 * return new objects of classes assignable to their declared return types.
 */
package com.google.android.gms.ads.nonagon;

import com.google.android.gms.ads.internal.g.a.b;

public final class ServiceFactoryImpl extends b_2.a {
    @Override
    public final b Dt() {
        return new com.google.android.gms.ads.internal.g.a.e();
    }

    @Override
    public final com.google.android.gms.ads.internal.g.c Du() {
        return new com.google.android.gms.ads.internal.g.y();
    }

    @Override
    public final com.google.android.gms.ads.internal.clearcut.b Dv() {
        return new com.google.android.gms.ads.internal.clearcut.b();
    }

    @Override
    public final com.google.android.gms.ads.internal.safebrowsing.c Dw() {
        return new com.google.android.gms.ads.internal.safebrowsing.k();
    }
}
