/*
 * Measures one page's average frame rate by counting Choreographer frame callbacks, and reports it
 * to StatisticsAgent under the page's class simple name. A page switch, endFrameTest or one minute
 * of frames triggers a report; Choreographer.getInstance requires a thread with a Looper.
 */
package com.syvitia.app.framework.util;

import android.annotation.TargetApi;
import android.view.Choreographer;

import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.Logger;

/**
 * FPS统计
 */
@TargetApi(16)
public final class FrameRateMonitor implements Choreographer.FrameCallback {
	private static FrameRateMonitor instance;

	private FrameRateMonitor() {
	}

	public static FrameRateMonitor getInstance() {
		if (instance == null) {
			instance = new FrameRateMonitor();
		}
		return instance;
	}

	private String TAG = "SMFrameCallback";
	private long lastFrameTimeNs = 0;
	private long startFrameTimeNs = 0;
	private long frameCount = 0;
	private boolean started = false;

	private String pageName;

	public final void startFrameTest(Object page) {
		// A restart for the page already being measured is ignored; a different page first reports
		// the previous page's frames and then counts from the last frame time.
		if (started && page.getClass().getSimpleName().equals(pageName)) {
			return;
		}
		reportFrameRate();

		pageName = page.getClass().getSimpleName();
		startFrameTimeNs = lastFrameTimeNs;
		frameCount = 0;

		Logger.d(TAG, "start frame test:" + pageName);
		if (!started) {
			Choreographer.getInstance().postFrameCallback(this);
			started = true;
		}
	}

	@Override
	public final void doFrame(long frameTimeNs) {
		// The first callback after a stop only records its time and is not counted, so it serves
		// as the interval's starting frame.
		if (lastFrameTimeNs == 0) {
			lastFrameTimeNs = frameTimeNs;
			if (startFrameTimeNs == 0) {
				startFrameTimeNs = lastFrameTimeNs;
			}
			Choreographer.getInstance().postFrameCallback(this);
			return;
		}

		frameCount++;
		lastFrameTimeNs = frameTimeNs;
		// 60 seconds in nanoseconds; past this the monitor reports and stops until startFrameTest
		// is called again.
		if (frameTimeNs - startFrameTimeNs > 60 * 1000000000L) { // 1 min
			if (started) {
				Logger.d(TAG, "1 min stop:" + pageName);
				reportFrameRate();
				Choreographer.getInstance().removeFrameCallback(this);
				lastFrameTimeNs = 0;
				startFrameTimeNs = 0;
				started = false;
			}
		} else {
			Choreographer.getInstance().postFrameCallback(this);
		}
	}

	private void reportFrameRate() {
		if (frameCount == 0) {
			return;
		}

		// The rate is frames over the seconds from start to last frame, truncated: 3,000 frames in
		// 55.0 s gives 54. Zero frames reports nothing.
		float totalSeconds = (lastFrameTimeNs - startFrameTimeNs) / 1000000000.0f;
		int frameRate = (int) (frameCount / totalSeconds);
		StatisticsAgent.getInstance().onEventValue(pageName, frameRate);
		Logger.d(TAG, "page:" + pageName + " frameRate:" + frameRate);

		frameCount = 0;
	}

	public final void endFrameTest(Object page) {
		// Ignored unless it names the page being measured and measurement is running.
		if (!page.getClass().getSimpleName().equals(pageName)) {
			return;
		}

		if (!started) {
			return;
		}

		Logger.d(TAG, "end frame test:" + pageName);
		reportFrameRate();
		Choreographer.getInstance().removeFrameCallback(this);
		lastFrameTimeNs = 0;
		startFrameTimeNs = 0;
		started = false;
	}
}
