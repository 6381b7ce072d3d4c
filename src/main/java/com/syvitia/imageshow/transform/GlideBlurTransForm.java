/*
 * A Glide bitmap transformation that center-crops the source to the requested size and then blurs
 * the crop with BitmapBlur into a new bitmap of the same size. The blur radius comes from the
 * constructor. A null or recycled crop, a radius of zero or less, or running out of memory makes
 * the transform return null instead of a bitmap.
 */
package com.syvitia.imageshow.transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.syvitia.app.common.util.BitmapBlur;

import java.security.MessageDigest;

public class GlideBlurTransForm extends BitmapTransformation {
    /**
     * The default of 10 is replaced by the constructor argument.
     */
    private int blurSize = 10;

    public GlideBlurTransForm(Context context, int blurSize) {
        super();
        this.blurSize = blurSize;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return blur(TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap blur(Bitmap toTransform) {
        if (null == toTransform) {
            return null;
        }
        try {
            int radius = blurSize;
            if (toTransform != null && !toTransform.isRecycled()) {
                // This check runs before any allocation, so a radius of 0 or less returns null
                // without creating the output bitmap.
                if (radius <= 0) {
                    return null;
                }
                // The output keeps the source's pixel config whenever one is reported.
                Bitmap.Config config = toTransform.getConfig();
                // fall back to RGB_565 when the source config is unknown
                Bitmap.Config outConfig = config == null ? Bitmap.Config.RGB_565 : config;
                // The output is allocated fresh, not taken from the BitmapPool, and matches the
                // cropped width and height.
                Bitmap result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), outConfig);
                BitmapBlur.blur(toTransform, result, radius, 2.0f, true);
                return result;
            }
            return null;
        } catch (OutOfMemoryError e) {
            // An allocation failure on a large image is caught here and turned into a null result
            // instead of an error.
            e.printStackTrace();
            return null;
        }
    }

    public String getId() {
        return getClass().getName() + Math.round(1.6843176E7f);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
