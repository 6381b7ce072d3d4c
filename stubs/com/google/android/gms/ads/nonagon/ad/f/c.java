// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon.ad.f;

public abstract class c {
    public com.google.android.gms.ads.nonagon.ad.f.c.DF DF() {
        return null;
    }
    public java.lang.Object DG() {
        return null;
    }
    public java.lang.Object DH() {
        return null;
    }
    public com.google.android.gms.ads.nonagon.ad.f.c.DI DI() {
        return null;
    }
    public <R> R DY() {
        return null;
    }
    public com.google.android.gms.ads.nonagon.ad.d.l DZ() {
        return null;
    }
    public <R> R Ea() {
        return null;
    }
    public <R> R Eb() {
        return null;
    }
    public com.google.android.gms.ads.nonagon.ad.d.r Ec() {
        return null;
    }
    public com.google.android.gms.ads.nonagon.ad.g.a.a_2 Ed() {
        return null;
    }
    public java.lang.Object Ee() {
        return null;
    }

    /** What DF gives; only the members the callers use. */
    public static class DF {
        public <R> R b(com.google.android.gms.ads.nonagon.ad.f.f p0, java.util.concurrent.Executor p1) {
            return null;
        }
    }

    /** What DI gives; only the members the callers use. */
    public static class DI {
        public <R> R b(java.lang.Object p0, java.lang.Object p1) {
            return null;
        }
    }
}
