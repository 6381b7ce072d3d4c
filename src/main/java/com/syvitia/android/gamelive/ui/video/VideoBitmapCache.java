/*
 * Shows video thumbnails in ImageViews from three sources in turn: an in-memory map of softly held
 * bitmaps keyed by video path, a saved JPEG in the images cache directory, and a frame extracted
 * from the video itself. displayThumb tries memory first. Otherwise it shows a black placeholder
 * and hands the work to a two-thread pool. The resulting file is loaded through ImageShow, and the
 * decoded bitmap goes back into the memory map. The per-view map of requested paths is shared
 * between displayThumb and the callbacks, so a view that was rebound to another path ignores stale
 * results.
 */
package com.syvitia.android.gamelive.ui.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.ImageView;

import bolts.Task;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.syvitia.app.bundle.chat.ui.download.VideoThumbnailHelper;
import com.syvitia.app.common.util.AppPaths;
import com.syvitia.app.common.util.ImageUtils;
import com.syvitia.app.framework.wl.ui.picker.PickedImage;
import com.syvitia.im.core.thread.AsyncTaskBase;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.imageshow.RequestSimpleListener;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.concurrent.ExecutorService;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;

public class VideoBitmapCache {

    private static volatile VideoBitmapCache instance;

    /**
     * Bitmaps are held through soft references so the garbage collector can drop them under memory
     * pressure; a cleared or recycled entry counts as a miss. Entries are keyed only by video
     * path, so requests for one video at different sizes share a single bitmap.
     */
    ArrayMap<String, SoftReference<Bitmap>> cache = new ArrayMap<String, SoftReference<Bitmap>>();

    /**
     * The latest path requested for each view, so a late result for an older path is not shown.
     */
    private final Map<ImageView, String> requestedPaths = new WeakHashMap<ImageView, String>();

    /**
     * Creates the shared instance lazily with double-checked locking; the volatile field makes the
     * fully built object visible to other threads.
     */
    public static VideoBitmapCache getInstance() {
        if(instance == null){
            synchronized (VideoBitmapCache.class){
                if (instance == null) {
                    instance = new VideoBitmapCache();
                }
            }
        }
        return instance;
    }

    private volatile ExecutorService executor;
    /**
     * Builds a new two-thread pool if none exists yet or the previous one was shut down.
     */
    private ExecutorService getExecutor() {
        if (executor == null || executor.isShutdown()) {
            synchronized (VideoBitmapCache.class) {
                if (executor == null || executor.isShutdown()) {
                    executor = Executors.newFixedThreadPool(2);
                }
            }
        }
        return executor;
    }

    public final void displayThumb(ImageView imageView, String path, int width, int height) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        // The path is recorded before any early return, so a late result for this view's previous
        // path is dropped in onResult even when the new path is empty or served from memory.
        requestedPaths.put(imageView, path);

        if (TextUtils.isEmpty(path)) {
            imageView.setImageResource(R.color.black);
            return;
        }

        if (cache.containsKey(path)) {
            Bitmap bitmap = cache.get(path).get();
            if(bitmap != null && !bitmap.isRecycled()){
                try {
                    imageView.setImageBitmap(bitmap);
                    return;
                } catch (OutOfMemoryError e) {
                    // An OutOfMemoryError while setting the cached bitmap falls through to the
                    // placeholder and a fresh load instead of failing.
                    Logger.e("VideoBitmapCache","displayVideoThumb_OutOfMemoryError:"+e.getMessage());
                }
            }
        }
        imageView.setImageResource(R.color.black);
        PickedImage pickedImage = new PickedImage();
        pickedImage.imageView = imageView;
        pickedImage.path = path;
        pickedImage.width = width;
        pickedImage.height = height;
        Task.call(new AsyncTaskBase(pickedImage) {
            @Override
            public final Object runInBackground(Object param) {
                return loadThumb((PickedImage) param);
            }

            // Returns the cached thumbnail file path, creating it from the video if needed.
            private String loadThumb(PickedImage param) {
                // The file name comes from the video's file key plus a fixed suffix, so later
                // requests for the same video reuse the saved JPEG and skip extraction, whatever
                // width and height they ask for.
                String thumbPath = AppPaths.getImagesCacheDir() + File.separator + FileUtil.getFileKey(new File(param.path)) + "_video_s";
                if (FileUtil.isFileExist(thumbPath)) {
                    return thumbPath;
                }
                Bitmap videoThumbnail = null;
                try {
                    videoThumbnail = VideoThumbnailHelper.extractVideoThumbnail(
                            param.path, param.width, param.height, MediaStore.Video.Thumbnails.MINI_KIND);
                } catch (Exception e) {
                    Logger.e("VideoBitmapCache","displayVideoBmp_1:"+e.getMessage());
                }
                // A null frame or a failed scaled save makes the task return null, which onResult
                // shows as the loading drawable.
                if (videoThumbnail == null || !ImageUtils.saveJpegScaled(videoThumbnail, thumbPath, param.width, param.height)) {
                    thumbPath = null;
                }
                return thumbPath;
            }

            @Override
            public final void onResult(Object result) {
                String param = (String) result;
                if (((PickedImage) taskParam).imageView == null || ((PickedImage) taskParam).imageView.getContext() == null) {
                    return;
                }
                // Drops the result when the view has since been asked for another path, e.g. a
                // list row reused for video B before video A's thumbnail finished.
                if (!TextUtils.equals(requestedPaths.get(((PickedImage) taskParam).imageView), ((PickedImage) taskParam).path)) {
                    return;
                }
                if (TextUtils.isEmpty(param)) {
                    ((PickedImage) taskParam).imageView.setImageResource(R.drawable.image_loading);
                    return;
                }
                Context context = ((PickedImage) taskParam).imageView.getContext();
                if (ImageShow.isDestroyed(context)) {
                    return;
                }
                ImageShow.getInstance().displayLocalImage(context, param, ((PickedImage) taskParam).imageView, new RequestSimpleListener() {

                    @Override
                    public final boolean onResourceReady(Bitmap resource, Object model,
                                                   Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (((PickedImage) taskParam).imageView == null || ((PickedImage) taskParam).imageView.getContext() == null) {
                            return false;
                        }
                        String path = ((PickedImage) taskParam).path;
                        if (!TextUtils.isEmpty(path) && resource != null) {
                            // Caches the decoded bitmap under the video path, so the next
                            // displayThumb for it is served from memory; returning false leaves
                            // setting the image to the normal target.
                            cache.put(path, new SoftReference<Bitmap>(resource));
                        }
                        return false;
                    }
                });
            }
        }, getExecutor());
    }
}
