/*
 * Forwards one camera preview frame to a Handler. Each setHandler call arms it for a single frame.
 * onPreviewFrame sends the raw bytes with the configured camera resolution as arg1 and arg2, then
 * disarms. Frames that arrive while it is unarmed are dropped.
 */
package com.syvitia.android.gamelive.ui.qrcode.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

final class PreviewFrameCallback implements Camera.PreviewCallback {

	private final CameraConfigurationManager	configManager;
	private Handler								handler;
	private int									messageId;

	PreviewFrameCallback(CameraConfigurationManager configManager) {
		this.configManager = configManager;
	}

	final void setHandler(Handler previewHandler, int previewMessage) {
		this.handler = previewHandler;
		this.messageId = previewMessage;
	}

	@Override
	public final void onPreviewFrame(byte[] data, Camera camera) {

		Point cameraResolution = this.configManager.cameraResolution;
		Handler thePreviewHandler = this.handler;

		if (thePreviewHandler != null) {

			Message message = thePreviewHandler.obtainMessage(this.messageId, cameraResolution.x, cameraResolution.y, data);
			message.sendToTarget();
			// Cleared so later frames are ignored until setHandler is called again.
			this.handler = null;

		}
	}
}
