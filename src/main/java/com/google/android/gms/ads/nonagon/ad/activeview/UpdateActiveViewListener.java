/*
 * Gmsg handler that triggers a fresh active-view send when a message carrying the owning unit's
 * hash code arrives.
 */
package com.google.android.gms.ads.nonagon.ad.activeview;

import com.google.android.gms.ads.internal.gmsg.GmsgHandler;

import java.util.Map;

final class UpdateActiveViewListener implements GmsgHandler<Object> {
    private final ActiveViewHandlers owner;

    UpdateActiveViewListener(ActiveViewHandlers activeViewHandlers) {
        this.owner = activeViewHandlers;
    }

    @Override
    public final void onGmsg(Object obj, Map<String, String> map) {
        if (ActiveViewHandlers.matchesHashCode(this.owner, map)) {
            // The tracker still applies its own checks, so nothing is sent before an impression or
            // after it stops.
            this.owner.tracker.updateActiveView();
        }
    }
}
