// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.gmsg;

public class k {
    public static java.lang.Object crK;
    public static java.lang.Object crS;

    public static class crS {
        public static void a(java.lang.String p0, java.lang.Object p1) {
        }
        public static void a(java.lang.String p0, com.google.android.gms.ads.internal.gmsg.h p1) {
        }
    }
}
