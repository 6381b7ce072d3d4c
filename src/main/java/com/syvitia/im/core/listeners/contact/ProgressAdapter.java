/*
 * Implements every ProgressCallback method as a no-op, so subclasses override only the stages they
 * track.
 */
package com.syvitia.im.core.listeners.contact;

public class ProgressAdapter implements ProgressCallback {

	@Override
	public void onProgress(int percent) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onError(int errCode, String errMsg) {
	}
}
