// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds):
// describes the device's video decoders of one type, read from the platform's codec list.
package com.google.android.gms.ads.internal.util;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

public class DecoderInfoUtil {
    /** The names of the decoders that support the given MIME type. */
    public static List<String> getDecoderProperties(String mimeType) {
        List<String> names = new ArrayList<>();
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (info.isEncoder()) continue;
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    names.add(info.getName());
                    break;
                }
            }
        }
        return names;
    }
}
