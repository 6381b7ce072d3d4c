// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.gmsg;

public class k {
    public static java.lang.Object crK;
    public static final Replies crS = new Replies();

    // The "/result" gmsg handler that would route JS replies to their waiting handlers. There is
    // no JS engine in the stand-in, so no reply arrives and registered handlers are never called.
    public static class Replies {
        public void a(java.lang.String id, com.google.android.gms.ads.internal.gmsg.h handler) {
        }
    }
}
