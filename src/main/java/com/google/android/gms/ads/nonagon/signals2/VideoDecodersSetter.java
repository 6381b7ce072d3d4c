/*
 * Writes a decoder-properties map into a JSON signal under "video_decoders" after converting it
 * with the shared util helper.
 */
package com.google.android.gms.ads.nonagon.signals2;

import com.google.android.gms.ads.internal.AdServices;
import com.google.android.gms.ads.internal.util.DebugLogger;
import com.google.android.gms.ads.nonagon.signals.BundleFiller;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoDecodersSetter implements BundleFiller {
    private final Map<String, Object> decoderProperties;

    public VideoDecodersSetter(Map<String, Object> decoderProperties) {
        this.decoderProperties = decoderProperties;
    }

    @Override
    public final void fill(Object jsonObject) {
        // An empty map is still converted and written.
        try {
            ((JSONObject) jsonObject).put("video_decoders", AdServices.getUtilHelper().toJson(this.decoderProperties));
        } catch (JSONException e) {
            String str = "Could not encode video decoder properties: ";
            String valueOf = String.valueOf(e.getMessage());
            // The error is logged as a warning, and the object keeps whatever it had before. A
            // null message becomes the text "null".
            DebugLogger.logWarning(valueOf.length() != 0 ? str.concat(valueOf) : new String(str));
        }
    }
}
