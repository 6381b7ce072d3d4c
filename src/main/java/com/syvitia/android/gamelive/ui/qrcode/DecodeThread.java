package com.syvitia.android.gamelive.ui.qrcode;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.syvitia.android.gamelive.ui.qrcode.camera.CameraManager;
import com.pocketsocial.streamcraft.R;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames. Each R.id.decode message carries one frame (arg1 width,
 * arg2 height, obj the YUV bytes); the outcome goes back to the capture handler as
 * R.id.decode_succeeded (obj the Result) or R.id.decode_failed. R.id.quit ends the thread.
 */
final class DecodeThread extends Thread {

    private final CameraManager cameraManager;
    private final Handler resultHandler;
    private final Map<DecodeHintType, Object> hints;
    private final CountDownLatch handlerReady = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(CameraManager cameraManager, Handler resultHandler, Collection<BarcodeFormat> decodeFormats,
                 String characterSet, ResultPointCallback resultPointCallback) {
        this.cameraManager = cameraManager;
        this.resultHandler = resultHandler;
        hints = new EnumMap<>(DecodeHintType.class);
        // Without formats from the caller only QR codes are looked for.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = EnumSet.of(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        if (resultPointCallback != null) {
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
        }
    }

    /**
     * Waits until the thread's looper is running, so the handler is never null.
     */
    final Handler getHandler() {
        try {
            handlerReady.await();
        } catch (InterruptedException ie) {
            // continue
        }
        return handler;
    }

    @Override
    public final void run() {
        Looper.prepare();
        final MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == R.id.decode) {
                    decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == R.id.quit) {
                    Looper.myLooper().quit();
                }
            }
        };
        handlerReady.countDown();
        Looper.loop();
    }

    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        Result rawResult = null;
        if (data != null && width > 0 && height > 0) {
            // The whole frame is searched when no framing rect in preview coordinates is known.
            Rect rect = cameraManager.framingRectInPreview;
            if (rect == null || rect.right > width || rect.bottom > height) {
                rect = new Rect(0, 0, width, height);
            }
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    rect.left, rect.top, rect.width(), rect.height(), false);
            try {
                rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException re) {
                // no code in this frame
            } finally {
                reader.reset();
            }
        }
        if (rawResult != null) {
            Message.obtain(resultHandler, R.id.decode_succeeded, rawResult).sendToTarget();
        } else {
            Message.obtain(resultHandler, R.id.decode_failed).sendToTarget();
        }
    }
}
