/*
 * Hands out one cached ExecutorService from HttpExecutor and fetches a fresh one when none is
 * cached or the cached one is shut down; the volatile field and class lock keep concurrent first
 * callers from racing.
 */
package com.syvitia.app.framework.wl.executor;

import com.syvitia.app.common.util.HttpExecutor;

import java.util.concurrent.ExecutorService;

public class SharedExecutor {
    private static volatile ExecutorService executor;

    public static ExecutorService getExecutor() {
        if (executor == null || executor.isShutdown()) {
            synchronized (SharedExecutor.class) {
                if (executor == null || executor.isShutdown()) {
                    executor = HttpExecutor.getExecutorService();
                }
            }
        }
        return executor;
    }
}
