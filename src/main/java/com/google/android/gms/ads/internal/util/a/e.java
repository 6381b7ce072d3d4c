// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the
// settable future the in-tree ad code completes with set/setException. Listeners run once it is
// done, on the executor they were added with.
package com.google.android.gms.ads.internal.util.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A one-shot future that is completed once by set, setException or cancel: the first of these wins
 * and later calls return false and change nothing. Listeners added before completion wait in two
 * lists, and complete hands each one to its executor. Listeners added after completion run at
 * once. Both get methods wait on the lock's monitor until done. result then either throws
 * CancellationException, throws an ExecutionException wrapping the stored failure, or returns the
 * value, which may be null after set(null).
 */
public class e<A> implements c<A> {
    private final Object lock = new Object();
    /**
     * Kept index-aligned with executors: a() adds one entry to each list under the lock, so
     * listener i always runs on executor i.
     */
    private final List<Runnable> listeners = new ArrayList<>();
    private final List<Executor> executors = new ArrayList<>();
    private boolean done;
    private boolean cancelled;
    private A value;
    private Throwable failure;

    public static <A> e<A> AI() {
        return new e<>();
    }

    public boolean set(A newValue) {
        return complete(newValue, null, false);
    }

    public boolean setException(Throwable throwable) {
        return complete(null, throwable, false);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return complete(null, null, true);
    }

    private boolean complete(A newValue, Throwable throwable, boolean cancel) {
        List<Runnable> toRun;
        List<Executor> on;
        // The lists are copied and cleared while the lock is held, then run after it is released.
        // A listener on a direct executor therefore runs on the completing thread without holding
        // the lock.
        synchronized (lock) {
            if (done) {
                return false;
            }
            done = true;
            cancelled = cancel;
            value = newValue;
            failure = throwable;
            // Wakes every thread blocked in either get, timed or not.
            lock.notifyAll();
            toRun = new ArrayList<>(listeners);
            on = new ArrayList<>(executors);
            listeners.clear();
            executors.clear();
        }
        for (int i = 0; i < toRun.size(); i++) {
            on.get(i).execute(toRun.get(i));
        }
        return true;
    }

    @Override
    public void a(Runnable listener, Executor executor) {
        synchronized (lock) {
            if (!done) {
                listeners.add(listener);
                executors.add(executor);
                return;
            }
        }
        // Reached only when already done. The listener runs here, outside the lock.
        executor.execute(listener);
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
    public A get() throws InterruptedException, ExecutionException {
        synchronized (lock) {
            while (!done) {
                lock.wait();
            }
            return result();
        }
    }

    @Override
    public A get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The deadline is fixed before taking the lock, so time spent waiting for the lock counts
        // against the timeout. For example, with a 2 s timeout, a wake-up after 1.5 s leaves
        // 500,000,000 ns.
        long end = System.nanoTime() + unit.toNanos(timeout);
        synchronized (lock) {
            // The loop re-checks done because timedWait can return early. With a zero timeout the
            // future still returns its result if it is already done, and otherwise throws
            // TimeoutException at once.
            while (!done) {
                long left = end - System.nanoTime();
                if (left <= 0) {
                    throw new TimeoutException();
                }
                TimeUnit.NANOSECONDS.timedWait(lock, left);
            }
            return result();
        }
    }

    private A result() throws ExecutionException {
        if (cancelled) {
            throw new CancellationException();
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }
}
