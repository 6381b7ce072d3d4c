/*
 * Wraps native AES routines with Base64: encrypt turns a string into encoded ciphertext, and
 * decrypt reverses it, returning null when native decryption yields nothing or UTF-8 decoding
 * fails.
 */
package com.syvitia.im.core.crypto;

import android.util.Base64;

import com.syvitia.im.core.api.NativeBridge;
import com.syvitia.util.Logger;

import java.io.UnsupportedEncodingException;

/**
 * AES 加密解密
 */
public final class CryptoUtil {

    /**
     * AES 加密
     */
    public static String encrypt(String content) {
        // Flag 0 is Base64.DEFAULT, so long output carries line breaks; decrypt decodes with the
        // same flag.
        return Base64.encodeToString(NativeBridge.AesEncrypt(content, content.length()), 0);
    }

    /**
     * AES 解密
     */
    public static String decrypt(String content) {
        byte[] decode = Base64.decode(content, 0);
        byte[] data = NativeBridge.AesDecrypt(decode,decode.length);
        if (data!=null){
            try {
                return new String(data,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                Logger.e(e.toString());
            }
        }
        return null;
    }

}
