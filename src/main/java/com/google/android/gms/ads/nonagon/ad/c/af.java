/*
 * Overlay callback that turns overlay open and close into onAdOpened and onAdClosed calls on the
 * event emitter. Pause and resume do nothing.
 */
package com.google.android.gms.ads.nonagon.ad.c;

import java.util.concurrent.atomic.AtomicBoolean;

public final class af implements com.google.android.gms.ads.internal.overlay.a {
   private final com.google.android.gms.ads.nonagon.ad.d.h zzftt;
   private AtomicBoolean cNb = new AtomicBoolean(false);

   public af(com.google.android.gms.ads.nonagon.ad.d.h eventEmitter) {
      this.zzftt = eventEmitter;
   }

   @Override
   public final void onPause() {
   }

   @Override
   public final void onResume() {
   }

   @Override
   public final void onAdOverlayOpened() {
      this.zzftt.a(com.google.android.gms.ads.nonagon.ad.d.b::onAdOpened);
   }

   @Override
   public final void onAdOverlayClosed() {
      // The flag is set before the close notification goes out and is never cleared here, so it
      // stays true after the first close.
      this.cNb.set(true);
      this.zzftt.a(com.google.android.gms.ads.nonagon.ad.d.b::onAdClosed);
   }
}
