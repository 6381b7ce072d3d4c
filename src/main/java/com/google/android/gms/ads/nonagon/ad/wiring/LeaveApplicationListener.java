/*
 * When the ad leaves the application, passes the method reference d.b::onAdLeftApplication to the
 * shared overlayHandler's a method, which decides where it is applied.
 */
package com.google.android.gms.ads.nonagon.ad.wiring;

public final class LeaveApplicationListener implements com.google.android.gms.ads.internal.overlay.b {
    private final AdComponents.Listeners listeners;

    @Override
    public final void onAdLeaveApplication() {
        this.listeners.overlayHandler.a(com.google.android.gms.ads.nonagon.ad.d.b::onAdLeftApplication);
    }

    public LeaveApplicationListener(AdComponents.Listeners listeners) {
        this.listeners = listeners;
    }
}
