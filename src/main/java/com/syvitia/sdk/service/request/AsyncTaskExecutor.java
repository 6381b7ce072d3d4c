/*
 * Supplies one shared, bounded thread pool on which the request classes run their background work.
 */
package com.syvitia.sdk.service.request;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class AsyncTaskExecutor {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors the pool keeps 5 core threads and grows to at most 9. Extra threads start
     * only once the 128-slot queue is full, and a task arriving when both are full is rejected by
     * the default policy.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE =
            new LinkedBlockingQueue(128);

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadCount = new AtomicInteger(1);

        // Threads are numbered from 1 in creation order, as "AsyncTask #1", "AsyncTask #2".
        public final Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask #" + this.threadCount.getAndIncrement());
        }
    };
    private static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1L, TimeUnit.SECONDS,
            POOL_WORK_QUEUE, THREAD_FACTORY);

    public static Executor getExecutor(){
        return THREAD_POOL_EXECUTOR;
    }
}
