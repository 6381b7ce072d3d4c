/*
 * Center-crops a bitmap to the requested size and redraws it with rounded corners onto an
 * ARGB_8888 bitmap, painting the crop through a shader. The corner radius is given in dp and
 * converted to pixels once, at construction, using the system display density.
 */
package com.syvitia.imageshow.transform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {
    private float radius = 0f;

    public GlideRoundTransform(Context context, int dpRadius) {
        super();
        // The system display density is used, not the passed context. For example, 8 dp at a
        // density of 2.0 gives a radius of 16 pixels.
        radius = Resources.getSystem().getDisplayMetrics().density * dpRadius;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap toTransform) {
        if (null == toTransform) {
            return null;
        }
        try {
            // A bitmap of the same size and config is taken from Glide's pool when available, and
            // a new one is allocated only if the pool returns null.
            Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            if (null == result) {
                result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // CLAMP tiling has no visible effect here, because the rectangle drawn matches the
            // bitmap's own bounds, so the shader never samples outside it.
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight());
            // Only pixels inside the rounded rectangle are painted. The corners keep whatever the
            // result bitmap already held, which is transparent for a newly created bitmap.
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getId() {
        // The id includes the pixel radius rounded to a whole number, for example 16.0 becomes 16,
        // so transforms whose radii round differently get different ids.
        return getClass().getName() + Math.round(radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
