/*
 * On every touch, sets the shared click tracker's cjl to true and calls zU on the
 * safeBrowsingHandler when one is present, then returns false so the touch is not consumed and
 * normal handling continues.
 */
package com.google.android.gms.ads.nonagon.ad.wiring;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListener implements View.OnTouchListener {
    private final AdComponents.Listeners listeners;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.listeners.clickTracker.cjl = true;
        if (this.listeners.safeBrowsingHandler != null) {
            this.listeners.safeBrowsingHandler.zU();
        }
        return false;
    }

    public TouchListener(AdComponents.Listeners listeners) {
        this.listeners = listeners;
    }
}
