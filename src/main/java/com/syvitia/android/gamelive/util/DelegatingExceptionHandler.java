/*
 * Wraps the previous default handler, drops exceptions that CrashHandlerUtil classifies as Google
 * Play services crashes, and flushes pending statistics events before passing any other exception
 * on.
 */
package com.syvitia.android.gamelive.util;

import com.syvitia.libstatistics.StatisticsAgent;

final class DelegatingExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultHandler;

    public DelegatingExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        // Matching exceptions are neither flushed nor forwarded.
        if (!CrashHandlerUtil.isGoogleServicesCrash(t, e)) {
            StatisticsAgent.getInstance().flushEvents();
            defaultHandler.uncaughtException(t, e);
        }
    }
}
