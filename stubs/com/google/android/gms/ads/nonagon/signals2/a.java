// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon.signals2;

public abstract class a {
    public com.google.android.gms.ads.nonagon.a.a_2<org.json.JSONObject> Er() {
        return null;
    }
    public com.google.android.gms.ads.nonagon.a.a_2<org.json.JSONObject> Es() {
        return null;
    }
    public com.google.android.gms.ads.nonagon.b.a.a Et() {
        return null;
    }
    public com.google.android.gms.ads.nonagon.signals2.a.Aj aj;
    public com.google.android.gms.ads.nonagon.signals2.a.Q q;
    public com.google.android.gms.ads.nonagon.signals2.a.R r;
    public com.google.android.gms.ads.nonagon.signals2.a.S s;
    public com.google.android.gms.ads.nonagon.signals2.a.T t;
    public com.google.android.gms.ads.nonagon.signals2.a.U u;
    public com.google.android.gms.ads.nonagon.signals2.a.V v;

    /** What aj gives; only the members the callers use. */
    public static class Aj {
        public <R> R ER() {
            return null;
        }
    }

    /** What q gives; only the members the callers use. */
    public static class Q {
        public <R> R EG() {
            return null;
        }
    }

    /** What r gives; only the members the callers use. */
    public static class R {
        public <R> R EH() {
            return null;
        }
        public <R> R EI() {
            return null;
        }
    }

    /** What s gives; only the members the callers use. */
    public static class S {
        public <R> R EJ() {
            return null;
        }
        public <R> R EK() {
            return null;
        }
    }

    /** What t gives; only the members the callers use. */
    public static class T {
        public <R> R EL() {
            return null;
        }
        public <R> R EM() {
            return null;
        }
    }

    /** What u gives; only the members the callers use. */
    public static class U {
        public <R> R EN() {
            return null;
        }
        public <R> R EO() {
            return null;
        }
    }

    /** What v gives; only the members the callers use. */
    public static class V {
        public <R> R EP() {
            return null;
        }
        public <R> R EQ() {
            return null;
        }
    }
}
