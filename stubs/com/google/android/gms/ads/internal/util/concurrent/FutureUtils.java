// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): part of the
// small futures library the in-tree ad SDK code runs its steps with.
package com.google.android.gms.ads.internal.util.concurrent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/** Makes, chains and watches listenable futures. */
public final class FutureUtils {
    private FutureUtils() {}

    /** A future completed by a call to set, setException or cancel. */
    public static final class Settable<V> implements ListenableFuture<V> {
        private final Object lock = new Object();
        private final List<Runnable> listeners = new ArrayList<>();
        private boolean done;
        private boolean cancelled;
        private V value;
        private Throwable failure;

        public boolean set(V v) {
            return complete(v, null, false);
        }

        public boolean setException(Throwable t) {
            return complete(null, t, false);
        }

        private boolean complete(V v, Throwable t, boolean cancel) {
            List<Runnable> toRun;
            synchronized (lock) {
                if (done) return false;
                done = true;
                value = v;
                failure = t;
                cancelled = cancel;
                toRun = new ArrayList<>(listeners);
                listeners.clear();
                lock.notifyAll();
            }
            for (Runnable r : toRun) r.run();
            return true;
        }

        @Override
        public void addListener(final Runnable listener, final Executor executor) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    executor.execute(listener);
                }
            };
            synchronized (lock) {
                if (!done) {
                    listeners.add(r);
                    return;
                }
            }
            r.run();
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return complete(null, new CancellationException(), true);
        }

        @Override
        public boolean isCancelled() {
            synchronized (lock) {
                return cancelled;
            }
        }

        @Override
        public boolean isDone() {
            synchronized (lock) {
                return done;
            }
        }

        @Override
        public V get() throws InterruptedException, ExecutionException {
            synchronized (lock) {
                while (!done) lock.wait();
                return result();
            }
        }

        @Override
        public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            long end = System.nanoTime() + unit.toNanos(timeout);
            synchronized (lock) {
                while (!done) {
                    long left = end - System.nanoTime();
                    if (left <= 0) throw new TimeoutException();
                    TimeUnit.NANOSECONDS.timedWait(lock, left);
                }
                return result();
            }
        }

        private V result() throws ExecutionException {
            if (cancelled) throw (CancellationException) failure;
            if (failure != null) throw new ExecutionException(failure);
            return value;
        }

        /** Copies the outcome of a done future into this one. */
        void setFrom(ListenableFuture<? extends V> done) {
            try {
                set(done.get());
            } catch (ExecutionException e) {
                setException(e.getCause());
            } catch (CancellationException e) {
                cancel(false);
            } catch (InterruptedException e) {
                setException(e);
            }
        }
    }

    public static <V> ListenableFuture<V> immediateFuture(V value) {
        Settable<V> f = new Settable<>();
        f.set(value);
        return f;
    }

    public static <V> ListenableFuture<V> immediateFailedFuture(Throwable t) {
        Settable<V> f = new Settable<>();
        f.setException(t);
        return f;
    }

    public static <V> void addCallback(final ListenableFuture<V> future, final FutureCallback<? super V> callback, Executor executor) {
        future.addListener(new Runnable() {
            @Override
            public void run() {
                V v;
                try {
                    v = future.get();
                } catch (ExecutionException e) {
                    callback.onFailure(e.getCause());
                    return;
                } catch (Throwable t) {
                    callback.onFailure(t);
                    return;
                }
                callback.onSuccess(v);
            }
        }, executor);
    }

    public static <I, O> ListenableFuture<O> transform(final ListenableFuture<I> input, final Function<? super I, ? extends O> function, Executor executor) {
        final Settable<O> result = new Settable<>();
        addCallback(input, new FutureCallback<I>() {
            @Override
            public void onSuccess(I value) {
                try {
                    result.set(function.apply(value));
                } catch (Throwable t) {
                    result.setException(t);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                result.setException(t);
            }
        }, executor);
        return result;
    }

    /** Like transform(input, function, executor) for a function that itself gives a future. */
    public static <I, O> ListenableFuture<O> transform(ListenableFuture<I> input, AsyncFunction<? super I, ? extends O> function, Executor executor) {
        return transformAsync(input, function, executor);
    }

    public static <I, O> ListenableFuture<O> transformAsync(final ListenableFuture<I> input, final AsyncFunction<? super I, ? extends O> function, Executor executor) {
        final Settable<O> result = new Settable<>();
        addCallback(input, new FutureCallback<I>() {
            @Override
            public void onSuccess(I value) {
                try {
                    follow(function.apply(value), result);
                } catch (Throwable t) {
                    result.setException(t);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                result.setException(t);
            }
        }, executor);
        return result;
    }

    public static <V, X extends Throwable> ListenableFuture<V> catching(ListenableFuture<? extends V> input, final Class<X> exceptionType, final Function<? super X, ? extends V> fallback, Executor executor) {
        return catchingAsync(input, exceptionType, new AsyncFunction<X, V>() {
            @Override
            public ListenableFuture<V> apply(X t) {
                return immediateFuture((V) fallback.apply(t));
            }
        }, executor);
    }

    /** Like catching with a function, for a fallback that itself gives a future. */
    public static <V, X extends Throwable> ListenableFuture<V> catching(ListenableFuture<? extends V> input, Class<X> exceptionType, AsyncFunction<? super X, ? extends V> fallback, Executor executor) {
        return catchingAsync(input, exceptionType, fallback, executor);
    }

    public static <V, X extends Throwable> ListenableFuture<V> catchingAsync(final ListenableFuture<? extends V> input, final Class<X> exceptionType, final AsyncFunction<? super X, ? extends V> fallback, Executor executor) {
        final Settable<V> result = new Settable<>();
        input.addListener(new Runnable() {
            @Override
            public void run() {
                Throwable failure;
                try {
                    result.set(input.get());
                    return;
                } catch (ExecutionException e) {
                    failure = e.getCause();
                } catch (Throwable t) {
                    failure = t;
                }
                if (!exceptionType.isInstance(failure)) {
                    result.setException(failure);
                    return;
                }
                try {
                    follow(fallback.apply(exceptionType.cast(failure)), result);
                } catch (Throwable t) {
                    result.setException(t);
                }
            }
        }, executor);
        return result;
    }

    public static <V> ListenableFuture<V> withTimeout(final ListenableFuture<V> input, long timeout, TimeUnit unit, ScheduledExecutorService scheduler) {
        final Settable<V> result = new Settable<>();
        final ScheduledFuture<?> timer = scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                if (result.setException(new TimeoutException("Future timed out."))) input.cancel(true);
            }
        }, timeout, unit);
        input.addListener(new Runnable() {
            @Override
            public void run() {
                timer.cancel(false);
                result.setFrom(input);
            }
        }, ListenableExecutors.directExecutor);
        return result;
    }

    public static FutureCombiner combine(List<? extends ListenableFuture<?>> futures) {
        return new FutureCombiner(futures);
    }

    public static FutureCombiner whenAllComplete(List<? extends ListenableFuture<?>> futures) {
        return new FutureCombiner(futures);
    }

    static void afterAll(List<? extends ListenableFuture<?>> futures, final Runnable then) {
        if (futures.isEmpty()) {
            then.run();
            return;
        }
        final AtomicInteger left = new AtomicInteger(futures.size());
        for (ListenableFuture<?> f : futures) {
            f.addListener(new Runnable() {
                @Override
                public void run() {
                    if (left.decrementAndGet() == 0) then.run();
                }
            }, ListenableExecutors.directExecutor);
        }
    }

    private static <O> void follow(final ListenableFuture<? extends O> source, final Settable<O> target) {
        if (source == null) {
            target.setException(new NullPointerException("The function gave no future."));
            return;
        }
        source.addListener(new Runnable() {
            @Override
            public void run() {
                target.setFrom(source);
            }
        }, ListenableExecutors.directExecutor);
    }
}
