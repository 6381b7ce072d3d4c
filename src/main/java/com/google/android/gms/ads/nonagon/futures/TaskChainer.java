/*
 * Builds named pipelines of ListenableFutures and reports their lifecycle to ChainListeners
 * through dispatch, which it inherits from ListenerEmitter. A pipeline starts from named(...),
 * fromFuture or allOf(...).submit, each of which yields an immutable Chain. Each of transform,
 * chain, chainTo, catching and withTimeout returns a new Chain that keeps the name, parent and
 * input list and replaces only the tail future. Nothing is reported until toFuture, which wraps
 * the tail in a ChainFuture and wires up the dependency, start and outcome events. Step work runs
 * on listeningExecutor and timeouts on scheduledExecutor.
 */
package com.google.android.gms.ads.nonagon.futures;

import com.google.android.gms.ads.internal.util.concurrent.AsyncFunction;
import com.google.android.gms.ads.internal.util.concurrent.FutureCombiner;
import com.google.android.gms.ads.internal.util.concurrent.FutureUtils;
import com.google.android.gms.ads.internal.util.concurrent.ListenableExecutors;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;
import com.google.android.gms.ads.nonagon.ad.d.ExecutorListener;
import com.google.android.gms.ads.nonagon.ad.d.ListenerEmitter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class TaskChainer extends ListenerEmitter<ChainListener> {
    /**
     * Already-complete parent for chains begun through NamedStarter, so their start event waits on
     * no input.
     */
    private static final ListenableFuture<?> NULL_FUTURE = FutureUtils.immediateFuture(null);
    private final ListeningExecutorService listeningExecutor;
    private final ScheduledExecutorService scheduledExecutor;

    /**
     * One immutable pipeline step: parent decides when the start is reported, futures lists the
     * inputs reported as dependencies, and future is the current tail result.
     */
    public final class Chain<O> {
        private final String name;
        final List<ListenableFuture<?>> futures;
        private final ListenableFuture<?> parent;
        private final ListenableFuture<O> future;
        final TaskChainer taskChainer = TaskChainer.this;

        private Chain(String name, ListenableFuture<?> parent, List<ListenableFuture<?>> futures, ListenableFuture<O> future) {
            this.name = name;
            this.parent = parent;
            this.futures = futures;
            this.future = future;
        }

        public final <O2> Chain<O2> transform(ThrowingFunction<O, O2> function) {
            return chain(new ApplyFunction(function));
        }

        /**
         * Runs the function on the chainer's listening executor; transform goes through here too.
         */
        public final <O2> Chain<O2> chain(AsyncFunction<O, O2> function) {
            return chainOn(function, getExecutor(TaskChainer.this));
        }

        private <O2> Chain<O2> chainOn(AsyncFunction<O, O2> function, Executor executor) {
            // Only the tail changes, so toFuture on any derived chain reports the same parent and
            // inputs.
            return new Chain<>(name, parent, futures, FutureUtils.transform(future, function, executor));
        }

        public final <O> Chain<O> chainTo(ListenableFuture<O> next) {
            // The direct executor is enough because ConstantFunction only returns a stored future,
            // which becomes the chain's result; this method's O parameter shadows the chain's O.
            return chainOn(new ConstantFunction(next), ListenableExecutors.directExecutor);
        }

        public final <T extends Throwable> Chain<O> catching(Class<T> exceptionType, AsyncFunction<T, O> function) {
            return new Chain<>(name, parent, futures,
                    FutureUtils.catching(future, exceptionType, function, getExecutor(TaskChainer.this)));
        }

        /**
         * Timing uses the chainer's scheduled executor, not the step executor.
         */
        public final Chain<O> withTimeout(long timeout, TimeUnit unit) {
            return new Chain<>(name, parent, futures,
                    FutureUtils.withTimeout(future, timeout, unit, scheduledExecutor));
        }

        /**
         * Events come in this order: dependencies are dispatched immediately, onCreated follows
         * when parent completes, and onSuccess or onFailure follows when the tail does. Each call
         * makes a fresh ChainFuture with its own events, so calling it twice reports two entries.
         */
        public final ChainFuture<O> toFuture() {
            ChainFuture<O> result = new ChainFuture<>(name, future);
            TaskChainer.this.dispatch(new DependentsNotifier(this, result));
            parent.addListener(new ChainCompletionTask(this, result), ListenableExecutors.directExecutor);
            FutureUtils.addCallback(result, new ChainResultHandler(this, result), ListenableExecutors.directExecutor);
            return result;
        }

        /**
         * Starts a new chain called name whose single input is the ChainFuture just made, so
         * listeners see that entry as the next chain's dependency.
         */
        public final Chain<O> toNamedFuture(String name) {
            ChainFuture<O> result = toFuture();
            return fromFuture(name, result);
        }
    }

    public final class AllOfBuilder {
        private final String name;
        private final List<ListenableFuture<?>> futures;

        private AllOfBuilder(String name, List<ListenableFuture<?>> futures) {
            this.name = name;
            this.futures = futures;
        }

        /**
         * The no-op NullCallable gives the chain a parent tied to the combined inputs, so
         * onCreated waits on them; the real callable goes to the same combiner but runs on the
         * chainer's executor.
         */
        public final <O> Chain<O> submit(Callable<O> callable) {
            FutureCombiner combiner = FutureUtils.combine(futures);
            ListenableFuture<?> parent = combiner.submit(NullCallable.NULL_CALLABLE, ListenableExecutors.directExecutor);
            return new Chain<>(name, parent, futures, combiner.submit(callable, getExecutor(TaskChainer.this)));
        }
    }

    public final class NamedStarter {
        private final String name;

        private NamedStarter(String name) {
            this.name = name;
        }

        /**
         * The given future is the tail, and with no inputs the dependency list is reported empty.
         */
        public final <O> Chain<O> withFuture(ListenableFuture<O> future) {
            return new Chain<>(name, NULL_FUTURE, Collections.emptyList(), future);
        }

        public final <O> Chain<O> withCallable(Callable<O> callable, ListeningExecutorService executor) {
            // The callable is submitted now, when the chain is created, on the given executor
            // rather than the chainer's.
            return new Chain<>(name, NULL_FUTURE, Collections.<ListenableFuture<?>>emptyList(), executor.submitListenableCallable(callable));
        }
    }

    public interface ThrowingFunction<O3, O4> {
        O4 apply(O3 i) throws Exception;
    }

    public interface ThrowingRunnable {
        void run() throws Exception;
    }

    /**
     * Forwards every Future call to delegate and adds only a name for listeners and an
     * identity-based toString.
     */
    public static final class ChainFuture<V> implements ListenableFuture<V> {
        public final String name;
        private final String description;
        private final ListenableFuture<V> delegate;

        private ChainFuture(String name, ListenableFuture<V> delegate) {
            this.name = name;
            // The capacity covers the name plus '@' and up to 11 characters of an int; the name
            // "ad" gives something like "ad@12345", and a null name prints as "null".
            this.description = new StringBuilder(String.valueOf(name).length() + 12).append(name).append("@").append(System.identityHashCode(this)).toString();
            this.delegate = delegate;
        }

        @Override
        public final void addListener(Runnable r, Executor e) {
            delegate.addListener(r, e);
        }

        @Override
        public final boolean cancel(boolean mayInterruptIfRunning) {
            return delegate.cancel(mayInterruptIfRunning);
        }

        @Override
        public final V get() throws InterruptedException, ExecutionException {
            return delegate.get();
        }

        @Override
        public final V get(long t, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            return delegate.get(t, unit);
        }

        @Override
        public final boolean isCancelled() {
            return delegate.isCancelled();
        }

        @Override
        public final boolean isDone() {
            return delegate.isDone();
        }

        @Override
        public final String toString() {
            return description;
        }
    }

    /**
     * Static accessor that the inner classes use to reach the private listening executor.
     */
    public static ListeningExecutorService getExecutor(TaskChainer taskChainer) {
        return taskChainer.listeningExecutor;
    }

    public final NamedStarter named(String name) {
        return new NamedStarter(name);
    }

    public final <I> Chain<I> fromFuture(String name, ListenableFuture<I> future) {
        List<ListenableFuture<?>> futures = Collections.<ListenableFuture<?>>singletonList(future);
        // The future serves as parent, sole input and tail at once, so onCreated fires when it
        // completes, and it is listed as a dependency when it is a ChainFuture.
        return new Chain<>(name, future, futures, future);
    }

    public final AllOfBuilder allOf(String name, ListenableFuture<?>... futures) {
        return new AllOfBuilder(name, Arrays.asList(futures));
    }

    public TaskChainer(ListeningExecutorService listeningExecutor, ScheduledExecutorService scheduledExecutor, Set<ExecutorListener<ChainListener>> listeners) {
        super(listeners);
        this.listeningExecutor = listeningExecutor;
        this.scheduledExecutor = scheduledExecutor;
    }
}
