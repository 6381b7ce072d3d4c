/*
 * Computes an HMAC-SHA1 of the UTF-8 bytes of data, keyed with the UTF-8 bytes of key, and returns
 * 40 lowercase hex characters; any checked failure from the crypto provider is rethrown unchecked.
 */
package com.syvitia.util;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a text with a key: HMAC-SHA1, as lowercase hex.
 */
public final class SignUtil {

    private SignUtil() {
    }

    public static String sign(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(Charset.forName("UTF-8")), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(Charset.forName("UTF-8")))) {
                // Adding 0x100 forces three hex digits and substring(1) keeps the last two, so
                // byte 0x0a becomes "10a" and then "0a", keeping the leading zero.
                hex.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException("HmacSHA1", e);
        }
    }
}
