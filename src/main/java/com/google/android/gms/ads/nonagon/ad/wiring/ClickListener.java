/*
 * On each view click, sets the shared click tracker's cjl to true and, when a safeBrowsingHandler
 * was supplied, calls its zU; a null handler is simply skipped.
 */
package com.google.android.gms.ads.nonagon.ad.wiring;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    private final AdComponents.Listeners listeners;

    @Override
    public final void onClick(View view) {
        this.listeners.clickTracker.cjl = true;
        if (this.listeners.safeBrowsingHandler != null) {
            this.listeners.safeBrowsingHandler.zU();
        }
    }

    public ClickListener(AdComponents.Listeners listeners) {
        this.listeners = listeners;
    }
}
