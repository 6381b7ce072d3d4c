/*
 * A Glide listener that stores each loaded small gift icon in the presenter's giftIconView, keyed
 * by the request model. Both methods return false, so Glide still delivers the resource or failure
 * to its target as usual.
 */
package com.syvitia.app.live.ui.live.presenter.impl;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Gift icon RequestListener
 */
class GiftIconRequestListener implements RequestListener {
    final GiftIconPreloadTask owner;

    GiftIconRequestListener(GiftIconPreloadTask owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The model is the small-icon string passed to downloadImage, so it is the cache key that
        // hasDrawable later checks. GiftIconPreloadTask attaches this listener only when
        // giftIconView was non-null.
        owner.presenter.giftIconView.cacheDrawable((String) model, (Drawable) resource);
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }
}
