// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the future
// helpers the in-tree ad code calls, built on the in-tree runnables o, p, q, r, s, u and v.
package com.google.android.gms.ads.internal.util.a;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class n {
    private n() {
    }

    /** A future already holding value. */
    public static <V> c<V> ak(V value) {
        e<V> future = e.AI();
        future.set(value);
        return future;
    }

    /** A future already failed with throwable. */
    public static <V> c<V> g(Throwable throwable) {
        e<V> future = e.AI();
        future.setException(throwable);
        return future;
    }

    /** Runs function on input's value once it is done; the result future stands for its output. */
    public static <I, O> c<O> a(c<I> input, a<? super I, ? extends O> function, Executor executor) {
        e<O> output = e.AI();
        input.a(new q(output, function, input), executor);
        a(output, input);
        return output;
    }

    /** Maps input's value with function once it is done. */
    public static <I, O> c<O> a(c<I> input, j<? super I, ? extends O> function, Executor executor) {
        e<O> output = e.AI();
        input.a(new p(output, function, input), executor);
        a(output, input);
        return output;
    }

    /** Tells callback of input's outcome. */
    public static <V> void a(c<V> input, b<? super V> callback, Executor executor) {
        input.a(new o(callback, input), executor);
    }

    /** Fails with a TimeoutException unless input is done within the time. */
    public static <V> c<V> a(c<V> input, long timeout, TimeUnit unit, ScheduledExecutorService scheduler) {
        e<V> output = e.AI();
        a(input, output);
        ScheduledFuture<?> timer = scheduler.schedule(new r(output), timeout, unit);
        output.a(new s(timer), ae.cCb);
        a(output, input);
        return output;
    }

    /** Copies input's outcome into output. */
    public static <V> void a(c<? extends V> input, e<V> output) {
        input.a(new u(output, input), ae.cCb);
    }

    /** Cancels other when future is cancelled. */
    public static void a(e<?> future, c<?> other) {
        future.a(new v(future, other), ae.cCb);
    }
}
