// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.a;

public class b {
    public b(java.lang.Object p0, java.lang.Object p1) {
    }
    public void a(com.google.android.gms.ads.internal.webview.a p0) {
    }

    public static class a {
        public com.google.android.gms.ads.internal.a.b.a.CjO cjO;

        /** What cjO gives; only the members the callers use. */
        public static class CjO {
            public int left;
            public int top;
        }
    }

    public static interface b_2 {
        void a(com.google.android.gms.ads.internal.a.b.a p0);
    }
}
