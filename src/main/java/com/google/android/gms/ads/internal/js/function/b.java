/*
 * Turns a value of type T into a JSON object, and may throw JSONException.
 */
package com.google.android.gms.ads.internal.js.function;

import org.json.JSONException;
import org.json.JSONObject;

public interface b<T> {
    JSONObject ag(T t) throws JSONException;
}
