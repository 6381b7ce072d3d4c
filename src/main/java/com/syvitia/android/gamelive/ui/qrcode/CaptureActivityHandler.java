/*
 * Drives one scan session as a small state machine on the main thread. The constructor starts a
 * DecodeThread and the camera preview, then asks for a preview frame to be sent to the decode
 * thread's handler. Decode results come back as messages: a failure asks for the next frame at
 * once, while a success stops the animation and passes the text to
 * CaptureActivity.handleScanResult. quitSynchronously ends the session, and
 * CaptureActivity.stopScan calls it before releasing the camera.
 */
package com.syvitia.android.gamelive.ui.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.syvitia.android.gamelive.ui.qrcode.camera.CameraManager;
import com.pocketsocial.streamcraft.R;

import java.util.Collection;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class CaptureActivityHandler extends Handler {

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    /**
     * PREVIEW while frames are being decoded, SUCCESS after a result (and at construction), DONE
     * after quitSynchronously.
     */
    private State state;
    private final CameraManager cameraManager;

    enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    CaptureActivityHandler(final CaptureActivity activity,
                           Collection<BarcodeFormat> decodeFormats,
                           String characterSet,
                           CameraManager cameraManager) {
        this.activity = activity;
        decodeThread = new DecodeThread(cameraManager, this, decodeFormats, characterSet, null);
        decodeThread.start();
        // Starting in SUCCESS lets restartPreviewAndDecode below pass its guard and begin the
        // first decode.
        state = State.SUCCESS;

        // Start ourselves capturing previews and decoding.
        this.cameraManager = cameraManager;
        Camera camera = cameraManager.getCamera();
        // Preview starts only if the camera is open and not already previewing.
        if (null != camera && !this.cameraManager.isPreviewing()) {
            camera.startPreview();
            this.cameraManager.setPreviewing(true);
        }
        restartPreviewAndDecode();
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case R.id.restart_preview:
                restartPreviewAndDecode();
                break;
            case R.id.decode_succeeded:
                state = State.SUCCESS;
                // The result is stored on the activity before routing, which also makes the back
                // key close the screen.
                activity.decodeResult =  (Result) message.obj;
                ResultHandler resultHandler = new ResultHandler(activity, ResultParser.parseResult(activity.decodeResult));
                activity.beepManager.playBeepSoundAndVibrate();
                activity.hintView.setVisibility(View.GONE);
                activity.viewfinderView.stopScanAnimation();
                activity.viewfinderView.setEnabled(false);
                // Carriage returns are removed from the display text before routing.
                String result = resultHandler.getParsedResult().getDisplayResult().replace("\r", "");
                activity.handleScanResult(result.toString());
                break;
            case R.id.decode_failed:// We're decoding as fast as possible, so when one decode fails, start another.
                // A failed frame keeps the session in PREVIEW and immediately requests the next
                // one.
                state = State.PREVIEW;
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
                break;
            case R.id.auto_focus:
                // Autofocus repeats only while previewing, so the loop stops after a success or a
                // quit.
                if (state == State.PREVIEW) {
                    cameraManager.requestAutoFocus(this, R.id.auto_focus);
                }
                break;
            case R.id.return_scan_result:
                activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
                activity.finish();
                break;
            case R.id.launch_product_query:
                String url = (String) message.obj;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    public final void quitSynchronously() {
        // DONE stops auto_focus from rescheduling itself and blocks restartPreviewAndDecode.
        state = State.DONE;
        cameraManager.stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            // Wait at most half a second
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        // Only a session in SUCCESS restarts, so restart_preview messages arriving during PREVIEW
        // or after DONE do nothing.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            cameraManager.requestAutoFocus(this, R.id.auto_focus);
            activity.resetViewfinder();
        }
    }

}
