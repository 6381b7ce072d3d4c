// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon;

public abstract class b_2 {
    public com.google.android.gms.ads.nonagon.b_2.a cLP;

    public static abstract class a {
        public <R> R Dt() {
            return null;
        }
        public <R> R Du() {
            return null;
        }
        public <R> R Dv() {
            return null;
        }
        public <R> R Dw() {
            return null;
        }
    }
}
