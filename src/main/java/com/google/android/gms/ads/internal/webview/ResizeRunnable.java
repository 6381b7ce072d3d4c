/*
 * When run, calls resizeView on the held ag object, so a resize can be posted to run later.
 */
package com.google.android.gms.ads.internal.webview;

final class ResizeRunnable implements Runnable {
  private final ag webView;

  ResizeRunnable(ag webView) {
    this.webView = webView;
  }

  @Override
  public final void run() {
    webView.resizeView();
  }
}
