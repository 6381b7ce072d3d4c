/*
 * Connects the IM SDK's AppConfig image callbacks to the app's image cache and the ImageShow
 * loader. It deletes cached files, looks up the local file for a URL, and downloads an image,
 * passing the result to a DownloadListener. An empty path makes delete do nothing, and an empty
 * URL makes getFile return null.
 */
package com.syvitia.android.gamelive.global;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syvitia.app.framework.util.imagecache.ImageCache;
import com.syvitia.im.core.listeners.AppConfig;
import com.syvitia.imageshow.ImageShow;

import java.io.File;

/**
 * IM SDK 调用更新图片
 */
public final class ImageLoader2 implements AppConfig {

    @Override
    public final void delete(Context context, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        ImageCache.deleteCachedFile(context, filePath, null);
    }

    @Override
    public final File getFile(Context context, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        return ImageShow.getInstance().getFile(context, imageUrl);
    }

    @Override
    public final void download(Context context, String imageUrl, final DownloadListener callback) {
        ImageShow.getInstance().downloadImageByFile(context, imageUrl, new RequestListener() {

            @Override
            public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                // The resource is cast to File, so downloadImageByFile must deliver file
                // resources. The file and isFirstResource are passed on with success set to true.
                File file = (File) resource;
                callback.onFinished(true, file, null, isFirstResource);
                // Returning false from both callbacks leaves Glide to carry on with its normal
                // handling of the target.
                return false;
            }

            @Override
            public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                // A null GlideException is reported as a failure with a null error message.
                String errorMsg = e != null ? e.getMessage() : null;
                callback.onFinished(false, null, errorMsg, isFirstResource);
                return false;
            }
        });
    }
}
