package com.google.android.gms.ads.internal.webview;

/**
 * Marker interface without members.
 */
public interface WebViewMarker {}
