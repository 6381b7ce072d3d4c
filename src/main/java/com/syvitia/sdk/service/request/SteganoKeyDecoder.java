/*
 * Turns a base-62 text into bytes and decrypts them block by block with an RSA public key,
 * returning the plain text. The public key is read from the low bits of pixels in an asset image
 * and then Base64-decoded into an X.509 key. column and row form a pixel cursor shared by
 * readEmbeddedKey and advanceCursor and reset on each read, so one instance should not decode on
 * two threads at once.
 */
package com.syvitia.sdk.service.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;

import com.syvitia.util.Base64Codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class SteganoKeyDecoder {
    private int column;
    private int row;

    /**
     * Returns "" when any step throws, including the RuntimeException from decryptBlocks, and null
     * when the embedded public key cannot be parsed.
     */
    public final String decodeKey(Context context, String encodedKey) {
        String decodedKey = "";
        try {
            // Each pair of base-62 digits encodes one byte.
            byte[] baseCodecKey = new byte[(encodedKey.length() / 2)];
            int i = 0;
            while (i < encodedKey.length() / 2) {
                int height = i * 2;
                int b = height + 1;
                // Example: "1a" gives 1*62+10 = 72; values above 255, such as "zz" = 35*62+35 =
                // 2205, wrap when cast to byte, and an odd trailing character is ignored.
                baseCodecKey[i] = (byte) ((base62Value(encodedKey.charAt(height)) * 62) + base62Value(encodedKey.charAt(b)));
                i++;
            }
            RSAPublicKey puKey = parsePublicKey(readEmbeddedKey(context));
            if (puKey != null) {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                // Mode 2 is Cipher.DECRYPT_MODE, here initialised with the public key.
                cipher.init(2, puKey);
                decodedKey = new String(decryptBlocks(cipher, baseCodecKey, puKey.getModulus().bitLength()));
            } else {
                decodedKey = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decodedKey;
    }

    // '0'-'9' -> 0-9, 'a'-'z' -> 10-35, 'A'-'Z' -> 36-61, anything else -> 0
    private static int base62Value(char c) {
        if (c < '0' || c > '9') {
            return (c < 'a' || c > 'z') ? (c < 'A' || c > 'Z') ? 0 : c - 29 : c - 87;
        } else {
            return c - 48;
        }
    }

    /**
     * Moves the cursor one pixel right, wrapping to column 0 of the next row at the image width.
     */
    private void advanceCursor(int pWidth) {
        this.column++;
        if (this.column == pWidth) {
            this.column = 0;
            this.row++;
        }
    }

    /**
     * Reads the key hidden in the lowest bits of the red, blue and green channels of the bundled icon.
     * The first 64 bits hold the byte count, followed by the key bytes.
     */
    private String readEmbeddedKey(Context pActivity) {
        int j;
        this.column = 0;
        this.row = 0;
        long numBytes = 0;
        try {
            InputStream is = pActivity.getAssets().open("iggsdk_icon.png");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap mutableBitmap = BitmapFactory.decodeStream(is).copy(Bitmap.Config.ARGB_8888, true);
            // Channels are taken from one pixel in the order red, blue, green, and the cursor
            // moves only after green; bit i goes to position 63-i, so the first bit read is the
            // most significant, and the 64 bits cover pixels 0 to 21, ending on pixel 21's red.
            for (int i = 0; i < 64; i++) {
                if (i % 3 == 0) {
                    j = Color.red(mutableBitmap.getPixel(this.column, this.row));
                } else if (i % 3 == 1) {
                    j = Color.blue(mutableBitmap.getPixel(this.column, this.row));
                } else {
                    j = Color.green(mutableBitmap.getPixel(this.column, this.row));
                }
                if ((j & 1) == 1) {
                    numBytes |= (long) (1 << ((63 - i) + 0));
                }
                if (!(i % 3 == 1 || i % 3 == 0)) {
                    advanceCursor(mutableBitmap.getWidth());
                }
            }
            Log.v("ServerListDecrypt", "numBytes:" + String.valueOf(numBytes));
            Log.v("ServerListDecrypt", "got number of bytes from overhead");
            // This extra move skips the unused blue and green of the last header pixel, so the
            // payload starts on a fresh pixel with red.
            advanceCursor(mutableBitmap.getWidth());
            int index = 0;
            // Bits fill each byte from the highest bit down, and index carries the channel cycle
            // across bytes; for example, the first byte uses three channels of pixel 0, three of
            // pixel 1 and red and blue of pixel 2, and the next byte starts at pixel 2's green.
            for (int byteIndex = 0; byteIndex < numBytes; byteIndex++) {
                int b = 0;
                for (int k = 7; k >= 0; k--) {
                    int bitFromChannel;
                    if (index % 3 == 0) {
                        bitFromChannel = 1 & Color.red(mutableBitmap.getPixel(this.column, this.row));
                    } else if (index % 3 == 1) {
                        bitFromChannel = Color.blue(mutableBitmap.getPixel(this.column, this.row)) & 1;
                    } else {
                        bitFromChannel = Color.green(mutableBitmap.getPixel(this.column, this.row)) & 1;
                    }
                    if (bitFromChannel == 1) {
                        b |= 1 << ((k + 0) % 8);
                    }
                    if (!(index % 3 == 1 || index % 3 == 0)) {
                        advanceCursor(mutableBitmap.getWidth());
                    }
                    index++;
                }
                baos.write(b);
            }
            Log.v("ServerListDecrypt", "RSAPKey:" + baos.toString());
            // The collected bytes are turned into text with the platform default charset and
            // passed to parsePublicKey as Base64.
            return baos.toString();
        } catch (Exception e) {
            Log.e("ServerListDecrypt", "exception", e);
            // Any failure, such as a missing asset, yields an empty string instead of an
            // exception.
            return "";
        }
    }

    /**
     * Returns null on any failure, which makes decodeKey return null.
     */
    private static RSAPublicKey parsePublicKey(String publicKeyExport) {
        try {
            return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64Codec.decode(publicKeyExport)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decrypts in chunks of the modulus byte length; for example, with a 2048-bit key maxLen is
     * 256, so 512 input bytes are decrypted at offsets 0 and 256 and the outputs are concatenated.
     */
    private static byte[] decryptBlocks(Cipher cipher, byte[] bt, int rsaKeyLength) {
        int maxLen = rsaKeyLength / 8;
        int offSet = 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (bt.length > offSet) {
            try {
                if (bt.length - offSet > maxLen) {
                    byte[] cache = cipher.doFinal(bt, offSet, maxLen);
                    out.write(cache, 0, cache.length);
                } else {
                    byte[] cache2 = cipher.doFinal(bt, offSet, bt.length - offSet);
                    out.write(cache2, 0, cache2.length);
                }
                int i2 = i + 1;
                offSet = i2 * maxLen;
                i = i2;
            } catch (Exception e) {
                // A failing chunk aborts the whole decryption with a RuntimeException that carries
                // maxLen; decodeKey catches it and returns "".
                throw new RuntimeException("\u52a0\u89e3\u5bc6\u9600\u503c\u4e3a[" + maxLen
                        + "]\u7684\u6570\u636e\u65f6\u53d1\u751f\u5f02\u5e38", e);
            }
        }
        byte[] byteArray = out.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so ignoring its exception cannot
            // change the result.
            out.close();
        } catch (IOException e2) {
        }
        return byteArray;
    }
}
