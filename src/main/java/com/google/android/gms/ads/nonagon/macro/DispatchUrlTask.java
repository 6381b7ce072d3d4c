/*
 * Runnable queued by AdUrlReporter.dispatchUrl that pings one resolved URL through the reporter's
 * UrlPinger when the executor runs it.
 */
package com.google.android.gms.ads.nonagon.macro;

final class DispatchUrlTask implements Runnable {
	private final AdUrlReporter reporter;
	private final String url;

	@Override
	public final void run() {
		AdUrlReporter reporter = this.reporter;
		String url = this.url;
		reporter.pinger.ping(url);
	}

	DispatchUrlTask(AdUrlReporter reporter, String url) {
		this.reporter = reporter;
		this.url = url;
	}
}
