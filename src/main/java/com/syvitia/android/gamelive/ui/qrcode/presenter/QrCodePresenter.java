/*
 * Lifecycle presenter that only stores the listener it gets; the listener interface declares no
 * methods.
 */
package com.syvitia.android.gamelive.ui.qrcode.presenter;

import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;

public final class QrCodePresenter extends BaseLifecycleHandler {

	private Listener listener;

	public QrCodePresenter(Listener listener) {
		this.listener = listener;
	}

	public interface Listener {
	}
}
