/*
 * Bundles what is needed to show a rendered ad: context, overlay callback, renderer,
 * failed-to-show dispatcher, lifecycle dispatcher and overlay listener. All of these are set once
 * in the constructor; only paused can change afterwards.
 */
package com.google.android.gms.ads.nonagon.ad.component;

import android.content.Context;

import com.google.android.gms.ads.nonagon.ad.d.AdFailedToShowDispatcher;
import com.google.android.gms.ads.nonagon.ad.d.LifecycleDispatcher;
import com.google.android.gms.ads.nonagon.ad.event.Renderer;
import com.google.android.gms.ads.nonagon.ad.factories.BaseAd;
import com.google.android.gms.ads.nonagon.ad.factories.OverlayListener;
import com.google.android.gms.ads.nonagon.ad.factory.AdOverlayCallback;

public final class AdRendererState extends BaseAd {
  public final Context context;
  public final AdOverlayCallback adConfig;
  public final Renderer renderer;
  public final AdFailedToShowDispatcher adModel;
  private final OverlayListener listener;
  /**
   * Starts false. Because it is a public non-final field with no synchronization here, any holder
   * of this object may flip it.
   */
  public boolean paused = false;

  public AdRendererState(Context context,
                         AdOverlayCallback adConfig,
                         Renderer renderer,
                         AdFailedToShowDispatcher adModel,
                         LifecycleDispatcher adDisplay,
                         OverlayListener listener) {
    this.context = context;
    this.adConfig = adConfig;
    this.renderer = renderer;
    this.adModel = adModel;
    // adDisplay is not declared in this class, so this assigns a field inherited from BaseAd.
    this.adDisplay = adDisplay;
    this.listener = listener;
  }
}
