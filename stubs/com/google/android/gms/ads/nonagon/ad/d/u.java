// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): a listener
// paired with the executor its calls run on.
package com.google.android.gms.ads.nonagon.ad.d;

import java.util.concurrent.Executor;

public class u<A> {
    public final A cNy;
    public final Executor aWv;

    public u(A listener, Executor executor) {
        this.cNy = listener;
        this.aWv = executor;
    }

    public static <A> u<A> a(A listener, Executor executor) {
        return new u<>(listener, executor);
    }
}
