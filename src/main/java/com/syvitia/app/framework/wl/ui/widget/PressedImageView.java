/*
 * Image button that loads remote images through ImageShow and acts as its own Glide request
 * listener, choosing the scale type when a load finishes or fails. Every setImage* override runs
 * applyCornerRadius afterwards, which swaps a plain BitmapDrawable for a RoundedCropDrawable when
 * a radius is set. placeholderResId stays -1 until setLiveImage stores an id. While it is -1, the
 * view shows loading and failed images centered at their own size.
 */
package com.syvitia.app.framework.wl.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syvitia.app.framework.wl.ui.widget.drawable.RoundedCropDrawable;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.widget.PressedDrawable;
import com.syvitia.widget.PressedImageButton;
import com.pocketsocial.streamcraft.R;

public class PressedImageView extends PressedImageButton implements RequestListener {
    /**
     * Filter applied by setTint(true); setTint(false) removes any color filter. The field is
     * package-visible, so it can be replaced before setTint is called.
     */
    ColorFilter   tintFilter       = PressedDrawable.pressedColorFilter;
    /**
     * -1 means no custom placeholder. Once setLiveImage stores an id, it stays set for later
     * setImage calls too.
     */
    private int   placeholderResId = -1;
    /**
     * 补充圆角支持
     */
    private int   cornerRadius     = 0;

    public PressedImageView(Context context) {
        super(context);
    }

    public PressedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PressedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTint(boolean on) {
        setColorFilter(on ? tintFilter : null);
    }

    /**
     * Only a drawable that is already a RoundedCropDrawable is updated in place. A plain bitmap on
     * screen now is rounded only on the next setImage* call, and a radius of 0 turns rounding off
     * for later images.
     */
    public void setCornerPix(int cornerPix) {
        cornerRadius = cornerPix;
        Drawable drawable = getDrawable();
        if(drawable instanceof RoundedCropDrawable) {
            ((RoundedCropDrawable) drawable).setCornerRadius(cornerPix);
        }
    }

    public void setImage(String url) {
        // Uses the fixed not-loaded image as the placeholder. CENTER keeps it at its own size
        // until onResourceReady may switch to CENTER_CROP.
        ImageShow.getInstance().displayImage(getContext(), url, this, R.drawable.ic_not_loaded_game, this);
        if(placeholderResId == -1){
            setScaleType(ImageView.ScaleType.CENTER);
        }
    }

    public final void setLiveImage(String url, int pixelPlaceId) {
        placeholderResId = pixelPlaceId;
        ImageShow.getInstance().displayImage(getContext(), url, this, placeholderResId, this);
        if(placeholderResId == -1){
            setScaleType(ImageView.ScaleType.CENTER);
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        applyCornerRadius();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        applyCornerRadius();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyCornerRadius();
    }

    /**
     * Calls super.setImageDrawable so the overrides in this class are not entered again. Drawables
     * that are not BitmapDrawable, and null bitmaps, are left as they are.
     */
    private void applyCornerRadius() {
        if(cornerRadius > 0){
            Drawable d = getDrawable();
            if (d instanceof BitmapDrawable) {
                Bitmap bm = ((BitmapDrawable) d).getBitmap();
                if (bm != null) {
                    super.setImageDrawable(new RoundedCropDrawable(bm, cornerRadius));
                }
            }
        }
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        if(placeholderResId == -1){
            setScaleType(ImageView.ScaleType.CENTER);
        }
        // Returning false leaves Glide free to go on with its usual failure handling on the
        // target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The cast assumes the request loads a Bitmap; any other resource type throws
        // ClassCastException here.
        Bitmap bitmap = (Bitmap) resource;
        // A non-empty model means a real image was loaded, so it fills and crops the view. With no
        // model, the image stays centered unless a custom placeholder is set.
        if(model != null && !TextUtils.isEmpty(model.toString())){
            setScaleType(ImageView.ScaleType.CENTER_CROP);
        }else if(placeholderResId == -1){
            setScaleType(ImageView.ScaleType.CENTER);
        }
        if(bitmap != null){
            setBackgroundDrawable(null);
        }
        // false lets Glide go on to put the loaded resource on the target.
        return false;
    }
}
