// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.b;

public class d {
    private final java.util.List<g> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    // Keeps the listener to tell of foreground/background changes; the stand-in watches no
    // activities, so it is never called.
    public void a(g listener) {
        listeners.add(listener);
    }
}
