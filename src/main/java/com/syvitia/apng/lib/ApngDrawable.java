/*
 * Draws an animated PNG on an ImageView and drives its playback. The constructor stores the first
 * frame and reads the image size from the file. start creates a one-thread executor that prepares
 * the FrameDecoder if needed and then runs playback, while results are posted back through
 * DrawHandler so listener calls and redraws happen there. needRepeat counts completed loops and
 * decides between repeating and stopping, and stop tears down the executor and clears the frame
 * cache.
 */
package com.syvitia.apng.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

import ar.com.hjg.pngj.PngReaderApng;

public class ApngDrawable extends Drawable implements Animatable {

    ApngListener listener = null;

    protected final Uri uri;//当前播放对象的路径，本地的路径

    private boolean isRunning = false;//是否正在播放
    ScheduledThreadPoolExecutor executor = null;
    private int playCount;//播放次数
    private Rect destRect;//绘制区域

    private FrameDecoder frameDecoder = new FrameDecoder(this);
    Bitmap currentBitmap;//当前绘制的图片

    int imageWidth;
    int imageHeight;
    private final ImageView.ScaleType scaleType;

    protected int frameIndex = -1;
    BitmapCache frameCache;

    String cacheDir;//像是所在的文件夹

    private Paint paint;//画笔

    DrawHandler handler;

