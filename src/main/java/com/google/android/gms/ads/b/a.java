package com.google.android.gms.ads.b;

import android.view.ViewGroup;

/**
 * Base type for an instream ad; subclasses provide destroy, the video controller accessor and
 * display into a caller's view group.
 */
public abstract class a {

  /**
   * Destroys this ad.
   */
  public abstract void destroy();

  /**
   * Returns the {@link d} video controller associated with this ad.
   */
  public abstract d xy();

  /**
   * Displays the ad in the {@code instreamAdView}.
   *
   * @param instreamAdView the view where the ad will be displayed
   * @param listener the listener to subscribe to ad events
   */
  public abstract void a(ViewGroup instreamAdView, b listener);

  /** Receives notifications during ad loading. */
  public static class a_2 {

    /**
     * Called when an ad is loaded.
     */
    public void a(a instreamAd) { }

    /**
     * Called when an ad failed to load.
     */
    public void onInstreamAdFailedToLoad(int errorCode) { }

  }

}
