// Stand-in for the ad service (a class of the in-tree ad SDK code that the first commit lacks):
// the handler of an ad's web view. The stand-in shows no ads, so it only keeps what it is built from.
package com.google.android.gms.ads.nonagon.ad.factory;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.webview.WebViewHolder;
import com.google.android.gms.ads.nonagon.transaction.AdConfig;

public class AdHandler {
    private final Context context;
    private final WebViewHolder webView;
    private final AdConfig config;
    private final VersionInfoParcel versionInfo;
    private final int count;

    public AdHandler(Context context, WebViewHolder webView, AdConfig config, VersionInfoParcel versionInfo, int count) {
        this.context = context;
        this.webView = webView;
        this.config = config;
        this.versionInfo = versionInfo;
        this.count = count;
    }
}
