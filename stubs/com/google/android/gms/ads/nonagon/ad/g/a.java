// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon.ad.g;

public class a {
    public java.lang.Object cAb;
    public java.lang.Object cKl;
    public java.lang.Object cOM;
    public java.lang.Object versionInfo;
    public android.content.Context zzso;

    public static class a_2 {
        public java.lang.Object cKl;
        public com.google.android.gms.ads.nonagon.ad.g.a.a_2.COO cOO;
        public com.google.android.gms.ads.nonagon.ad.g.a.a_2.COP cOP;
        public java.lang.Object cOQ;
        public java.lang.Object cOR;
        public java.lang.Object cOS;
        public java.util.concurrent.Executor zzfrc;
        public java.lang.Object zzfwa;
        public java.lang.Object zzgcb;

        /** What cOO gives; only the members the callers use. */
        public static class COO {
            public void b(com.google.android.gms.ads.internal.webview.a p0, java.util.concurrent.Executor p1) {
            }
            public void b(com.google.android.gms.ads.nonagon.ad.g.h p0, java.util.concurrent.Executor p1) {
            }
            public void cN(java.lang.Object p0) {
            }
        }

        /** What cOP gives; only the members the callers use. */
        public static class COP {
            public java.lang.Object cMe;
        }
    }
}
