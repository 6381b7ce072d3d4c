package com.google.android.gms.ads.internal.safebrowsing;

import android.view.View;

import java.util.Map;

/**
 * Per-ad SafeBrowsing report builder. Resources are added with a() and filtered with c(). Then
 * zV() looks up their metadata and may send the report.
 */
public interface a {

  /**
   * Returns the configuration for safebrowsing.
   */
  SafeBrowsingConfigParcel zS();

  /**
   * Add a resource to the safebrowsing report.
   *
   * @param url the url of a resource.
   * @param headers the headers of a resource request.
   * @param resourceType the type of the resource.
   */
  void a(String url, Map<String, String> headers, int resourceType);

  /**
   * Filter the given resources so that only the allowed ones are kept.
   *
   * @param resources the resources to filter.
   */
  String[] c(String[] resources);

  /**
   * Check whether we can take screenshot of the webview.
   *
   * @return true if we can take screenshot of the webview, false otherwise.
   */
  boolean zT();

  /**
   * Capture the WebView screenshot to include it in a SafeBrowsing report. This API can be called as many times as
   * adview asks, but only the 1st invokation takes effect.
   *
   * @param view the view associated with the WebView
   */
  void cC(View view);

  /**
   * Set the click url of the report.
   */
  void cK(String clickUrl);

  /**
   * Marks that reporting has started.
   */
  void zU();

  /**
   * Lookup the resources through safebrowsing backends and compose the audit reports.
   */
  void zV();
}
