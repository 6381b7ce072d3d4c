/*
 * Runnable that compresses a captured bitmap to PNG and stores the bytes as the report's
 * screenshot, with mime type image/png and type 1, under the manager's lock.
 */
package com.google.android.gms.ads.internal.safebrowsing;

import android.graphics.Bitmap;

import com.google.android.gms.internal.ads.yw;

import java.io.ByteArrayOutputStream;

final class g implements Runnable {
  private final d czb;
  private final Bitmap bwM;

  g(d manager, Bitmap bitmap) {
    this.czb = manager;
    this.bwM = bitmap;
  }

  @Override
  public final void run() {
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    // PNG is lossless, so the quality value 0 is ignored.
    bwM.compress(Bitmap.CompressFormat.PNG, 0, byteStream);

    // Compression finishes before the lock is taken, so the lock covers only the assignments.
    synchronized (czb.mLock) {
      czb.cyN.dDN = new yw();
      czb.cyN.dDN.dEh = byteStream.toByteArray();
      czb.cyN.dDN.mimeType = "image/png";
      czb.cyN.dDN.dDG = 1;
    }
  }
}
