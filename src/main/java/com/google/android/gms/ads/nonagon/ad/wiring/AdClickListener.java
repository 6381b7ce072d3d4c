/*
 * Forwards each ad click received through the client a interface to the clickHandler held in the
 * shared Listeners bundle.
 */
package com.google.android.gms.ads.nonagon.ad.wiring;

public final class AdClickListener implements com.google.android.gms.ads.internal.client.a {
    private final AdComponents.Listeners listeners;

    @Override
    public final void onAdClicked() {
        this.listeners.clickHandler.onAdClicked();
    }

    public AdClickListener(AdComponents.Listeners listeners) {
        this.listeners = listeners;
    }
}
