/*
 * When run, calls destroy on the cHP field of the held ae object.
 */
package com.google.android.gms.ads.internal.webview;

final class DestroyRunnable implements Runnable {
  private final ae webView;

  DestroyRunnable(ae webView) {
    this.webView = webView;
  }

  @Override
  public final void run() {
    webView.cHP.destroy();
  }
}
