/*
 * Callable that reads the cookie string for a fixed host from the CookieManager returned by
 * aq.CH().bW for the owner's context. It returns an empty string when no manager comes back.
 */
package com.google.android.gms.ads.internal;

import android.webkit.CookieManager;

import java.util.concurrent.Callable;

final class CookieCallable implements Callable {
    private final zzc owner;

    CookieCallable(zzc owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() throws Exception {
        CookieManager cookieManager = aq.CH().bW(this.owner.zzbsw.zzso);
        return cookieManager != null ? cookieManager.getCookie("googleads.g.doubleclick.net") : "";
    }
}
