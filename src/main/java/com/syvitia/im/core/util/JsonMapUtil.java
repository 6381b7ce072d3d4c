/*
 * Converts between a flat JSON object text and a string-to-string map. Parsing stringifies each
 * value; serializing returns an empty string for a null or empty map or when building the JSON
 * fails.
 */
package com.syvitia.im.core.util;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON字符串 转换 Map
 */
public final class JsonMapUtil {

    /**
     * The result is always a non-null map; it stays empty for empty text or input that does not
     * parse as a JSON object.
     */
    public static Map<String, String> parseJsonToMap(String jsonStr) {
        Map<String, String> m = new ArrayMap<>();
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                for (Iterator<String> keysIter = jsonObj.keys(); keysIter.hasNext(); ) {
                    String key = keysIter.next();
                    // String.valueOf turns a number like 1 into "1" and a nested object or array
                    // into its JSON text, so nested structure is kept only as a string.
                    m.put(key, String.valueOf(jsonObj.get(key)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return m;
    }

    public static String toJsonString(Map<String, String> m) {
        String jsonStr = "";
        if (m == null || m.isEmpty()) {
            return jsonStr;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, String> entry : m.entrySet()) {
                // With org.json, putting a null value removes the key, so entries whose value is
                // null are left out of the output.
                jsonObject.put(entry.getKey().toString(), entry.getValue());
            }
            jsonStr = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonStr;
    }
}
