/*
 * Wraps Glide behind one shared object so callers can show, preload or fetch images with a small
 * set of preset request options. The singleton also stores the cache directory and sizes given to
 * init, which MyAppGlideModule reads when Glide configures itself, so init has to run before Glide
 * is first used. Display methods end in into(view). Download methods call submit() with no view
 * and report through listeners, while getFile, getBitmap and downloadImageSyncAsDrawable block
 * until the load ends. Many display methods return early when the context is a destroyed Activity,
 * and zoomDrawable rescales a drawable through a temporary bitmap.
 */
package com.syvitia.imageshow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.syvitia.imageshow.ninepatch.NinePatchDownsampler;
import com.syvitia.imageshow.progress.CircularProgressBar;
import com.syvitia.imageshow.progress.GlideImageLoader;
import com.syvitia.imageshow.progress.OnGlideImageViewListener;
import com.syvitia.imageshow.transform.GlideBlurTransForm;
import com.syvitia.imageshow.transform.GlideRoundTransform;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class ImageShow {
    /**
     * Picks the transform that the scale-type overloads of displayImage and displayLocalImage add
     * to a bitmap request; since each branch compares with ==, a null value adds no transform at
     * all.
     */
    public enum ImageScaleType {
        SCALETYPE_CENTERCROP, // 裁剪居中
        SCALETYPE_CENTERINSIDE, // 内部居中
        SCALETYPE_CIRCLECROP,//circle
        SCALETYPE_FITCENTER,// 中间
    }

    /**
     * Blur strength handed to GlideBlurTransForm by every displayImageByBlur overload.
     */
    public static final int MSG_FAST_BLUR_SIZE = 10;
    /**
     * Corner radius used by the three-argument displayImageByRound.
     */
    public static final int ROUNDED_DEFAULT_SIZE = 20;

    /**
     * Set by init and read by MyAppGlideModule.applyOptions, where an empty path or a zero size
     * falls back to the module's own defaults.
     */
    protected String mCacheFilePath;
    protected int mMemoryCacheSize;
    protected int mDiskCacheSize;

    /**
     * Built lazily by the private getters below and then reused by every later call, so a method
     * that wants to change one must clone it first, as displayImageByRound does.
     */
    private RequestOptions mCacheOption;
    private RequestOptions mCacheOptionNoIcon;
    private RequestOptions mNoCacheOption;
    private RequestOptions mBrowseCacheOption;
    private RequestOptions mBrowseNoCacheOption;

    /**
     * volatile lets the double-checked locking in getInstance hand a fully built object to other
     * threads.
     */
    private static volatile ImageShow mInstance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static ImageShow getInstance() {
        if (mInstance == null) {
            synchronized (ImageShow.class) {
                if (mInstance == null) {
                    mInstance = new ImageShow();
                }
            }
        }
        return mInstance;
    }

    /**
     * The values only count if they are stored before Glide builds itself, because applyOptions
     * reads them at that moment.
     */
    public void init(String cacheFilePath, int memoryCacheSize, int diskCacheSize) {
        mCacheFilePath = cacheFilePath;
        mMemoryCacheSize = memoryCacheSize;
        mDiskCacheSize = diskCacheSize;
    }

    public void clearMemory(Context mContext) {
        Glide.get(mContext).clearMemory();
    }

    public void clearDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }


    /**
     * Each getter creates its options on first use and returns the same object afterwards;
     * together they cover cached and uncached list images, cached images without a placeholder,
     * and full-size browsing with and without disk cache.
     */
    private RequestOptions getRequestOptionsByCache() {
        if (mCacheOption == null) {
            mCacheOption = RequestOptionsUtils.getRequestOptionsByCache();
        }
        return mCacheOption;
    }

    private RequestOptions getRequestOptionsByCacheNoDefaultIcon() {
        if (mCacheOptionNoIcon == null) {
            mCacheOptionNoIcon = RequestOptionsUtils.getRequestOptionsNoDefaultIcon();
        }
        return mCacheOptionNoIcon;
    }

    private RequestOptions getRequestOptionsByNoCache() {
        if (mNoCacheOption == null) {
            mNoCacheOption = RequestOptionsUtils.getRequestOptionsByNoCache();
        }
        return mNoCacheOption;
    }

    private RequestOptions getRequestOptionsByBrowseCache() {
        if (mBrowseCacheOption == null) {
            mBrowseCacheOption = RequestOptionsUtils.getRequestOptionsByBrowse(true);
        }
        return mBrowseCacheOption;
    }

    private RequestOptions getRequestOptionsByBrowseNoCache() {
        if (mBrowseNoCacheOption == null) {
            mBrowseNoCacheOption = RequestOptionsUtils.getRequestOptionsByBrowse(false);
        }
        return mBrowseNoCacheOption;
    }

    /**
     * 加载完成后，对过长的图片改用CenterCrop显示
     */
    private RequestListener<Drawable> getOriginalListener() {
        // Both callbacks return false, so Glide still delivers the result or error to the view
        // itself; the listener only adjusts the scale type.
        return new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                if (resource != null && target != null){
                    // Only bitmap results shown through a DrawableImageViewTarget are checked, so
                    // GIFs and other drawable types keep the view's scale type.
                    if (resource instanceof BitmapDrawable && target instanceof DrawableImageViewTarget) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                        // Example: a 400x1200 bitmap has 1200 >= 1200 and switches to CENTER_CROP,
                        // while a 400x1199 one keeps the current scale type.
                        int width = bitmapDrawable.getBitmap().getWidth();
                        int height = bitmapDrawable.getBitmap().getHeight();
                        //原图高度达到宽度的三倍及以上时，用CenterCrop
                        if(height >= width * 3) {
                            ((DrawableImageViewTarget) target).getView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    }
                }
                return false;
            }
        };
    }

    /**
     * Activity.isDestroyed exists only from API 17 on, so older devices and non-Activity contexts
     * always count as alive here.
     */
    public static boolean isDestroyed(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && context instanceof Activity
                && ((Activity) context).isDestroyed();
    }

    public void displayLocalImage(final Context context, final String url, final ImageView view) {
        // Uses the shared uncached options: centerCrop, the small loading image as placeholder and
        // error image, and no disk cache.
        Glide.with(context).asBitmap().load(url).apply(getRequestOptionsByNoCache()).into(view);
    }

    public void displayLocalImageByCenterInside(final Context context, final int id, final ImageView view) {
        GlideApp.with(context).asBitmap().centerInside().load(id).diskCacheStrategy(DiskCacheStrategy.NONE).into(view);
    }

    public void displayLocalImage(final Context context, final String url, ImageScaleType scaleType, final ImageView view) {
        // Disk cache is off for this request, and at most one of the branches below adds a
        // transform.
        GlideRequest<Bitmap> bitmapGlideRequest = GlideApp.with(context).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.NONE);
        if (scaleType == ImageScaleType.SCALETYPE_CENTERCROP) {
            bitmapGlideRequest.centerCrop();
        } else if (scaleType == ImageScaleType.SCALETYPE_CENTERINSIDE) {
            bitmapGlideRequest.centerInside();
        } else if (scaleType == ImageScaleType.SCALETYPE_CIRCLECROP){
            bitmapGlideRequest.circleCrop();
        }else if (scaleType == ImageScaleType.SCALETYPE_FITCENTER){
            bitmapGlideRequest.fitCenter();
        }
        bitmapGlideRequest.into(view);
    }

    public void displayLocalGif(final Context context, final String url, final ImageView view, int placeHolderId) {
        // Without asBitmap an animated GIF keeps playing; one resource id serves as both the
        // placeholder and the error image.
        GlideApp.with(context).load(url).placeholder(placeHolderId).error(placeHolderId).into(view);
    }

    public void displayLocalImage(Context context, final String url, final ImageView view, int placeHolderId) {
        GlideApp.with(context).asBitmap().load(url).placeholder(placeHolderId).error(placeHolderId).diskCacheStrategy(DiskCacheStrategy.NONE).into(view);
    }

    public void displayLocalImage(final Context context, final String url, final ImageView view, final RequestListener<Bitmap> listener) {
        // Full-size browse options without disk cache; the listener sees the bitmap before it
        // reaches the view.
        Glide.with(context).asBitmap().load(url)
                .apply(getRequestOptionsByBrowseNoCache()).listener(listener).into(view);
    }


    public void displayLocalImage(final Context context, final String url, RequestOptions requestOptions, final RequestListener<Bitmap> listener) {
        // No target view: the bitmap goes only to the listener, and the caller's options are
        // applied as given.
        Glide.with(context).asBitmap().load(url).apply(requestOptions).listener(listener).submit();
    }

    public void displayLocalImageByNoMemoryCache(final Context context, final String url, final ImageView view, final RequestListener<Bitmap> listener) {
        // A fresh options object keeps skipMemoryCache limited to this request rather than
        // changing the cached browse options, so this load skips both the memory and the disk
        // cache.
        RequestOptions options = RequestOptionsUtils.getRequestOptionsByBrowse(false);
        options.skipMemoryCache(true);
        Glide.with(context).asBitmap().load(url).apply(options).listener(listener).into(view);
    }

    public void displayLocalImageByBrowse(Context context, String url, final ImageView view) {
        if (isDestroyed(context)) {
            return;
        }
        // Loads as a Drawable so GIFs animate; getOriginalListener then switches very tall bitmaps
        // to CENTER_CROP.
        Glide.with(context).load(url).apply(getRequestOptionsByBrowseNoCache()).listener(getOriginalListener()).into(view);
    }

    public void displayImage(final Context context, final String url, final ImageView view) {
        if (isDestroyed(context)) {
            return;
        }
        // Cached list options: centerCrop, with the loading image as placeholder and error image.
        Glide.with(context).load(url).apply(getRequestOptionsByCache()).into(view);
    }

    public void displayImage(final Context context, final String url, ImageScaleType scaleType, final ImageView view) {
        GlideRequest<Bitmap> bitmapGlideRequest = GlideApp.with(context).asBitmap().load(url);
        if (scaleType == ImageScaleType.SCALETYPE_CENTERCROP) {
            bitmapGlideRequest.centerCrop();
        } else if (scaleType == ImageScaleType.SCALETYPE_CENTERINSIDE) {
            bitmapGlideRequest.centerInside();
        } else if (scaleType == ImageScaleType.SCALETYPE_CIRCLECROP){
            bitmapGlideRequest.circleCrop();
        }else if (scaleType == ImageScaleType.SCALETYPE_FITCENTER){
            bitmapGlideRequest.fitCenter();
        }
        bitmapGlideRequest.into(view);
    }

    public void displayImage(final Context context, final String url, final ImageView view, final RequestOptions options) {
        if (isDestroyed(context)) {
            return;
        }
        Glide.with(context).load(url).apply(options).into(view);
    }

    public void displayImage(final Context context, final String url, final ImageView view, final RequestOptions options, final RequestListener<Bitmap> listener) {
        if (isDestroyed(context)) {
            return;
        }
        Glide.with(context).asBitmap().load(url).apply(options).listener(listener).into(view);
    }

    public void displayImage(final Context context, final String url, final ImageView view, final RequestListener<Bitmap> listener) {
        if (isDestroyed(context)) {
            return;
        }
        // Same cached list options as above, but decoded as a bitmap so the listener receives it.
        Glide.with(context).asBitmap().load(url).apply(getRequestOptionsByCache()).listener(listener).into(view);
    }

    public void displayImageByNoIcon(final Context context, final String url, final ImageView view) {
        // Cached and centre-cropped, but with no placeholder or error image, so the view keeps
        // whatever it showed until the load succeeds.
        Glide.with(context).asBitmap().load(url).apply(getRequestOptionsByCacheNoDefaultIcon()).into(view);
    }

    public void displayImageByNoIcon(final Context context, final String url, final ImageView view, final RequestListener<Bitmap> listener) {
        Glide.with(context).asBitmap().load(url).apply(getRequestOptionsByCacheNoDefaultIcon()).listener(listener).into(view);
    }

    public void displayImage(final Context context, final String url, final ImageView view, int errorId) {
        if (isDestroyed(context)) {
            return;
        }
        // One resource id acts as both the placeholder and the error image.
        GlideApp.with(context).load(url).placeholder(errorId).error(errorId).into(view);
    }

    public void displayImage(final Context context, final String url, final ImageView view, int loadingId, int errorId) {
        if (isDestroyed(context)) {
            return;
        }
        // Separate ids let the loading image differ from the failure image.
        GlideApp.with(context).load(url).placeholder(loadingId).error(errorId).into(view);
    }

    public void displayImage(final Context context, final String url, final ImageView view, int errorId, final RequestListener<Bitmap> listener) {
        if (isDestroyed(context)) {
            return;
        }
        GlideApp.with(context).asBitmap().load(url).placeholder(errorId).error(errorId).listener(listener).into(view);
    }

    public void displayImage(final Context context, final String url, final ImageView view, int loadingId, int errorId, final RequestListener<Bitmap> listener) {
        if (isDestroyed(context)) {
            return;
        }
        GlideApp.with(context).asBitmap().load(url).placeholder(loadingId).error(errorId).listener(listener).into(view);
    }

    public void displayImageBySize(final Context context, final ImageView imageView, final String url, final String oriUrl, final int width, final int height, int placeHolderId) {
        // When oriUrl is non-empty and differs from url, a second request for oriUrl runs as a
        // thumbnail that is shown until the main request for url finishes.
        GlideRequest<Bitmap> bitmapGlideRequest = GlideApp.with(context).asBitmap().load(url).centerCrop().placeholder(placeHolderId);
        if (!TextUtils.isEmpty(oriUrl) && !oriUrl.equals(url)) {
            RequestBuilder<Bitmap> thumbnail = GlideApp.with(context).asBitmap().load(oriUrl);
            bitmapGlideRequest.thumbnail(thumbnail);
        }
        // override applies only when both sizes are positive; for example 300x0 leaves Glide to
        // size the request from the view.
        if (width > 0 && height > 0)
        {
            bitmapGlideRequest.override(width, height);
        }
        bitmapGlideRequest.into(imageView);
    }

    public void displayImageByBrowse(final Context context, final String url, final ImageView view, final RequestListener<Bitmap> listener) {
        // Full-size browse options with automatic disk caching.
        Glide.with(context).asBitmap().load(url).apply(getRequestOptionsByBrowseCache()).listener(listener).into(view);
    }

    public void displayImageByBrowse(final Context context, final String url, final ImageView view, final String previewKey, final CircularProgressBar progressBar) {
        // GlideImageLoader ties the load to the progress bar and receives previewKey along with
        // the cached browse options.
        GlideImageLoader.create(context, view, progressBar).
                load(url, getRequestOptionsByBrowseCache(), previewKey);
    }

    public void displayImageByBrowse(final Context context, final String url, final ImageView view, final String previewKey, final int position, final CircularProgressBar progressBar, final OnGlideImageViewListener glideImageViewListener) {
        // The loader returned by load is then given the item position and the listener that
        // receives its events.
        GlideImageLoader.create(context, view, progressBar).
                load(url, getRequestOptionsByBrowseCache(), previewKey).setPosition(position).setOnGlideImageViewListener(glideImageViewListener);
    }

    public void displayImageByCircle(final Context context, final String url, final ImageView view) {
        // Crops to a circle with no placeholder or error image.
        GlideApp.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(view);
    }

    public void displayImageByRound(Context context, String url, ImageView view) {
        // Rounds corners with ROUNDED_DEFAULT_SIZE on a fresh options object, without a
        // placeholder.
        GlideApp.with(context).load(url).apply(new RequestOptions().centerCrop().transform(new GlideRoundTransform(context, ROUNDED_DEFAULT_SIZE))).into(view);
    }

    public void displayImageByRound(final Context context, final String url, final ImageView view, final int radius, int placeHolderId) {
        // clone() leaves the shared cached options untouched while this call adds its own
        // placeholder, error image, crop and corner radius.
        GlideApp.with(context).load(url).apply(getRequestOptionsByCache().clone().placeholder(placeHolderId).error(placeHolderId).centerCrop().transform(new GlideRoundTransform(context, radius))).into(view);
    }

    public void displayImageByBlur(final Context context, final String url, final ImageView view) {
        // Blurs with MSG_FAST_BLUR_SIZE on a fresh options object, without a placeholder.
        GlideApp.with(context).asBitmap().load(url).apply(new RequestOptions().centerCrop().transform(new GlideBlurTransForm(context, MSG_FAST_BLUR_SIZE))).into(view);
    }

    public void displayImageByBlur(final Context context, final String url, final ImageView view, final RequestListener<Bitmap> listener) {
        GlideApp.with(context).asBitmap().load(url).centerCrop().transform(new GlideBlurTransForm(context, MSG_FAST_BLUR_SIZE)).listener(listener).into(view);
    }

    public void displayImageByBlur(final Context context, final String url, final ImageView view, int placeHolderId) {
        // The thumbnail is a second, plain request for the same url that carries none of the crop
        // or blur settings added here.
        GlideApp.with(context).asBitmap().load(url).centerCrop().placeholder(placeHolderId).error(placeHolderId).thumbnail(GlideApp.with(context).asBitmap().load(url)).transform(new GlideBlurTransForm(context, MSG_FAST_BLUR_SIZE)).into(view);
    }

    public void displayImageByBlur(final Context context, final String url, final ImageView view, int placeHolderId, int errorId) {
        GlideApp.with(context).asBitmap().load(url).centerCrop().placeholder(placeHolderId).error(errorId).thumbnail(GlideApp.with(context).asBitmap().load(url)).transform(new GlideBlurTransForm(context, MSG_FAST_BLUR_SIZE)).into(view);
    }

    public void downloadImage(Context context, String url) {
        // Fetches the source data into the disk cache with no view or listener, so the caller gets
        // no report of completion.
        Glide.with(context).download(url).apply(getRequestOptionsByBrowseCache()).submit();
    }

    /** Told on the main thread when a download through downloadImage ended, loaded or not. */
    public interface DownloadCallback {
        void onComplete(String url);
    }

    public void downloadImage(Context context, final String url, final DownloadCallback callback) {
        // The listener calls are not assumed to run on the main thread; posting both outcomes
        // through this handler runs callback on it.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final Runnable complete = new Runnable() {
            @Override
            public void run() {
                callback.onComplete(url);
            }
        };
        Glide.with(context).download(url).apply(getRequestOptionsByBrowseCache()).listener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                mainHandler.post(complete);
                // Returning false leaves the result to Glide's normal handling; success and
                // failure both end in the same callback.
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                mainHandler.post(complete);
                return false;
            }
        }).submit();
    }

    public void downloadImage(Context context, String url, RequestListener<Drawable> listener) {
        // A Drawable load with Glide's default options; only the listener sees the result.
        Glide.with(context).asDrawable().load(url).listener(listener).submit();
    }

    public Drawable downloadImageSyncAsDrawable(Context context, String url) {
        try {
            // get() blocks the calling thread until the load ends; any exception, including
            // interruption, is printed and the method returns null.
            return Glide.with(context).asDrawable().load(url).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void downloadImage(final Context context, final String url, final RequestOptions options, final RequestListener<Bitmap> listener) {
        Glide.with(context).asBitmap().load(url).apply(options).listener(listener).submit();
    }

    public void downloadImage(final Context context, final String url, final int position, final OnGlideImageViewListener glideImageViewListener) {
        // A loader with no view; results reach the listener tagged with position.
        GlideImageLoader.create(context).download(url, getRequestOptionsByBrowseCache()).setPosition(position).setOnGlideImageViewListener(glideImageViewListener);
    }

    public void downloadImageByFile(Context context, String url, RequestListener<File> listener) {
        // The listener receives the cached source file, stored using the cached browse options.
        Glide.with(context).download(url).apply(getRequestOptionsByBrowseCache()).listener(listener).submit();
    }

    public void downloadImageByBitmap(Context context, String url, RequestListener<Bitmap> listener) {
        // A centre-cropped bitmap built with the cached list options, delivered only to the
        // listener.
        Glide.with(context).asBitmap().load(url).apply(getRequestOptionsByCache()).listener(listener).submit();
    }

    public void displayNinePatch(final Context context, final String url, int density, final RequestListener<NinePatchDrawable> listener) {
        // Integer.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL, so together with
        // DownsampleStrategy.NONE the nine-patch keeps its source dimensions.
        final int originalWidth = Integer.MIN_VALUE;
        // DATA caches only the fetched bytes on disk; DENSITY is the option that
        // NinePatchDownsampler reads while decoding.
        final RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .downsample(DownsampleStrategy.NONE)
                .set(NinePatchDownsampler.DENSITY, density)
                .override(originalWidth);

        // as(NinePatchDrawable.class) routes the load to the stream and byte-buffer decoders that
        // MyAppGlideModule appends for this class.
        Glide.with(context)
                .as(NinePatchDrawable.class)
                .load(url)
                .apply(options)
                .listener(listener)
                .submit();
    }

    public void pauseRequests(Context context) {
        // Pauses the requests tracked by this context's request manager until resumeRequests
        // restarts them.
        Glide.with(context).pauseRequests();
    }

    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    public void onStart(Context context) {
        // onStart and onStop pass lifecycle events on to this context's request manager.
        Glide.with(context).onStart();
    }

    public void onStop(Context context) {
        Glide.with(context).onStop();
    }

    /**
     * 请在子线程中执行该函数
     */
    public File getFile(final Context context, final String url) {
        // A null or empty url returns null without starting a request.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            // get() blocks until the file is available; interruption or a failed load is printed
            // and yields null.
            return Glide.with(context).asFile().load(url).submit().get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 请在子线程中执行该函数
     */
    public Bitmap getBitmap(final Context context, final String url) {
        // A null or empty url returns null without starting a request.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            // Blocks the calling thread in the same way as getFile, returning null on interruption
            // or a failed load.
            return Glide.with(context).asBitmap().load(url).submit().get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据最短边进行drawable的缩放
     *
     * @param size     最短边
     */
    public Drawable zoomDrawable(Drawable drawable, int size) {
        // The aspect ratio is kept while the shorter side becomes size. Example: 200x400 with size
        // 100 gives scale 2.0 and 100x200; 600x300 with size 150 gives scale 2.0 and 300x150. The
        // int casts truncate any fraction.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        // A zero or negative width or height is returned as is rather than producing an invalid bitmap.
        if (w <= 0 || h <= 0) {
            return drawable;
        }

        float scale = 1.0f;

        if (w < h) {
            //长图
            scale = (float) w / size;
        } else {
            //宽图
            scale = (float) h / size;
        }

        w = (int) (w / scale);
        h = (int) (h / scale);

        return zoomDrawable(drawable, w, h);
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // The bitmap takes the drawable's intrinsic size; a non-opaque drawable gets ARGB_8888 to
        // keep its alpha, while an opaque one uses RGB_565 at half the memory per pixel.
        Bitmap bitmap = Bitmap
                .createBitmap(
                        width,
                        height,
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // setBounds makes the drawable fill the whole bitmap when it draws.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private static Drawable zoomDrawable(Drawable drawable, int w, int h) {
        // Renders the drawable at its intrinsic size, then scales it with filtering by w/width and
        // h/height; for example, 200x400 drawn into 100x200 gives factors 0.5 and 0.5.
        int width = drawable.getIntrinsicWidth();

        int height = drawable.getIntrinsicHeight();
        Bitmap oldbmp = drawableToBitmap(drawable);
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height,
                matrix, true);
        oldbmp.recycle();
        return new BitmapDrawable(newbmp);
    }

}
