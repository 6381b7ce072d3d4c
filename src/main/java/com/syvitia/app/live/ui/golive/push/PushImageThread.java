/*
 * Captures the screen through a MediaProjection and feeds the frames, paced to a frame rate, to
 * the presenter's screen pusher. start() submits two loops to one executor. The capture loop
 * mirrors the screen into an ImageReader and copies each image into a row-packed RGBA byte array.
 * The send loop pushes the queue head at most once per frame interval. The loops share frameQueue
 * under queueLock, recycle arrays through bufferPool, and use mLock to hold capture back while
 * three or more frames wait; both run until the executor is shut down from outside, after which
 * the capture loop releases its reader, projection and display.
 */
package com.syvitia.app.live.ui.golive.push;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Build;

import com.syvitia.c.RtcEngineApi;
import com.syvitia.app.live.ui.golive.presenter.GoLivePresenter;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
final class PushImageThread {

    interface FrameListener {
    }

    /**
     * Two threads, so the capture and send loops run at the same time; shutting it down is the
     * stop signal both loops poll.
     */
    ExecutorService executor = Executors.newScheduledThreadPool(2);
    VirtualDisplay virtualDisplay;
    ImageReader mImageReader;
    int mWidth;
    int mHeight;

    /**
     * True before start() and again once each loop has exited; isStopped() needs both.
     */
    volatile boolean imageStopped = true;
    volatile boolean dataSendStopped = true;

    /**
     * Guards frameQueue, a plain LinkedList touched by both loops; bufferPool is a concurrent
     * queue and is used without the lock.
     */
    private final Lock queueLock = new ReentrantLock();
    final Queue<byte[]> frameQueue = new LinkedList<>();
    /**
     * Frame arrays released by the send loop, so the capture loop can reuse them instead of
     * allocating mWidth*mHeight*4 bytes per frame.
     */
    final Queue<byte[]> bufferPool = new ConcurrentLinkedQueue<>();
    private long lastSendTime = 0;
    private long lastCaptureTime = 0;
    private int frameCount;
    private long frameCountStartTime;

    /**
     * Monitor the capture loop waits on when the queue is full; the send loop after each pass, the
     * send loop on exit, and stopPush notify it.
     */
    final Object mLock = new Object();
    /**
     * When set, the send loop pushes pauseFrame in place of captured frames while still draining
     * the queue at the same pace.
     */
    boolean paused = false;
    byte[] pauseFrame;
    private FrameListener listener;
    /**
     * 0 pushes whenever a pusher exists, 1 also needs the presenter's voipReady flag, and other
     * values push nothing while frames are still consumed.
     */
    private int pushMode;

    MediaProjection mediaProjection;
    /**
     * Both loops derive their interval as 1000 / frameRate ms, e.g. 20 gives 50 ms.
     */
    private int frameRate;
    private boolean portrait = false;

    /**
     * Stores the settings and renders the pause image now, picking the portrait or landscape
     * drawable, so the send loop never loads resources; nothing is captured until start().
     */
    public PushImageThread(Context context, int width, int height, FrameListener frameListener,
                           MediaProjection mediaProjection, boolean portrait, int pushMode, int frameRate) {
        this.pushMode = pushMode;
        this.frameRate = frameRate;
        mWidth = width;
        mHeight = height;
        listener = null;
        this.portrait = portrait;
        this.mediaProjection = mediaProjection;
        Logger.d("PushImageThread", "PushImageThread width:" + width + " height:" + height);
        if(portrait) {
            pauseFrame = drawableToScaledBytes(context, context.getResources().getDrawable(R.drawable.ic_golive_pause_portrait), width, height);
        } else {
            pauseFrame = drawableToScaledBytes(context, context.getResources().getDrawable(R.drawable.ic_golive_pause_landscape), width, height);
        }
    }

