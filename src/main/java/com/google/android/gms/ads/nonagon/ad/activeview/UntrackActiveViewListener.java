/*
 * Gmsg handler that stops the owning unit's tracker when a message carrying the unit's hash code
 * arrives.
 */
package com.google.android.gms.ads.nonagon.ad.activeview;

import com.google.android.gms.ads.internal.gmsg.GmsgHandler;

import java.util.Map;

final class UntrackActiveViewListener implements GmsgHandler<Object> {
    private final ActiveViewHandlers owner;

    UntrackActiveViewListener(ActiveViewHandlers activeViewHandlers) {
        this.owner = activeViewHandlers;
    }

    @Override
    public final void onGmsg(Object obj, Map<String, String> map) {
        if (ActiveViewHandlers.matchesHashCode(this.owner, map)) {
            // Detaching removes both handlers, including this one, from the web views and the JS
            // engine.
            this.owner.tracker.detach();
        }
    }
}
