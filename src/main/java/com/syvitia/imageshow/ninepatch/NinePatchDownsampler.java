package com.syvitia.imageshow.ninepatch;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Decodes a compiled nine-patch PNG (one whose npTc chunk the platform decoder keeps) into a
 * NinePatchDrawable. The image is taken at its full size; the {@link #DENSITY} option tells which
 * screen density it was drawn for, so the drawable scales to the device like a resource would.
 */
public class NinePatchDownsampler {
    /** Density (dpi) the image was drawn for; 0 leaves the bitmap at the device density. */
    public static final Option<Integer> DENSITY =
            Option.memory("com.syvitia.imageshow.ninepatch.NinePatchDownsampler.Density", 0);

    private final Resources resources;

    public NinePatchDownsampler(Resources resources) {
        this.resources = resources;
    }

    /** The drawable, or null when the data is not a compiled nine-patch. */
    public NinePatchDrawable decode(InputStream source, Options options) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeStream(source);
        if (bitmap == null) {
            throw new IOException("Not an image");
        }
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk == null || !NinePatch.isNinePatchChunk(chunk)) {
            bitmap.recycle();
            return null;
        }
        Integer density = options.get(DENSITY);
        if (density != null && density > 0) {
            bitmap.setDensity(density);
        }
        return new NinePatchDrawable(resources, bitmap, chunk, readPadding(chunk), null);
    }

    /**
     * The padding of the chunk (Res_png_9patch): 4 count bytes, the x- and y-div offsets, then
     * left, right, top and bottom padding as native-order ints.
     */
    private static Rect readPadding(byte[] chunk) {
        ByteBuffer buffer = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());
        if (chunk.length < 28) {
            return new Rect();
        }
        buffer.position(12);
        int left = buffer.getInt();
        int right = buffer.getInt();
        int top = buffer.getInt();
        int bottom = buffer.getInt();
        return new Rect(left, top, right, bottom);
    }
}
