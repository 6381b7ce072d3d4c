/*
 * Logs a success message through m once the report ping completes.
 */
package com.google.android.gms.ads.internal.safebrowsing;

final class i implements Runnable {
  i(d manager) {
  }

  @Override
  public final void run() {
    m.cN("Pinged SB successfully.");
  }
}
