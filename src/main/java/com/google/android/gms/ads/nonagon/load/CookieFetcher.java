/*
 * When called, returns the cookie string that CookieManager holds for one fixed ad host, or an
 * empty string when aq.CH().bW gives no CookieManager.
 */
package com.google.android.gms.ads.nonagon.load;

import android.content.Context;
import android.webkit.CookieManager;

import com.google.android.gms.ads.internal.aq;

import java.util.concurrent.Callable;

final class CookieFetcher implements Callable {
    private final Context context;

    CookieFetcher(Context context2) {
        this.context = context2;
    }

    @Override
    public final Object call() {
        CookieManager cookieManager = aq.CH().bW(this.context);
        // CookieManager.getCookie returns null when no cookie is stored, so the result can still
        // be null.
        return cookieManager == null ? "" : cookieManager.getCookie("googleads.g.doubleclick.net");
    }
}
