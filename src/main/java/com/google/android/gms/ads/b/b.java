package com.google.android.gms.ads.b;

/**
 * Both callbacks do nothing by default; subclasses override only the events they need.
 */
public class b {

  /**
   * Called when the ad is shown.
   */
  public void onInstreamAdShow() { }

  /**
   * Called when the ad could not be shown.
   *
   * @param errorCode the type of error associated with this failure.
   */
  public void onInstreamAdFailedToShow(int errorCode) { }

}
