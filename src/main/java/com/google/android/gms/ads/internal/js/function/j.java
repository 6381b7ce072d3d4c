/*
 * Identity converter: JSON objects pass through unchanged in both directions.
 */
package com.google.android.gms.ads.internal.js.function;

import org.json.JSONException;
import org.json.JSONObject;

final class j implements a, b {
    j() {
    }

    @Override
    public final JSONObject ag(Object obj) throws JSONException {
        // Input that is not a JSONObject throws ClassCastException here, not JSONException.
        return (JSONObject) obj;
    }

    @Override
    public final Object B(JSONObject jSONObject) throws JSONException {
        return jSONObject;
    }
}
