package com.google.android.gms.ads.b;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.util.client.l;
import com.google.android.gms.ads.j;

/**
 * Runs operations on a video associated with an {@link a}.
 */
public final class d {

  private final j cjg;

  public d(j cjg) {
    this.cjg = cjg;
  }

  /**
   * Calls mute with {@code false} on the remote video controller; does nothing when there is none.
   */
  public final void xz() {
    j controller = this.cjg;
    // The null check and the mute call run under one lock, so no other code holding mLock can run
    // in between.
    synchronized (controller.mLock) {
      if (controller.ciA == null) {
        return;
      }
      try {
        controller.ciA.mute(false);
      } catch (RemoteException e) {
        // A failed remote call is only logged; the caller gets no error.
        l.b("Unable to call mute on video controller.", e);
      }
    }
  }

  /**
   * Sets a {@link a} listener to receive callbacks for video events.
   */
  public final void a(a videoEventListener) {
    // The listener is wrapped in an adapter before the controller sees it.
    cjg.a(new com.google.android.gms.ads.internal.instream.client.d(videoEventListener));
  }

  /** Receives notifications during video playback. */
  public static class a {

    /**
     * Called when video playback has ended.
     */
    public void onVideoEnd() {}
  }

}