    public ApngDrawable(Bitmap bitmap, Uri uri, ImageView.ScaleType scaleType) {
        this.frameCache = new BitmapCache();
        this.scaleType = scaleType;

        frameIndex = -1;

        playCount = 0;

        paint = new Paint();
        paint.setAntiAlias(true);

        cacheDir = ApngImageUtils.getImageCacheDir(ApngInitializer.Holder.INSTANCE.context);

        this.uri = uri;

        // Only a mutable bitmap is cached as frame 0; an immutable one is not stored.
        if (bitmap != null && bitmap.isMutable()) {
            frameCache.put(0, bitmap);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding bounds reads only the width and height from the file, without allocating
        // pixels; they become the intrinsic size and the size used by drawBitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(this.uri.getPath(), options);
        imageWidth = options.outWidth;
        imageHeight = options.outHeight;

        handler = new DrawHandler(this);
    }

    /**
     * 从ImageView中获取到Apngdrawable，有可能返回Null
     */
    public static ApngDrawable getFromView(View imageView) {
        if (imageView != null && imageView instanceof ImageView) {
            Drawable drawable = ((ImageView) imageView).getDrawable();
            if (drawable != null && drawable instanceof ApngDrawable) {
                return (ApngDrawable) drawable;
            }
        }
        return null;
    }

    public void setPlayListener(ApngListener listener) {
        this.listener = listener;
    }

    public void setNumPlays(int numPlays) {
        if (frameDecoder != null) {
            frameDecoder.numPlays = numPlays;
        }
    }

    /**
     * 准备APNG数据，该操作可以放到线程中执行
     */
    public void decodePrepare() {
        if (!frameDecoder.prepared) {
            frameDecoder.prepare();
        }
    }

    boolean needRepeat() {
        playCount++;
        // A numPlays of 0 means repeat forever. With numPlays 2, the first finished loop makes
        // playCount 1 and repeats, and the second makes it 2 and posts a stop.
        if (playCount >= frameDecoder.numPlays && frameDecoder.numPlays != 0) {
            handler.post(new StopRunnable(this));
            return false;
        }
        handler.post(new RepeatNotifyRunnable(this));
        return true;
    }

    @Override
    public int getIntrinsicWidth() {
        return imageWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return imageHeight;
    }

    @Override
    public void start() {
        // A second start while running is ignored, so only one executor plays at a time.
        if (isRunning()) {
            return;
        }
        isRunning = true;
        frameIndex = 0;
        if (executor != null) {
            executor.shutdownNow();
        }
        // One thread runs tasks in order, so preparation finishes before playback begins; tasks
        // submitted after shutdownNow are silently discarded.
        executor = new ScheduledThreadPoolExecutor(1, new ThreadPoolExecutor.DiscardPolicy());
        if (!frameDecoder.prepared) {
            executor.execute(new PrepareRunnable(this));
        }
        executor.execute(new PlaybackRunnable(this));
    }

    static void notifyRepeat(ApngDrawable drawable) {
        if (drawable.listener != null) {
            drawable.listener.onAnimationRepeat(drawable);
        }
    }

    static void prepareDecoder(ApngDrawable drawable) {
        drawable.frameDecoder.prepare();
    }

    static void startPlayback(ApngDrawable drawable) {
        drawable.frameDecoder.startPlayback();
        // 已准备好则通知开始并重绘，否则停止
        drawable.handler.post(new PlaybackStartedRunnable(drawable));
    }

    static void onPlaybackStarted(ApngDrawable drawable) {
        // When the decoder is still not prepared after playback began, the animation is stopped
        // instead of announced.
        if (drawable.frameDecoder.prepared) {
            if (drawable.listener != null) {
                drawable.listener.onAnimationStart(drawable);
            }
            drawable.invalidateSelf();
        } else {
            drawable.stop();
        }
    }

    @Override
    public void stop() {
        if (!isRunning()) {
            return;
        }
        // Resetting playCount lets a later start play the full numPlays again.
        playCount = 0;
        isRunning = false;
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        if (listener != null) {
            listener.onAnimationEnd(this);
        }
        frameCache.cachedFrames.clear();
        frameCache.recycledBitmaps.clear();
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public void draw(Canvas canvas) {
        // Until playback moves past the first frame, the cached frame 0 is drawn; after that,
        // currentBitmap holds whatever frame was last assigned to it.
        if (frameIndex <= 0) {
            currentBitmap = frameCache.getBitmap(0);
        }
        if (currentBitmap != null) {
            drawBitmap(canvas, currentBitmap);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    private void drawBitmap(Canvas canvas, Bitmap bitmap) {
        // The destination rectangle is computed on the first draw from the current bounds and
        // reused after that; Gravity.FILL stretches the image to fill those bounds.
        if (destRect == null) {
            destRect = new Rect();
            int gravity = Gravity.FILL;
            Rect rect = getBounds();
            int layoutDirection = getLayoutDirection();
            Gravity.apply(gravity, imageWidth, imageHeight, rect, destRect, layoutDirection);
        }
        canvas.drawBitmap(bitmap, null, destRect, paint);
    }

    private RectF calculateCanvasRect(Canvas canvas) {
        float left = 0F, top = 0F, width, height;
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        float widthScall = canvasWidth / (float) imageWidth;
        float heightScall = canvasHeight / (float) imageHeight;
        switch (scaleType) {
            // Example for a 200x100 canvas and a 100x100 image: widthScall is 2 and heightScall is
            // 1, so CENTER_CROP gives 200x200 shifted up by 50, cropping the top and bottom.
            case CENTER_CROP: {
                if (widthScall > heightScall) {
                    width = canvasWidth;
                    height = imageHeight * widthScall;
                    top -= (height - canvasHeight) / 2;
                } else {
                    height = canvasHeight;
                    width = imageWidth * heightScall;
                    left -= (width - canvasWidth) / 2;
                }
                break;
            }
            case CENTER_INSIDE: {
                // With the same example, CENTER_INSIDE gives 100x100 moved right by 50, centred
                // horizontally with no cropping.
                if (widthScall > heightScall) {
                    height = canvasHeight;
                    width = imageWidth * heightScall;
                    left += (canvasWidth - width) / 2;
                } else {
                    width = canvasWidth;
                    height = imageHeight * widthScall;
                    top += (canvasHeight - height) / 2;
                }
                break;
            }
            // Other scale types stretch to the whole canvas.
            default:
                width = canvasWidth;
                height = canvasHeight;
                break;
        }
        return new RectF(left, top, left + width, top + height);
    }

    String getImagePathFromUri() {
        if (uri == null) {
            return null;
        }
        String path = null;
        try {
            String fileName = uri.getLastPathSegment();
            // The copy is named after the uri's last path segment, so an existing file of that
            // name in the cache dir is reused without copying.
            File targetFile = new File(cacheDir, fileName);
            if (!targetFile.exists()) {
                try {
                    ApngImageUtils.copyFile(this.uri.getPath(), targetFile.getPath(), false);
                } catch (Exception e) {
                    // A failed copy removes any partial target before the error is logged and null
                    // is returned.
                    targetFile.delete();
                    throw e;
                }
            }
            path = targetFile.getPath();
        } catch (Exception e) {
            Log.e("ApngDrawable2", "Error: " + e.toString());
        }
        return path;
    }

    public static boolean isApng(File apngPath) {
        try {
            PngReaderApng pngReader = new PngReaderApng(apngPath);
            pngReader.end();
            // Only more than one frame counts as animated; a single-frame or unreadable file
            // yields false.
            return pngReader.getApngNumFrames() > 1;
        } catch (Exception e) {
            return false;
        }
    }
}
