/*
 * Keeps a small window of decoded animation frames, keyed by frame index, plus a pool of evicted
 * bitmaps for reuse. put stores each new frame and moves frames that fall outside the window into
 * the pool through recycle. obtain then hands out a pooled bitmap sized for the next frame, or
 * allocates a new ARGB_8888 one.
 */
package com.syvitia.apng.lib;

import android.graphics.Bitmap;
import android.os.Build;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class BitmapCache {
    /**
     * Number of consecutive frame indices for which a cached frame stays valid.
     */
    int windowSize = 2;
    Map<Integer, Bitmap> cachedFrames = new HashMap<>();
    Set<Bitmap> recycledBitmaps = new HashSet<>();

    final void put(int nowFrame, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Frame 0 starts a new loop, so every cached frame is dropped without entering the pool.
        if (nowFrame == 0) {
            cachedFrames.clear();
        } else {
            if (cachedFrames.size() >= windowSize) {
                // Evict frames that fall outside the window starting at their own index
                Iterator<Integer> it = cachedFrames.keySet().iterator();
                while (it.hasNext()) {
                    Integer key = it.next();
                    // A key is kept only if nowFrame lies in [key, key + windowSize); with
                    // windowSize 2 and nowFrame 5, keys 4 and 5 stay and key 3 is evicted.
                    if (key.intValue() <= nowFrame && nowFrame < key.intValue() + windowSize) {
                    } else {
                        Bitmap temp = cachedFrames.get(key);
                        it.remove();
                        recycle(temp);
                    }
                }
            }
        }
        cachedFrames.put(nowFrame, bitmap);
    }

    final Bitmap getBitmap(int index) {
        return cachedFrames.get(index);
    }

    final boolean contains(Bitmap bitmap) {
        return cachedFrames.containsValue(bitmap);
    }

    final void recycle(Bitmap bitmap) {
        // A bitmap still cached under another index stays out of the pool, so it is not handed out
        // and overwritten.
        if (bitmap != null && !contains(bitmap)) {
            recycledBitmaps.add(bitmap);
        }
    }

    final Bitmap obtain(int width, int height) {
        Bitmap nowBitmap = null;
        Iterator<Bitmap> it = recycledBitmaps.iterator();
        while (it.hasNext()) {
            nowBitmap = it.next();
            boolean contains = true;
            // ARGB_8888 uses 4 bytes per pixel, so 100 x 50 needs 20000 bytes.
            int byteCount = (width * height) * 4;
            // From KitKat a larger allocation can be reconfigured to the new size; older versions
            // need an exact match.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (nowBitmap == null || nowBitmap.getAllocationByteCount() < byteCount) {
                    contains = false;
                }

                if (contains && (nowBitmap.getWidth() != width || nowBitmap.getHeight() != height)) {
                    nowBitmap.reconfigure(width, height, Bitmap.Config.ARGB_8888);
                }
            } else {
                if (nowBitmap == null || nowBitmap.getByteCount() != byteCount
                        || nowBitmap.getWidth() != width || nowBitmap.getHeight() != height) {
                    contains = false;
                }

            }
            if (contains) {
                it.remove();
                try {
                    // Clears reused pixels to transparent before the bitmap is returned.
                    nowBitmap.eraseColor(0);
                    return nowBitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                    recycledBitmaps.remove(nowBitmap);
                    break;
                }
            }
        }
        try {
            // No pooled bitmap fit; out of memory yields null.
            nowBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            nowBitmap = null;
        }
        return nowBitmap;
    }

}
