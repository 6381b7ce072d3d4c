// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.util.a;

public abstract class e<A> {
    public static <R> R AI() {
        return null;
    }
    public void cancel(boolean p0) {
    }
    public <R> R get() {
        return null;
    }
    public boolean isCancelled() {
        return false;
    }
    public void set(com.google.android.gms.ads.nonagon.ad.f.c p0) {
    }
    public void set(java.lang.Object p0) {
    }
    public void setException(java.lang.Object p0) {
    }
    public void setException(java.lang.Exception p0) {
    }
    public void setException(java.lang.InterruptedException p0) {
    }
    public void setException(java.lang.Throwable p0) {
    }
    public void setException(java.util.concurrent.TimeoutException p0) {
    }
    public void setException(org.json.JSONException p0) {
    }
}
