/*
 * Forwards every visibility change to the target's AK method and ignores isVisible, so shown and
 * hidden events trigger the same call.
 */
package com.google.android.gms.ads.internal.webview;

import com.google.android.gms.ads.internal.util.concurrent.i;

final class VisibilityCallbackForwarder implements AdWebViewInterface.VisibilityListener {
  @Override
  public final void onVisibilityChanged(boolean isVisible) {
    callbackTarget.AK();
  }

  VisibilityCallbackForwarder(i callbackTarget) {
    this.callbackTarget = callbackTarget;
  }

  private final i callbackTarget;
}
