/*
 * Intercepts web view resource requests. Each request from an ad web view is first reported to cjm
 * when cjm is set. URLs whose last path segment is mraid.js get a response built by bl.m, while
 * all others go to the parent's o method. The mraid.js branch also marks the view's client as
 * MRAID and picks one of three flag keys by ad kind.
 */
package com.google.android.gms.ads.internal.webview;

import android.annotation.TargetApi;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.google.android.gms.ads.internal.aq;
import com.google.android.gms.ads.internal.clearcut.a_2;
import com.google.android.gms.ads.internal.util.bd;
import com.google.android.gms.ads.internal.util.bl;
import com.google.android.gms.internal.ads.aut;
import com.google.android.gms.internal.ads.da;

import java.io.File;
import java.util.Collections;
import java.util.Map;

@da
@TargetApi(11)
public class ResourceInterceptingClient extends w {
  public ResourceInterceptingClient(
      a adWebView, a_2 clearcutLogger, boolean isInterstitialAd) {
    super(adWebView, clearcutLogger, isInterstitialAd);
  }

  protected final WebResourceResponse interceptRequest(
      WebView webView, String url, Map<String, String> headers) {
    // A null result from shouldInterceptRequest makes the WebView load the resource itself.
    if (!(webView instanceof a)) {
      bd.db("Tried to intercept request from a WebView that wasn't an AdWebView.");
      return null;
    }
    a adWebView = (a) webView;
    if (cjm != null) {
      cjm.a(url, headers, 1);
    }
    if (!"mraid.js".equalsIgnoreCase(new File(url).getName())) {
      return super.o(url, headers == null ? Collections.<String, String>emptyMap()
          : headers);
    }
    if (adWebView.getAdWebViewClient() != null) {
      adWebView.getAdWebViewClient().setIsMraid();
    }
    // mraid.js is answered with a response built from the flag value chosen by the ad's kind.
    String assetBundleKey;
    // The smart banner check runs first, so an expandable smart banner still uses enr rather than
    // enq.
    if (adWebView.getAdSize().isSmartBanner()) {
      assetBundleKey = com.google.android.gms.ads.internal.client.am.yL().a(aut.enr);
    } else if (adWebView.isExpandable()) {
      assetBundleKey = com.google.android.gms.ads.internal.client.am.yL().a(aut.enq);
    } else {
      assetBundleKey = com.google.android.gms.ads.internal.client.am.yL().a(aut.enp);
    }
    aq.CF();
    return bl.m(adWebView.getContext(), adWebView.getVersionInfo().cBd, assetBundleKey);
  }
}
