/*
 * Builds an ad web view when called. The constructor arguments are passed unchanged to ag.b, whose
 * result is wrapped in an ae. A web view client from aq.CH().a and a zza chrome client are then
 * attached before the view is returned. As a Callable it can be run directly or submitted to an
 * executor, and each call builds a separate view.
 */
package com.google.android.gms.ads.internal.webview;

import android.content.Context;

import com.google.android.gms.ads.internal.a_2;
import com.google.android.gms.ads.internal.aq;
import com.google.android.gms.ads.internal.c_2;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.abx;

import java.util.concurrent.Callable;

/**
 * Task that creates a new ad web view.
 */
final class WebViewCreationTask implements Callable<a> {
  /**
   * All fields are final and serve only as arguments to ag.b, and clearcutLogger and
   * useCustomClient also go to the client factory.
   */
  private final Context context;
  private final AdSize adSize;
  private final String baseUrl;
  private final boolean isInterstitial;
  private final boolean useCustomClient;
  private final abx adConfig;
  private final VersionInfoParcel versionInfo;
  private final com.google.android.gms.ads.internal.c.c gmsgSink;
  private final c_2 adUtils;
  private final a_2 adListeners;
  private final com.google.android.gms.ads.internal.clearcut.a_2 clearcutLogger;

  @Override
  public final a call() {
    // useCustomClient reaches both ag.b and the client factory below, so this one flag shapes both
    // the view and its client.
    a webView = new ae(ag.b(
        context, adSize, baseUrl, isInterstitial, useCustomClient, adConfig, versionInfo, gmsgSink,
        adUtils, adListeners, clearcutLogger));
    // Both clients are set on the wrapping ae after it is built, so each of them receives the
    // wrapper rather than the bare ag.b result.
    webView.setWebViewClient(aq.CH().a(
        webView, clearcutLogger, useCustomClient));
    webView.setWebChromeClient(new zza(webView));

    return webView;
  }

  WebViewCreationTask(
      Context context,
      AdSize adSize,
      String baseUrl,
      boolean isInterstitial,
      boolean useCustomClient,
      abx adConfig,
      VersionInfoParcel versionInfo,
      com.google.android.gms.ads.internal.c.c gmsgSink,
      c_2 adUtils,
      a_2 adListeners,
      com.google.android.gms.ads.internal.clearcut.a_2 clearcutLogger) {
    this.context = context;
    this.adSize = adSize;
    this.baseUrl = baseUrl;
    this.isInterstitial = isInterstitial;
    this.useCustomClient = useCustomClient;
    this.adConfig = adConfig;
    this.versionInfo = versionInfo;
    this.gmsgSink = gmsgSink;
    this.adUtils = adUtils;
    this.adListeners = adListeners;
    this.clearcutLogger = clearcutLogger;
  }
}
