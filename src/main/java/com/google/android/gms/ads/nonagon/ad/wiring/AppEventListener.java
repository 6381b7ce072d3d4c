/*
 * Passes each app event name and data string unchanged to the appEventHandler held in the shared
 * Listeners bundle.
 */
package com.google.android.gms.ads.nonagon.ad.wiring;

public final class AppEventListener implements com.google.android.gms.ads.internal.gmsg.b {
    private final AdComponents.Listeners listeners;

    @Override
    public final void onAppEvent(String name, String data) {
        this.listeners.appEventHandler.onAppEvent(name, data);
    }

    public AppEventListener(AdComponents.Listeners listeners) {
        this.listeners = listeners;
    }
}
