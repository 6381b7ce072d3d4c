/*
 * Builds a VideoDecodersSetter holding decoder properties for each decoder type listed in a flag.
 * The list is read only when the device's SDK level meets a flagged minimum. Otherwise the setter
 * holds an empty map.
 */
package com.google.android.gms.ads.nonagon.signals2;

import android.os.Build;

import com.google.android.gms.ads.internal.client.ClientFlags;
import com.google.android.gms.ads.internal.util.DecoderInfoUtil;
import com.google.android.gms.internal.ads.AdSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

final class VideoDecoderPropertiesCallable implements Callable {
    static final Callable INSTANCE = new VideoDecoderPropertiesCallable();

    private VideoDecoderPropertiesCallable() {
    }

    @Override
    public final Object call() {
        Map<String, Object> hashMap = new HashMap<>();
        String str = ClientFlags.getFlagReader().getValue(AdSettings.VIDEO_DECODER_TYPES);
        // A null or empty flag string yields an empty map.
        if (!(str == null || str.isEmpty())) {
            // For example, with a minimum of 21, a device on SDK 19 skips the lookup and also gets
            // an empty map.
            if (Build.VERSION.SDK_INT >= ClientFlags.getFlagReader().getValue(AdSettings.VIDEO_DECODERS_MIN_SDK).intValue()) {
                // With limit -1, split keeps trailing empty strings, so "a,b," gives "a", "b" and
                // "". Duplicate types keep the last lookup.
                for (String decoderType : str.split(",", -1)) {
                    hashMap.put(decoderType, DecoderInfoUtil.getDecoderProperties(decoderType));
                }
            }
        }
        // A new setter and map are created on each call.
        return new VideoDecodersSetter(hashMap);
    }
}
