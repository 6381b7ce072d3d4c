/*
 * Builds Glide RequestOptions presets, and each public method returns a new object, so callers may
 * change what they receive. The list presets crop to the centre and use automatic disk caching,
 * with or without placeholder images. The browse preset keeps the original size and uses its own
 * loading and broken-image drawables.
 */
package com.syvitia.imageshow;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class RequestOptionsUtils {

    /**
     * For small images the loading and error images are both image_loading.
     */
    private static int getLoadStartBySmall() {
        return R.drawable.image_loading;
    }

    private static int getLoadErrorBySmall() {
        return R.drawable.image_loading;
    }

    private static int getLoadStartByBrowse() {
        return R.drawable.ic_dynamic_photo_default;
    }

    private static int getLoadErrorByBrowse() {
        return R.drawable.ic_dynamic_photo_crack;
    }

    public static RequestOptions getRequestOptions() {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        return options;
    }

    public static RequestOptions getRequestOptions(int id) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(id)
                .error(id)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        return options;
    }

    /**
     * override fixes the decode size at width x height instead of sizing from the view.
     */
    public static RequestOptions getRequestOptions(int id, int width, int height) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(id)
                .error(id)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(width, height);
        return options;
    }

    public static RequestOptions getRequestOptionsNoDefaultIcon() {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        return options;
    }

    public static RequestOptions getRequestOptionsByCache() {
        RequestOptions optionsByCache = new RequestOptions()
                .centerCrop()
                .placeholder(getLoadStartBySmall())
                .error(getLoadErrorBySmall())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        return optionsByCache;
    }

    public static RequestOptions getRequestOptionsByNoCache() {
        RequestOptions optionsByNoCache = new RequestOptions()
                .centerCrop()
                .placeholder(getLoadStartBySmall())
                .error(getLoadErrorBySmall())
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        return optionsByNoCache;
    }

    /**
     * Target.SIZE_ORIGINAL decodes at the source size, and no crop is set, so the whole image is
     * shown; useCache picks AUTOMATIC or NONE disk caching.
     */
    public static RequestOptions getRequestOptionsByBrowse(boolean useCache) {
        RequestOptions mBrowseCacheOption = new RequestOptions()
                .placeholder(getLoadStartByBrowse())
                .error(getLoadErrorByBrowse())
                .override(Target.SIZE_ORIGINAL);
        if (useCache) {
            mBrowseCacheOption.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        } else {
            mBrowseCacheOption.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        return mBrowseCacheOption;
    }
}
