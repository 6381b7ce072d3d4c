// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal;

public class zzak {
    public void onAdClicked() {
    }
    public void onAdLeaveApplication() {
    }
    public void onAdOverlayClosed() {
    }
    public void onAdOverlayOpened() {
    }
    public void onRewardGranted(com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel p0) {
    }
    public void onRewardedVideoComplete() {
    }
    public void onRewardedVideoStart() {
    }
    public com.google.android.gms.ads.internal.zzak.Zzbsw zzbsw;
    public boolean zzbvo;
    public float zzbvp;
    public boolean zzbvq;

    /** What zzbsw gives; only the members the callers use. */
    public static class Zzbsw {
        public boolean cIR;
        public com.google.android.gms.ads.internal.zzak.Zzbsw.CKp cKp;
        public java.lang.Object versionInfo;
        public java.lang.Object zzso;

        /** What cKp gives; only the members the callers use. */
        public static class CKp {
            public com.google.android.gms.ads.internal.zzak.Zzbsw.CKp.CvF cvF;
            public java.lang.Object cxB;
            public java.lang.Object cxf;
            public boolean cxy;
            public java.lang.Object orientation;

            /** What cvF gives; only the members the callers use. */
            public static class CvF {
                public int getRequestedOrientation() {
                    return 0;
                }
            }
        }
    }
}
