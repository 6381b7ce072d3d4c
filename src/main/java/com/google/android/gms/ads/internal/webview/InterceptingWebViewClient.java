/*
 * Routes the URL-only shouldInterceptRequest callback into the parent's interceptRequest with null
 * headers, which the parent replaces with an empty map before forwarding any URL other than
 * mraid.js.
 */
package com.google.android.gms.ads.internal.webview;

import android.annotation.TargetApi;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.google.android.gms.ads.internal.clearcut.a_2;
import com.google.android.gms.internal.ads.da;

@da
@TargetApi(11)
public final class InterceptingWebViewClient extends ResourceInterceptingClient {
  public InterceptingWebViewClient(
      a adWebView, a_2 clearcutLogger, boolean isInterstitialAd) {
    super(adWebView, clearcutLogger, isInterstitialAd);
  }

  @Override
  public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
    return interceptRequest(webView, url, null);
  }
}
