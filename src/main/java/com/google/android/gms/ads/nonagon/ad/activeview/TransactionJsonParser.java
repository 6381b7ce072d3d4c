package com.google.android.gms.ads.nonagon.ad.activeview;

import com.google.android.gms.ads.nonagon.transaction.AdConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the ad config's active view string into JSON. Callers must accept a null result.
 */
public final class TransactionJsonParser {
    // Returns null when the active view data is not valid JSON.
    public static JSONObject parseJson(AdConfig adConfig) {
        try {
            // Each call parses the string again and returns a new object.
            return new JSONObject(adConfig.activeView);
        } catch (JSONException e) {
            return null;
        }
    }
}
