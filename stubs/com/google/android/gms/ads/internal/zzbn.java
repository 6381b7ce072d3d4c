// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal;

public class zzbn {
    public android.content.Context mContext;
    public com.google.android.gms.ads.internal.zzbn.Zzbvb zzbvb;
    public com.google.android.gms.ads.internal.zzbn.Zzbxt zzbxt;
    public com.google.android.gms.ads.internal.zzbn.Zzbxv zzbxv;
    public com.google.android.gms.ads.internal.zzbn.Zzbxw zzbxw;
    public <R> R zzlc() {
        return null;
    }

    /** What zzbvb gives; only the members the callers use. */
    public static class Zzbvb {
        public java.lang.Object cBd;
    }

    /** What zzbxt gives; only the members the callers use. */
    public static class Zzbxt {
        public <R> R get(long p0, java.util.concurrent.TimeUnit p1) {
            return null;
        }
    }

    /** What zzbxv gives; only the members the callers use. */
    public static class Zzbxv {
        public void loadUrl(java.lang.String p0) {
        }
    }

    /** What zzbxw gives; only the members the callers use. */
    public static class Zzbxw {
        public void j(android.view.MotionEvent p0) {
        }
    }
}
