/*
 * Adds a fixed container_version value inside the existing "sdk_env" object of a JSON signal.
 */
package com.google.android.gms.ads.nonagon.signals2;

import com.google.android.gms.ads.nonagon.signals.BundleFiller;

import org.json.JSONException;
import org.json.JSONObject;

final class SdkEnvContainerVersionSetter implements BundleFiller {
    static final BundleFiller INSTANCE = new SdkEnvContainerVersionSetter();

    @Override
    public final void fill(Object jsonObject) {
        try {
            JSONObject jSONObject = (JSONObject) jsonObject;
            // getJSONObject throws when "sdk_env" is missing or is not an object. That exception
            // is swallowed, so the field is written only into an existing sdk_env object.
            jSONObject.getJSONObject("sdk_env").put("container_version", 12451009);
        } catch (JSONException unused) {
        }
    }

    private SdkEnvContainerVersionSetter() {
    }
}
