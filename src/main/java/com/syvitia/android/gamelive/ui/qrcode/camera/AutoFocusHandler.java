/*
 * Passes one camera autofocus result to a Handler as a delayed message and can later withdraw it.
 * Each setHandler call arms it for one result, and close removes pending messages from both the
 * armed and the last posted handler.
 */
package com.syvitia.android.gamelive.ui.qrcode.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.syvitia.util.Logger;

final class AutoFocusHandler implements Camera.AutoFocusCallback {
	private Handler handler;
	private Handler postedHandler;
	private int messageId;

	final void setHandler(Handler handler, int messageId) {
		this.handler = handler;
		this.messageId = messageId;
	}

	@Override
	public final void onAutoFocus(boolean success, Camera camera) {
		if (handler != null) {
			final Message message = handler.obtainMessage(messageId, success);
			// Deliver the focus result after a 1200 ms delay.
			handler.sendMessageDelayed(message, 1200L);
			// Kept so close can still remove the delayed message after the handler is cleared
			// below.
			postedHandler = handler;
			handler = null;
		} else {
			Logger.e("Got auto-focus callback, but no handler for it");
		}
	}

	public final void close() {
		// A messageId of 0 is what CameraManager sets when cancelling, and then nothing is
		// removed.
		if (handler != null && messageId != 0) {
			handler.removeMessages(messageId);
		}
		if (postedHandler != null && messageId != 0) {
			postedHandler.removeMessages(messageId);
		}
	}
}
