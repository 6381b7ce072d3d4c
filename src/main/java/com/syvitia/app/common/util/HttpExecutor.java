/*
 * Provides lazily created, process-wide singletons for a thread pool and an OkHttp client whose
 * dispatcher runs asynchronous calls on that pool. Both getters use double-checked locking on the
 * class object, and the volatile fields make a fully built instance visible to other threads. The
 * executor is rebuilt if it has been shut down, but the client keeps the executor it was built
 * with.
 */
package com.syvitia.app.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class HttpExecutor {
    private static volatile ExecutorService executorService;

    private static volatile OkHttpClient okHttpClient;

    /**
     * Rechecks inside the lock so that two racing callers cannot both build a pool.
     */
    public static ExecutorService getExecutorService() {
        if (executorService == null || executorService.isShutdown()) {
            synchronized (HttpExecutor.class) {
                if (executorService == null || executorService.isShutdown()) {
                    executorService = createDefaultExecutor();
                }
            }
        }
        return executorService;
    }


    /**
     * Sizes the core pool to the CPU count, but never below 2.
     */
    public static ExecutorService createDefaultExecutor() {
        int size = Math.max(2, Runtime.getRuntime().availableProcessors());
        return newThreadPool(size);
    }

    private static ExecutorService newThreadPool(int size) {
        // With an unbounded queue, extra tasks wait in the queue once core threads are busy, so
        // the 30-second keep-alive only affects threads above the core count.
        return new ThreadPoolExecutor(size, size * 2 + 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }


    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (HttpExecutor.class) {
                if (okHttpClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    Dispatcher dispatcher = new Dispatcher(getExecutorService());
                    builder.dispatcher(dispatcher);
                    okHttpClient = builder.build();
                }
            }
        }
        return okHttpClient;
    }

    /**
     * The derived builder shares the base client's dispatcher, so clients built from it also run
     * on this pool.
     */
    public static OkHttpClient.Builder getOkHttpClientBuilder(){
        return getOkHttpClient().newBuilder();
    }

}
