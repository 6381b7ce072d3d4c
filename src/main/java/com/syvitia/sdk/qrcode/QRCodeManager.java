/*
 * Process-wide singleton holding the callback the scanner activity reports to. The default
 * callback ignores scan text, and on finish it clears the busy flag and the listener.
 */
package com.syvitia.sdk.qrcode;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 负责管理调用QRCodeScannerActivity
 * 
 */
public class QRCodeManager {
	private ScanListener listener;
	private AtomicBoolean busy = new AtomicBoolean(false);
	private QRCodeManager() {}

	private static volatile QRCodeManager instance;

	/**
	 * Double-checked locking: the volatile field and the second null check inside the lock make
	 * sure only one instance is created.
	 */
	public static QRCodeManager getInstance() {
		if (instance == null) {
			synchronized (QRCodeManager.class) {
				if (instance == null) {
					instance = new QRCodeManager();
				}
			}
		}
		return instance;
	}

	public interface ScanListener {
		void onScanResult(String data);

		void onFinished(int status);
	}

	ScanListener callback = new ScanListener() {
		@Override
		public final void onScanResult(String text) { }
		@Override
		public final void onFinished(int status) {
			QRCodeManager.this.busy.set(false);
			QRCodeManager.this.listener = null;
		}
	};
	
}
