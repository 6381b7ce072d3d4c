// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.util.concurrent;

public class c<A> {
    public void a(java.lang.Object p0, java.lang.Object p1) {
    }
    public void cancel(boolean p0) {
    }
    public <R> R get() {
        return null;
    }
    public void set(android.os.ParcelFileDescriptor.AutoCloseInputStream p0) {
    }
    public void setException(java.lang.Object p0) {
    }
    public void setException(com.google.android.gms.ads.nonagon.load.zzap p0) {
    }
}
