// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal;

public class ai {
    public java.lang.Object cJw;
    public com.google.android.gms.ads.internal.client.AdRequestParcel cue;
    public void forceRefresh() {
    }
    public void pause() {
    }
    public void resume() {
    }
}
