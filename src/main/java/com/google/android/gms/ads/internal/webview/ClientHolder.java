package com.google.android.gms.ads.internal.webview;

/**
 * Holds a reference to an ad web view.
 */
final class ClientHolder {
  /**
   * Set once in the constructor; this class exposes no accessor for it.
   */
  private final a client;

  ClientHolder(a client) {
    this.client = client;
  }
}
