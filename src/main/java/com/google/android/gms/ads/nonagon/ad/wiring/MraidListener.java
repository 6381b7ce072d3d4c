/*
 * Turns MRAID callbacks into handler calls: a resize sends d.b::onAdOpened and closing the resized
 * ad sends d.b::onAdClosed to overlayHandler.a, while unload sends d.o::DL to mraidHandler.a; the
 * four resize bounds are never used.
 */
package com.google.android.gms.ads.nonagon.ad.wiring;

public final class MraidListener implements com.google.android.gms.ads.internal.d.b {
    private final AdComponents.Listeners listeners;

    public MraidListener(AdComponents.Listeners listeners) {
        this.listeners = listeners;
    }

    @Override
    public final void onMraidAdResized(int left, int top, int right, int bottom) {
        listeners.overlayHandler.a(com.google.android.gms.ads.nonagon.ad.d.b::onAdOpened);
    }

    @Override
    public final void onMraidResizedAdClosed() {
        listeners.overlayHandler.a(com.google.android.gms.ads.nonagon.ad.d.b::onAdClosed);
    }

    @Override
    public final void onMraidUnload() {
        listeners.mraidHandler.a(com.google.android.gms.ads.nonagon.ad.d.o::DL);
    }
}
