/*
 * Builds the common headers for one request and signs them. It collects a nonce, the game id and
 * two device ids, and merges the URL's query pairs into the caller's parameter map. It then
 * combines headers, the resource and the parameters into one map, orders it by key and joins it as
 * percent-escaped key=value pairs. The secret key is appended and the string is passed to
 * RequestSigner for the sign header. The version header is added after signing, so it is not part
 * of the signed string.
 */
package com.syvitia.sdk.service.request;

import android.text.TextUtils;
import android.util.Log;

import com.google.api.client.util.escape.PercentEscaper;
import com.syvitia.sdk.DeviceIdManager;
import com.syvitia.sdk.IGGSDK;
import com.syvitia.util.RequestSigner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DefaultCommonHeadsBuilder implements CommonHeadsBuilder {
    private String gameId;
    private String secretKey;
    private String version;

    public DefaultCommonHeadsBuilder(String gameId, String secretKey, String version) {
        this.gameId = gameId;
        this.secretKey = secretKey;
        this.version = version;
    }

    @Override // com.syvitia.sdk.service.request.CommonHeadsBuilder
    public final Map<String, String> buildHeaders(String url, Map<String, String> postParams) {
        Map<String, String> headers = new HashMap<>();
        // The nonce is the current time in milliseconds as text, so two requests in the same
        // millisecond carry the same value.
        headers.put("IGG-NonceStr", "" + System.currentTimeMillis());
        headers.put("IGG-GameId", this.gameId);
        headers.put("IGG-UDID", IGGSDK.getInstance().deviceIdInfo.getGuestDeviceId());
        Log.i("DefaultCommonHeads", "IGG-UDID:" + IGGSDK.getInstance().deviceIdInfo.getGuestDeviceId());
        headers.put("IGG-UIID", new DeviceIdManager(IGGSDK.getInstance().application).getUIID());
        try {
            // Query parameters of the URL take part in the signature.
            String[] list = url.split("\\?");
            // For "user/info?a=1&b", split gives ["user/info", "a=1&b"], which adds a=1 and b=""
            // to postParams; a URL without "?" gives one element and adds nothing.
            if (list != null && list.length > 1) {
                for (String kv : list[1].split("&")) {
                    // A pair without "=" is taken as a key with an empty value.
                    int equalIndex = kv.indexOf("=");
                    // put replaces any earlier value, so the last duplicate in the URL wins and
                    // URL pairs override caller values with the same key.
                    postParams.put(equalIndex < 0 ? kv : kv.substring(0, equalIndex), equalIndex < 0 ? "" : kv.substring(equalIndex + 1));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Parameters are added after headers, so a parameter named like a header replaces that
        // header's value in the signed string only, not in the headers returned.
        Map<String, String> params = new HashMap<>();
        if (headers.size() > 0) {
            params.putAll(headers);
        }
        if (!TextUtils.isEmpty(url)) {
            Log.i("DefaultCommonHeads", "Resource:" + String.valueOf(url));
            params.put("Resource", url);
        }
        if (postParams != null && postParams.size() > 0) {
            params.putAll(postParams);
        }
        if (params.size() > 0) {
            // headers already holds five entries at this point, so params is never empty;
            // joinQuery relies on that because it reads the last key unconditionally.
            headers.put("IGG-Sign", new RequestSigner().sign(joinQuery(sortByKey(params)) + this.secretKey));
        }
        headers.put("IGG-Ver", this.version);
        return headers;
    }

    // Bubble sort of the keys by character code; null or empty keys are never swapped.
    private static Map<String, String> sortByKey(Map<String, String> pParams) {
        // Example: keys b, Resource, a sort to Resource, a, b, since 'R' (82) is below 'a' (97). A
        // key that is a prefix of another, such as "ab" and "abc", never triggers a swap, so such
        // pairs keep their incoming HashMap order.
        Object[] key_arr = pParams.keySet().toArray();
        for (int i = 0; i < key_arr.length - 1; i++) {
            for (int j = 0; j < (key_arr.length - i) - 1; j++) {
                boolean flag = false;
                if (!(key_arr[j] == null || key_arr[j + 1] == null || "".equals(key_arr[j]) || "".equals(key_arr[j + 1]))) {
                    char[] c1 = ((String) key_arr[j]).toCharArray();
                    char[] c2 = ((String) key_arr[j + 1]).toCharArray();
                    int k = 0;
                    int minLength = Math.min(c1.length, c2.length);
                    while (true) {
                        if (k >= minLength) {
                            break;
                        } else if (c1[k] > c2[k]) {
                            flag = true;
                            break;
                        } else if (c1[k] < c2[k]) {
                            break;
                        } else {
                            k++;
                        }
                    }
                }
                if (flag) {
                    Object oj = key_arr[j];
                    key_arr[j] = key_arr[j + 1];
                    key_arr[j + 1] = oj;
                }
            }
        }
        // A LinkedHashMap keeps the sorted order for joinQuery.
        Map<String, String> mParams = new LinkedHashMap<>();
        for (int l = 0; l < key_arr.length; l++) {
            mParams.put((String) key_arr[l], pParams.get(key_arr[l]));
        }
        return mParams;
    }

    /**
     * Produces "k1=v1&k2=v2" with no trailing "&"; an empty map would throw on keys.get(-1).
     */
    private static String joinQuery(Map<String, String> map) {
        List<String> keys = new ArrayList<>(map.keySet());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size() - 1; i++) {
            String key = keys.get(i);
            sb.append(encodeParam(key, map.get(key), true));
            sb.append("&");
        }
        String tailKey = keys.get(keys.size() - 1);
        sb.append(encodeParam(tailKey, map.get(tailKey), true));
        return sb.toString();
    }

    /**
     * The encode flag is ignored; values are always escaped and keys never are. Letters, digits
     * and "-_.~" stay as they are, and with plusForSpace false a space becomes %20. If escaping
     * throws, the raw value is appended.
     */
    private static String encodeParam(String key, String value, boolean encode) {
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        sb.append("=");
        try {
            sb.append(new PercentEscaper("-_.~", false).escape(value));
        } catch (Exception e) {
            sb.append(value);
        }
        return sb.toString();
    }
}
