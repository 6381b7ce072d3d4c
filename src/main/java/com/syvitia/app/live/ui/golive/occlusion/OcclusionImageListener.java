/*
 * Glide listener for the overlay image: when the bitmap arrives it stores it on the given
 * OcclusionWindow, shows it in that window's ImageView and reapplies the rotation for the current
 * display.
 */
package com.syvitia.app.live.ui.golive.occlusion;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.syvitia.imageshow.RequestSimpleListener;

public final class OcclusionImageListener extends RequestSimpleListener {
    final OcclusionWindow window;

    public OcclusionImageListener(OcclusionWindow window) {
        this.window = window;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        window.bitmap = resource;
        window.imageView.setImageBitmap(window.bitmap);
        // updateOrientation only rebuilds the matrix when the display rotation code differs from
        // the one last applied.
        window.updateOrientation();
        // Returning false leaves Glide's normal delivery to the target in place.
        return false;
    }
}
