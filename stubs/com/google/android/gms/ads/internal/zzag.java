// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal;

public class zzag {
    public java.lang.Object mLock;
    public void zzb(com.google.android.gms.ads.internal.client.AdRequestParcel p0, int p1) {
    }
    public void zzd(com.google.android.gms.ads.internal.client.AdRequestParcel p0) {
    }
    public boolean zzkm() {
        return false;
    }
}
