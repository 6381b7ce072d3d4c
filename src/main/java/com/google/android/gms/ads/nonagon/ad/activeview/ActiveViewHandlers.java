/*
 * Holds one ad unit's hash code, the JS engine, and the two gmsg handlers registered for that
 * unit. Both handlers check matchesHashCode first, so messages for other units are ignored, and
 * then forward to tracker.
 */
package com.google.android.gms.ads.nonagon.ad.activeview;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.gmsg.GmsgHandler;
import com.google.android.gms.ads.internal.js.function.JsFunctionFactory;

import java.util.Map;

public final class ActiveViewHandlers {
    /**
     * Set by ActiveViewTracker.onAdImpression. The handlers read it only after a message with a
     * matching hash code arrives.
     */
    ActiveViewTracker tracker;
    final String hashCode;
    final JsFunctionFactory jsEngine;
    final GmsgHandler<Object> untrackListener = new UntrackActiveViewListener(this);
    final GmsgHandler<Object> updateListener = new UpdateActiveViewListener(this);

    public ActiveViewHandlers(String hashCode, JsFunctionFactory jsEngine) {
        this.hashCode = hashCode;
        this.jsEngine = jsEngine;
    }

    // True when the message carries this unit's hash code.
    static boolean matchesHashCode(ActiveViewHandlers handlers, Map map) {
        if (map != null) {
            String str = (String) map.get("hashCode");
            // A missing or empty hashCode entry never matches, even when this unit's own hash code
            // is empty.
            if (!TextUtils.isEmpty(str) && str.equals(handlers.hashCode)) {
                return true;
            }
        }
        return false;
    }
}
