// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal;

public class zzw {
    public com.google.android.gms.ads.internal.zzw.Zzbsw zzbsw;
    public void zzd(java.lang.Object p0) {
    }

    /** What zzbsw gives; only the members the callers use. */
    public static class Zzbsw {
        public java.lang.Object cKp;
    }
}
