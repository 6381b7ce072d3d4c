package com.syvitia.util;

import java.nio.charset.Charset;

/**
 * Signs request texts for the SDK's services (MD5, lowercase hex) and encodes values sent as
 * opaque text (Base64).
 */
public final class RequestSigner {

    public String sign(String text) {
        return Md5Utils.md5String(text);
    }

    public String encode(String text) {
        return Base64Codec.encode(text.getBytes(Charset.forName("UTF-8")));
    }
}
