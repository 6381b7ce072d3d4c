package com.syvitia.android.gamelive.ui.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.Logger;

import java.io.IOException;
import com.pocketsocial.streamcraft.R;

public final class CameraManager {

	public final CameraConfigurationManager	configManager;
	private final PreviewFrameCallback			previewCallback;
	private final AutoFocusHandler				autoFocusCallback;
	public Camera								camera;
	public boolean								initialized;
	public boolean								previewing;
	public Rect									framingRect;
	public Rect									framingRectInPreview;
	public int									frameWidth;
	public int									frameHeight;
	public int									frameOffset;

	static final int							SDK_INT;

	static {

		int sdkInt;
		try {
			sdkInt = ConvertUtil.toInt(Build.VERSION.SDK);
		} catch (NumberFormatException nfe) {
			// Fall back to a high value when the SDK string isn't numeric
			sdkInt = 10000;
		}
		SDK_INT = sdkInt;
	}

	public CameraManager(Context context) {
		this.configManager = new CameraConfigurationManager(context);
		this.previewCallback = new PreviewFrameCallback(this.configManager);
		this.autoFocusCallback = new AutoFocusHandler();
	}

	/**
	 * Opens the camera if needed and shows its preview on the given surface. The screen and preview
	 * sizes are read on the first open.
	 */
	public final void openDriver(SurfaceHolder holder) throws IOException {
		Camera theCamera = this.camera;
		if (theCamera == null) {
			theCamera = Camera.open();
			if (theCamera == null) {
				throw new IOException("no camera");
			}
			this.camera = theCamera;
		}
		theCamera.setPreviewDisplay(holder);
		if (!this.initialized) {
			this.initialized = true;
			this.configManager.initFromCameraParameters(theCamera);
		}
		this.configManager.setDesiredCameraParameters(theCamera);
	}

	public final Camera getCamera() {
		return this.camera;
	}

	public final boolean isPreviewing() {
		return this.previewing;
	}

	public final void setPreviewing(boolean previewing) {
		this.previewing = previewing;
	}

	public final Camera.Size getPreviewSize() {
		return this.camera.getParameters().getPreviewSize();
	}

	/**
	 * The part of the scaled preview trimmed from its top, in pixels.
	 */
	public final void setPreviewOffset(int offset) {
		this.frameOffset = offset;
	}

	/**
	 * Releases the camera and clears the cached framing rects.
	 */
	public final void release() {
		// The framing rects are cleared along with the camera, so the next getFramingRect call
		// recomputes them.
		if (this.camera != null) {
			this.camera.release();
			this.camera = null;

			this.framingRect = null;
			this.framingRectInPreview = null;
		}
	}

	/**
	 * Asks the camera hardware to stop drawing preview frames to the screen.
	 */
	public final void stopPreview() {

		// Pending focus results are cancelled first, so no delayed focus message is delivered once
		// preview has stopped.
		this.cancelAutoFocusInternal();

		if (this.camera != null && this.previewing) {

			// Clears the one-shot callback so no frame arrives after the camera stops.
			this.camera.setOneShotPreviewCallback(null);

			this.camera.stopPreview();

			// Dropping the handler also stops a frame that is already in flight from being
			// forwarded.
			this.previewCallback.setHandler(null, 0);
			this.previewing = false;
		}
	}

	/**
	 * Order matters: close() needs the current handler to remove queued messages, so it must run
	 * before setHandler(null, 0) clears it.
	 */
	private void cancelAutoFocusInternal() {
		this.autoFocusCallback.close();

		this.autoFocusCallback.setHandler(null, 0);
		if (this.camera != null) {
			try {
				this.camera.cancelAutoFocus();
			} catch (Throwable e) {
				// Failures from cancelAutoFocus are only printed, so stopping preview still goes
				// ahead.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Asks the camera hardware to send a single preview frame to the given
	 * {@code handler}.
	 * 
	 * @param handler The handler to send the message to.
	 * @param message Unused; frames are always delivered with {@code R.id.decode}.
	 */
	public final void requestPreviewFrame(Handler handler, int message) {

		final Camera camera = this.camera;
		// Requests made while not previewing are silently dropped.
		if (camera != null && this.previewing) {

			this.previewCallback.setHandler(handler, R.id.decode);
			camera.setOneShotPreviewCallback(this.previewCallback);

		}
	}

	/**
	 * Asks the camera hardware to perform an autofocus.
	 * 
	 * @param handler The Handler to notify when the autofocus completes.
	 * @param message Unused; the result is always delivered with {@code R.id.auto_focus}.
	 */
	public final void requestAutoFocus(Handler handler, int message) {

		if (this.camera != null && this.previewing) {

			this.autoFocusCallback.setHandler(handler, R.id.auto_focus);

			try {

				// autoFocus can throw a RuntimeException. It is only logged, and the handler stays
				// registered.
				this.camera.autoFocus(this.autoFocusCallback);
			} catch (RuntimeException re) {
				Logger.e(re.toString());
			}

		}
	}

	/**
	 * Calculates the framing rect which the UI should draw to show the user where to place the barcode.
	 * 
	 * @return The rectangle to draw on screen, or null if the screen resolution is unknown.
	 */
	public final Rect getFramingRect() {
		if (this.framingRect == null) {

			Point screenResolution = this.configManager.screenResolution;
			if (screenResolution == null) {
				Logger.e("screen resolution error");
				return null;
			}
			// Square side is 60% of the shorter screen edge. Example: 1080x1920 gives min(648,
			// 1152) = 648, left = (1080 - 648) / 2 = 216, and the top sits at 100dp.
			int width = screenResolution.x * 6 / 10;
			width = Math.min(width, screenResolution.y * 6 / 10);
			int leftOffset = DisplayUtil.dp2px(100f);
			int leftX = (screenResolution.x - width) / 2;
			this.framingRect = new Rect(leftX, leftOffset, leftX + width, leftOffset + width);

		}
		return this.framingRect;
	}
}
