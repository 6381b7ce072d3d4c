package com.syvitia.util;

/**
 * Turns a key between its Base64 text and its bytes, and shifts each byte by a fixed amount; the
 * translation request key is the app secret's bytes shifted this way.
 */
public final class KeyCodec {

    public static byte[] decode(String key) {
        return Base64Codec.decode(key);
    }

    public static String encode(byte[] key) {
        return Base64Codec.encode(key);
    }

    public static byte[] shift(byte[] key, int amount) {
        byte[] shifted = new byte[key.length];
        for (int i = 0; i < key.length; i++) {
            shifted[i] = (byte) (key[i] + amount);
        }
        return shifted;
    }
}
