// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): a listener
// paired with the executor its calls run on (the same pair as {@link u}, under the name the
// renamed in-tree files use).
package com.google.android.gms.ads.nonagon.ad.d;

import java.util.concurrent.Executor;

public class ExecutorListener<A> extends u<A> {
    public ExecutorListener(A listener, Executor executor) {
        super(listener, executor);
    }

    public static <A> ExecutorListener<A> of(A listener, Executor executor) {
        return new ExecutorListener<>(listener, executor);
    }
}
