/*
 * Stateless singleton a callback that takes a JSONObject. Only when isSuccessful is true does it
 * pass the appSettingsJson string to aq.CJ().Aj().cT. It always returns n.ak(null) unless parsing
 * throws.
 */
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.util.concurrent.a;
import com.google.android.gms.ads.internal.util.concurrent.c;
import com.google.android.gms.ads.internal.util.concurrent.n;

import org.json.JSONException;
import org.json.JSONObject;

final class SettingsJsonHandler implements a {
    static final a INSTANCE = new SettingsJsonHandler();

    private SettingsJsonHandler() {
    }

    @Override
    public final c ah(Object obj) throws JSONException {
        JSONObject jSONObject = (JSONObject) obj;
        // A missing isSuccessful counts as false. When it is true, a missing appSettingsJson makes
        // getString throw JSONException out of ah.
        if (jSONObject.optBoolean("isSuccessful", false)) {
            String string = jSONObject.getString("appSettingsJson");
            aq.CJ().Aj().cT(string);
        }
        return n.ak(null);
    }
}
