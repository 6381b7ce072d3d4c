/*
 * Creates an AdHandler on each get() from a Context, a WebViewHolder, an AdConfig, a
 * VersionInfoParcel and an integer count. All five are resolved from providers at call time, not
 * when the factory is constructed.
 */
package com.google.android.gms.ads.nonagon.ad.factory;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.webview.WebViewHolder;
import com.google.android.gms.ads.nonagon.transaction.AdConfig;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Provider;

public final class CompositeFactory implements Factory {
  private final Provider<Context> context;
  private final Provider<WebViewHolder> webViewProvider;
  private final Provider<AdConfig> adConfigProvider;
  private final Provider<VersionInfoParcel> versionInfoProvider;
  private final Provider<Integer> count;

  public CompositeFactory(Provider<Context> context,
                          Provider<WebViewHolder> webViewProvider,
                          Provider<AdConfig> adConfigProvider,
                          Provider<VersionInfoParcel> versionInfoProvider,
                          Provider<Integer> count) {
    this.context = context;
    this.webViewProvider = webViewProvider;
    this.adConfigProvider = adConfigProvider;
    this.versionInfoProvider = versionInfoProvider;
    this.count = count;
  }

  @Override
  public final Object get() {
    Provider<Context> contextProvider = context;
    Provider<WebViewHolder> webViews = webViewProvider;
    Provider<AdConfig> configs = adConfigProvider;
    Provider<VersionInfoParcel> versions = versionInfoProvider;
    Provider<Integer> counts = count;
    // The providers are read fresh on every call, so each AdHandler reflects whatever the
    // providers return at that moment. Two calls may therefore receive different web view holders
    // or configs.
    Context appContext = contextProvider.get();
    WebViewHolder webView = webViews.get();
    AdConfig config = configs.get();
    VersionInfoParcel versionInfo = versions.get();
    // intValue() unboxes the count, so a null Integer from that provider throws
    // NullPointerException here, and no handler is created.
    int countValue = counts.get().intValue();
    // The count keeps its raw int value; no range check is applied before it reaches the AdHandler
    // constructor.
    return new AdHandler(appContext, webView, config, versionInfo, countValue);
  }
}
