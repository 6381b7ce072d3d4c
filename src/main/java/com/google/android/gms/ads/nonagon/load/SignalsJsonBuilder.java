/*
 * Ignores its input and builds, from the AdDataParcel, a JSON object with request, response and
 * flags parts, returned through n.ak.
 */
package com.google.android.gms.ads.nonagon.load;

import com.google.android.gms.ads.internal.client.AdDataParcel;
import com.google.android.gms.ads.internal.util.concurrent.a;
import com.google.android.gms.ads.internal.util.concurrent.c;
import com.google.android.gms.ads.internal.util.concurrent.n;

import org.json.JSONException;
import org.json.JSONObject;

final class SignalsJsonBuilder implements a {
    private final LoadRequestParams params;
    private final AdDataParcel adData;

    SignalsJsonBuilder(LoadRequestParams loadRequestParams, AdDataParcel adDataParcel) {
        this.params = loadRequestParams;
        this.adData = adDataParcel;
    }

    @Override
    public final c ah(Object o) throws JSONException {
        AdDataParcel adDataParcel = this.adData;
        String body = adDataParcel.cnE;
        String signals = adDataParcel.cnF;
        JSONObject root = new JSONObject();
        JSONObject requestJson = new JSONObject();
        JSONObject responseJson = new JSONObject();
        responseJson.put("headers", new JSONObject());
        responseJson.put("body", body);
        requestJson.put("base_url", "");
        // The signals string cnF is parsed rather than stored as text, so a cnF that is not a JSON
        // object makes this method throw JSONException. cnE goes into "body" as a plain string,
        // and base_url, headers and flags are left empty.
        requestJson.put("signals", new JSONObject(signals));
        root.put("request", requestJson);
        root.put("response", responseJson);
        root.put("flags", new JSONObject());
        return n.ak(root);
    }
}
