/*
 * Converts between Base64 text and bytes with Android's Base64 class.
 */
package com.syvitia.util;

import android.util.Base64;

/**
 * Base64 text to bytes and back.
 */
public final class Base64Codec {

    private Base64Codec() {
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        // NO_WRAP produces one line with no line breaks or trailing newline.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
