/*
 * Writes an ad ID string into a JSON signal object under the key "ms".
 */
package com.google.android.gms.ads.nonagon.signals2;

import com.google.android.gms.ads.internal.util.DebugLogger;
import com.google.android.gms.ads.nonagon.signals.BundleFiller;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdIdSetter implements BundleFiller {
    private final String adId;

    public AdIdSetter(String adId) {
        this.adId = adId;
    }

    @Override
    public final void fill(Object jsonObject) {
        // With Android's JSONObject, putting a null value removes any existing "ms" entry instead
        // of writing one.
        try {
            ((JSONObject) jsonObject).put("ms", this.adId);
        } catch (JSONException e) {
            // On failure, the object is left as it was and only a log entry is written.
            DebugLogger.logException("Failed putting Ad ID.", e);
        }
    }
}
