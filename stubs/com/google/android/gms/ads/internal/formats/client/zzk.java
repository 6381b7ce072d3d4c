// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.formats.client;

public abstract class zzk {
    public void unregisterNativeAd() {
    }
    public void zza(com.google.android.gms.dynamic.IObjectWrapper p0) {
    }
    public void zzc(com.google.android.gms.dynamic.IObjectWrapper p0) {
    }
}
