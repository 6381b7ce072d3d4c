/*
 * Converts a JSON object into a value of type T, and may throw JSONException.
 */
package com.google.android.gms.ads.internal.js.function;

import org.json.JSONException;
import org.json.JSONObject;

public interface a<T> {
    T B(JSONObject jSONObject) throws JSONException;
}
