// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.util;

public class bl {
    // Posts to the main thread.
    public static final android.os.Handler cEd = new android.os.Handler(android.os.Looper.getMainLooper());

    // The user agent the ad code sends: the device's default web view user agent.
    public java.lang.String E(android.content.Context context, java.lang.String version) {
        return android.webkit.WebSettings.getDefaultUserAgent(context);
    }

    // A fresh random id for one JS call.
    public static java.lang.String Bg() {
        return java.util.UUID.randomUUID().toString();
    }

    // No screenshot is taken for the ad service.
    public static android.graphics.Bitmap cE(android.view.View view) {
        return null;
    }

    // Runs the task on the main thread.
    public static void h(Runnable task) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(task);
    }

    // Whether the context holds the permission.
    public static boolean D(android.content.Context context, java.lang.String permission) {
        return context.checkCallingOrSelfPermission(permission) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    // Whether the URL is one of the ad service's click URLs: the stand-in knows none.
    public boolean dk(java.lang.String url) {
        return false;
    }

    // Whether the URL is one of the ad service's conversion URLs: the stand-in knows none.
    public boolean dl(java.lang.String url) {
        return false;
    }

    // Pings the URL for the ad service: the stand-in has no ad service, so nothing is sent.
    public static void k(android.content.Context context, java.lang.String userAgent, java.lang.String url) {
    }
}
