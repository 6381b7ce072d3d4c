/*
 * Defines the contract for an ad web view: pause, resume, shown and closed lifecycle calls, one
 * initialize call that wires in client, message, overlay, back handling and safe-browsing
 * collaborators, and layout and size updates. It also sets single callbacks for visibility,
 * overlay close, dismiss and back events. Each nested listener interface declares exactly one
 * callback method. The getters return the overlay handler and safe-browsing controller types that
 * initialize takes.
 */
package com.google.android.gms.ads.internal.webview;

import android.view.ViewTreeObserver;

import com.google.android.gms.internal.ads.da;

@da
public interface AdWebViewInterface {
  com.google.android.gms.ads.internal.b_2 getOverlayHandler();

  void pause();

  void resume();

  void onAdShown();

  void onAdClosed();

  com.google.android.gms.ads.internal.safebrowsing.a getSafeBrowsingController();

  void addLayoutListeners(ViewTreeObserver.OnGlobalLayoutListener listener,
      ViewTreeObserver.OnScrollChangedListener scrollListener);

  /**
   * Takes ten collaborators in a fixed positional order, and several share a package, such as the
   * two gmsg and two overlay types, so swapped arguments of matching type compile silently.
   */
  void initialize(
      com.google.android.gms.ads.internal.client.a adClient,
      com.google.android.gms.ads.internal.gmsg.a gmsgListener,
      com.google.android.gms.ads.internal.overlay.a overlayListener,
      com.google.android.gms.ads.internal.gmsg.b gmsgReceiver,
      com.google.android.gms.ads.internal.overlay.b overlayPolicy,
      boolean showInTouchMode,
      com.google.android.gms.ads.internal.gmsg.d backHandler,
      com.google.android.gms.ads.internal.b_2 overlayHandler,
      com.google.android.gms.ads.internal.d.b activityHandler,
      com.google.android.gms.ads.internal.safebrowsing.a safeBrowsingController);

  void setVisibilityListener(VisibilityListener visibilityListener);

  void setOverlayCloseListener(OverlayCloseListener overlayCloseListener);

  void setDismissListener(DismissListener dismissListener);

  void setBackListener(BackListener backListener);

  void setDimensions(
      int widthDp,
      int heightDp);

  /**
   * Unlike setDimensions, this also passes whether the ad is currently visible along with the new
   * size.
   */
  void updateAdLayout(int width, int height, boolean isAdVisible);

  void setIsMraid();

  boolean isExpanded();

  boolean isReady();

  interface OverlayCloseListener {
    void onOverlayClosed();
  }

  interface VisibilityListener {
    void onVisibilityChanged(boolean isVisible);
  }

  interface DismissListener {
    void onLoadComplete();
  }

  interface BackListener {
    void onCloseRequested();
  }
}
