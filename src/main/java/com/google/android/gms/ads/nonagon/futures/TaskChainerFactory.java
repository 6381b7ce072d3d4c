/*
 * Factory that builds a TaskChainer from three providers: the listening executor for steps, the
 * scheduled executor for timeouts, and the set of listeners. Outside code builds it through of,
 * because the constructor is private.
 */
package com.google.android.gms.ads.nonagon.futures;

import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;
import com.google.android.gms.ads.nonagon.ad.d.ExecutorListener;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Provider;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class TaskChainerFactory implements Factory {
    private final Provider<ListeningExecutorService> executor;
    private final Provider<Set<ExecutorListener<ChainListener>>> listeners;
    private final Provider<ScheduledExecutorService> scheduledExecutor;

    private TaskChainerFactory(Provider<ListeningExecutorService> executor, Provider<ScheduledExecutorService> scheduledExecutor, Provider<Set<ExecutorListener<ChainListener>>> listeners) {
        this.executor = executor;
        this.scheduledExecutor = scheduledExecutor;
        this.listeners = listeners;
    }

    public static TaskChainerFactory of(Provider<ListeningExecutorService> executor, Provider<ScheduledExecutorService> scheduledExecutor, Provider<Set<ExecutorListener<ChainListener>>> listeners) {
        return new TaskChainerFactory(executor, scheduledExecutor, listeners);
    }

    @Override
    public final Object get() {
        // Each get() reads every provider afresh and returns a distinct TaskChainer; the arguments
        // go in the constructor's order, which differs from the order the fields are declared in.
        return new TaskChainer(this.executor.get(), this.scheduledExecutor.get(), this.listeners.get());
    }
}
