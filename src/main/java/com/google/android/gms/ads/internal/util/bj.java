// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.util;

public class bj {
    // Runs the task on the ad code's background executor.
    public static <T> com.google.android.gms.ads.internal.util.a.c<T> c(java.util.concurrent.Callable<T> task) {
        return com.google.android.gms.ads.internal.util.a.ae.cCc.c(task);
    }

    // Runs the report-sent callback in the calling thread.
    public static final java.util.concurrent.Executor cDZ = Runnable::run;
}
