/*
 * Pauses an ImageBanner's auto-scroll while a finger is down or moving, and resumes it on release
 * or cancel.
 */
package com.syvitia.app.live.ui.banner.widget;

import android.view.MotionEvent;
import android.view.View;

final class ImageBannerTouchListener implements View.OnTouchListener {
	private final ImageBanner banner;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// Forcing the flag on lets stopAutoScroll's guard pass and cancel the task;
				// clearing it on release lets startAutoScroll post it again.
				banner.timerRunning = true;
				banner.stopAutoScroll();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				banner.timerRunning = false;
				banner.startAutoScroll();
				break;
			default:
				break;
		}

		// The touch is not consumed, so the pager still handles swipes.
		return false;
	}

	public ImageBannerTouchListener(ImageBanner banner) {
		this.banner = banner;
	}
}