    /**
     * Returns without doing anything when no projection was given; otherwise reopens the executor
     * if an earlier stop shut it down and submits both loops without waiting for them to begin.
     */
    public final void start() {
        if (mediaProjection == null) {
            return;
        }

        if (executor.isShutdown()) {
            executor = Executors.newScheduledThreadPool(2);
        }

        // Cleared here, before the tasks run, so isStopped() reports false as soon as start()
        // returns.
        imageStopped = false;
        dataSendStopped = false;

        // 屏幕采集线程
        executor.submit(new Callable<Object>() {
            @Override
            public final Object call() {
                imageStopped = false;
                dataSendStopped = false;
                Logger.e("PushRecordService  ImageThread run tid:" + Thread.currentThread().getId());

                if (!executor.isShutdown()) {
                    // The virtual display mirrors the screen at the device density into the
                    // reader's surface; the reader holds at most two images at once.
                    int dpi = DisplayUtil.getDisplayMetrics().densityDpi;
                    //这里必须是PixelFormat.RGBA_8888
                    mImageReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 2);
                    virtualDisplay = mediaProjection.createVirtualDisplay("ScreenCapture",
                            mWidth, mHeight, dpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                            mImageReader.getSurface(), null, null);
                }

                Logger.e("PushRecordService  ImageThread run tid1:");
                // Each pass waits for room, grabs the newest image if one is ready, copies it out
                // and closes it; with no image it sleeps out the rest of the frame interval.
                while (!executor.isShutdown()) {

                    try {
                        lastCaptureTime = System.currentTimeMillis();
                        // 当队列中视频帧过多时，停止添加新的帧
                        boolean queueFull;
                        // With three or more frames queued the loop blocks on mLock until the send
                        // loop takes one or stopPush shuts the executor down; checking for
                        // shutdown inside the monitor keeps it from starting a wait after the
                        // final notify.
                        queueLock.lock();
                        try {
                            queueFull = frameQueue.size() >= 3;
                        } finally {
                            queueLock.unlock();
                        }
                        if (queueFull) {
                            synchronized (mLock) {
                                if (!executor.isShutdown()) {
                                    mLock.wait();
                                }
                            }
                        }

                        // 等待期间可能已被关闭
                        if (executor.isShutdown()) {
                            // Going back to the loop test lets a shutdown during the wait end the
                            // loop instead of reading another image.
                            continue;
                        }

                        // acquireLatestImage discards older pending images, so under load frames
                        // are skipped rather than delayed.
                        Image image = mImageReader.acquireLatestImage();
                        if (image != null) {
                            Image.Plane[] planes = image.getPlanes();
                            ByteBuffer buffer = planes[0].getBuffer();
                            IntBuffer ib = buffer.order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
                            int pixelStride = planes[0].getPixelStride();
                            int rowStride = planes[0].getRowStride();
                            // rowStride is in bytes, so rowStride / 4 - mWidth is the padding in
                            // pixels, e.g. mWidth 480 with rowStride 1984 gives 496 - 480 = 16
                            // padding pixels per row.
                            int rowPadding = (rowStride / 4) - mWidth;

                            // Only images whose buffer holds every padded row are copied; shorter
                            // ones are closed and dropped.
                            if (ib.remaining() >= ((mWidth + rowPadding) * mHeight)) {
                                // Pooled arrays all come from this allocation, so each has length
                                // mWidth*mHeight*4.
                                byte[] bytes = bufferPool.poll();
                                if (bytes == null) {
                                    bytes = new byte[mWidth * mHeight * 4];
                                }

                                int offset = 0;
                                for (int i = 0; i < mHeight; i++) {
                                    // Copies the 4*mWidth pixel bytes of each row and skips the
                                    // padding, e.g. row 2 starts at byte 2*1984 in the source and
                                    // at 2*1920 in the array.
                                    buffer.position(rowStride * i);
                                    buffer.get(bytes, offset, 4 * mWidth);
                                    offset += (4 * mWidth);
                                }

                                queueLock.lock();
                                try {
                                    frameQueue.offer(bytes);
                                } finally {
                                    queueLock.unlock();
                                }
                            }

                            // Closing gives the slot back to the reader, which lets only two
                            // images be held at once.
                            image.close();
                        } else {
                            // Sleeps what remains of 1000 / frameRate ms since this pass began,
                            // e.g. 20 fps with 12 ms already used sleeps 38 ms.
                            long used = System.currentTimeMillis() - lastCaptureTime;
                            long sleepTime = 1000 / frameRate - used;
                            if (sleepTime > 0) {
                                Thread.sleep(sleepTime);
                            }
                        }
                    } catch (InterruptedException e) {
                        // An interrupt is only logged; the loop keeps going until the executor is
                        // shut down.
                        e.printStackTrace();
                    }

                }

                // Teardown after shutdown closes the reader, stops the projection and releases the
                // virtual display before the capture loop marks itself stopped.
                if (mImageReader != null) {
                    mImageReader.close();
                }

                try {
                    if (mediaProjection != null) {
                        mediaProjection.stop();
                    }
                    mediaProjection = null;
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                if (virtualDisplay != null) {
                    virtualDisplay.release();
                }

                Logger.e("PushRecordService  ImageThread stop");
                imageStopped = true;
                return null;
            }
        });

        // 数据发送线程
        executor.submit(new Callable<Object>() {
            @Override
            public final Object call() {
                Logger.e("PushRecordService  DataSendThread start tid:" + Thread.currentThread().getId());
                // Each pass paces itself to the frame rate, pushes the queue head, then lets the
                // capture loop continue.
                while (!executor.isShutdown()) {

                    try {
                        boolean empty;
                        queueLock.lock();
                        try {
                            empty = frameQueue.isEmpty();
                        } finally {
                            queueLock.unlock();
                        }
                        // An empty queue goes straight back to the loop test without sleeping.
                        if (empty) {
                            continue;
                        }

                        // Measures from the previous send; lastSendTime starts at 0, so the first
                        // frame goes out without a sleep.
                        long used = System.currentTimeMillis() - lastSendTime;
                        // 发送频率控制
                        long sleepTime = 1000 / frameRate - used;
                        if (sleepTime > 0) {
                            Thread.sleep(sleepTime);
                        }
                        lastSendTime = System.currentTimeMillis();

                        // The head is peeked, not removed, so it stays queued while it is being
                        // pushed.
                        byte[] data;
                        queueLock.lock();
                        try {
                            data = frameQueue.peek();
                        } finally {
                            queueLock.unlock();
                        }

                        if (data != null) {
                            RtcEngineApi sdkHelper = GoLivePresenter.getInstance().screenPusher;
                            // A paused stream keeps sending at the frame rate, but with the pause
                            // image in place of the captured pixels.
                            if (pushMode == 0) {
                                if (sdkHelper != null) {
                                    if (paused) {
                                        sdkHelper.pushVideoFrame(pauseFrame, mWidth, mHeight, 4, 0);
                                    } else {
                                        sdkHelper.pushVideoFrame(data, mWidth, mHeight, 4, 0);
                                    }
                                }
                            } else if (pushMode == 1) {
                                if (sdkHelper != null && GoLivePresenter.getInstance().voipReady) {
                                    if (paused) {
                                        sdkHelper.pushVideoFrame(pauseFrame, mWidth, mHeight, 4, 0);
                                    } else {
                                        sdkHelper.pushVideoFrame(data, mWidth, mHeight, 4, 0);
                                    }
                                }
                            }

                            // The head is removed and its array pooled only when a newer frame
                            // waits behind it, so with a still screen the last frame is sent again
                            // each interval.
                            queueLock.lock();
                            try {
                                if (frameQueue.size() > 1) {
                                    frameQueue.poll();
                                    bufferPool.offer(data);
                                }
                            } finally {
                                queueLock.unlock();
                            }
                        }

                        // Wakes the capture loop if it is blocked on a full queue.
                        synchronized (mLock) {
                            mLock.notifyAll();
                        }

                        // 统计帧计数
                        frameCount++;
                        // frameCountStartTime starts at 0, so the first pass resets the counter;
                        // after that it restarts every 60 seconds.
                        if (System.currentTimeMillis() - frameCountStartTime >= 1000 * 60) {
                            frameCountStartTime = System.currentTimeMillis();
                            frameCount = 0;
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

                // Releases a capture loop still blocked on mLock so it can see the shutdown and
                // finish.
                synchronized (mLock) {
                    mLock.notify();
                }

                Logger.e("PushRecordService  DataSendThread stop");
                dataSendStopped = true;

                // Drops queued frames and pooled arrays so none carry over into a later start().
                bufferPool.clear();
                frameQueue.clear();
                if (dataSendStopped && imageStopped) {
                }

                return null;
            }
        });
    }

    /**
     * True only once both loops have exited, or before start() has run.
     */
    public final boolean isStopped() {
        return imageStopped && dataSendStopped;
    }

    /**
     * Renders the drawable at its intrinsic size, scales it by target over intrinsic size and
     * returns the scaled bitmap's raw pixel bytes; e.g. a 240x427 drawable scaled to 480x854 uses
     * a factor of 2.0 on both axes.
     */
    private static byte[] drawableToScaledBytes(Context context, Drawable drawable, int scaledWidth,
                                                int scaledHeight) {
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();

        Bitmap bitmap = drawableToBitmap(drawable);
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) scaledWidth) / drawableWidth;
        float scaleHeight = ((float) scaledHeight) / drawableHeight;

        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, drawableWidth, drawableHeight, matrix, true);
        ByteBuffer byteBuffer = ByteBuffer.allocate(scaledBitmap.getByteCount());
        scaledBitmap.copyPixelsToBuffer(byteBuffer);

        return byteBuffer.array();
    }


    /**
     * Draws the drawable into a new ARGB_8888 bitmap of its intrinsic size; setBounds makes it
     * fill the whole bitmap.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        return bitmap;
    }
}
