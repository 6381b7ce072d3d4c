/*
 * Bridges the web view's load callback into the future passed in at construction: the boolean
 * named visibility is the load outcome, true sets a null value, and false fails it with a fixed
 * message.
 */
package com.google.android.gms.ads.nonagon.ad.wiring;

/* 加载成功时完成 future，否则以异常结束 */
public final class WebViewLoadListener implements com.google.android.gms.ads.internal.webview.b.a {
    private final com.google.android.gms.ads.internal.util.a.e loadFuture;

    @Override
    public final void aU(boolean visibility) {
        if (visibility) {
            this.loadFuture.set(null);
            return;
        }
        this.loadFuture.setException(new Exception("Ad Web View failed to load."));
    }

    public WebViewLoadListener(com.google.android.gms.ads.internal.util.a.e loadFuture) {
        this.loadFuture = loadFuture;
    }
}
