package com.syvitia.app.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Blurs a bitmap into another one: the source is shrunk by {@code scale}, blurred there with
 * three box passes per axis (close to a Gaussian of the given radius) and drawn back over the
 * whole destination.
 */
public final class BitmapBlur {

    private BitmapBlur() {
    }

    /**
     * @param src    bitmap to blur; left as it is
     * @param dst    bitmap that receives the blurred image, scaled to its size
     * @param radius blur radius in pixels of the shrunk image; 0 or less only copies
     * @param scale  shrink factor (1 or less keeps the size); larger is faster and blurrier
     * @param filter bilinear filtering when shrinking and enlarging
     */
    public static void blur(Bitmap src, Bitmap dst, int radius, float scale, boolean filter) {
        float factor = scale > 1f ? scale : 1f;
        int w = Math.max(1, Math.round(src.getWidth() / factor));
        int h = Math.max(1, Math.round(src.getHeight() / factor));
        Bitmap small = Bitmap.createScaledBitmap(src, w, h, filter);
        if (small == src) {
            small = src.copy(Bitmap.Config.ARGB_8888, true);
        }
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        if (radius > 0) {
            int[] tmp = new int[w * h];
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pixels, tmp, w, h, radius, true);
                boxBlur(tmp, pixels, w, h, radius, false);
            }
        }
        Bitmap blurred = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dst);
        Paint paint = new Paint();
        paint.setFilterBitmap(filter);
        canvas.drawBitmap(blurred, null, new Rect(0, 0, dst.getWidth(), dst.getHeight()), paint);
        blurred.recycle();
        if (small != src) {
            small.recycle();
        }
    }

    /** One box pass along rows (horizontal) or columns, edges clamped, channels kept apart. */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, g = 0, b = 0;
            for (int k = -r; k <= r; k++) {
                int p = in[index(line, clamp(k, len), w, horizontal)];
                a += p >>> 24;
                red += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int i = 0; i < len; i++) {
                out[index(line, i, w, horizontal)] = ((a / window) << 24) | ((red / window) << 16) | ((g / window) << 8) | (b / window);
                int pOut = in[index(line, clamp(i - r, len), w, horizontal)];
                int pIn = in[index(line, clamp(i + r + 1, len), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xFF) - ((pOut >> 16) & 0xFF);
                g += ((pIn >> 8) & 0xFF) - ((pOut >> 8) & 0xFF);
                b += (pIn & 0xFF) - (pOut & 0xFF);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
