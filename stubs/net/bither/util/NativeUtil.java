// Stand-in for the JNI jpeg compressor (net.bither.util.NativeUtil, libjpeg with Huffman
// optimisation), which no served package provides: encodes with Bitmap.compress instead.
package net.bither.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class NativeUtil {

    /** Scales the bitmap to width x height, then writes it as a JPEG of the given quality. */
    public static void compressBitmap(Bitmap bitmap, int quality, String fileName, int width, int height) {
        Bitmap scaled = bitmap;
        if (width > 0 && height > 0 && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
            scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        saveBitmap(scaled, quality, fileName);
        if (scaled != bitmap) {
            scaled.recycle();
        }
    }

    /** Writes the bitmap as a JPEG of the given quality. */
    public static void saveBitmap(Bitmap bitmap, int quality, String fileName) {
        File file = new File(fileName);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Writes the bitmap at its own size as a JPEG of the given quality. */
    public static void compressBitmap(Bitmap bitmap, int quality, String fileName) {
        saveBitmap(bitmap, quality, fileName);
    }
}
