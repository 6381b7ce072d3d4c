// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.util.concurrent;

public interface ListenableFuture<A> {
    void addListener(java.lang.Object p0, java.util.concurrent.Executor p1);
    void addListener(java.lang.Runnable p0, java.util.concurrent.Executor p1);
    <R> R cancel(boolean p0);
    <R> R get();
    <R> R get(long p0, java.util.concurrent.TimeUnit p1);
    <R> R isCancelled();
    <R> R isDone();
}
