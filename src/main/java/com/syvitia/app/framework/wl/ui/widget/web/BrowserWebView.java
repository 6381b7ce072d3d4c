/*
 * A WebView that attaches language, user id and app version to pages loaded through
 * loadUrl(String). They are sent as request headers and, for the app's own web pages, also as
 * query parameters. The constructor builds the header map once, and loadUrl rewrites matching URLs
 * before passing the headers along. initSettings must run before setWebViewOnLoadListener, because
 * the listener is stored on the chrome client that initSettings creates.
 */
package com.syvitia.app.framework.wl.ui.widget.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.syvitia.app.common.AppUrls;
import com.syvitia.app.common.model.CatchedException;
import com.syvitia.app.framework.util.LanguageUtil;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.ActivityContextUtil;

import android.support.v4.util.ArrayMap;

import java.util.Map;

import org.acra.ACRA;

public class BrowserWebView extends WebView {
    private BrowserWebChromeClient chromeClient;
    /**
     * Built once in the constructor. If building fails partway, the map keeps the headers added
     * before the failure.
     */
    private Map<String, String> extraHeaders;

    public BrowserWebView(Context context) {
        this(context, null);
    }

    public BrowserWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public BrowserWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Any failure here is printed and reported silently through ACRA, so the view is still
        // created.
        try {
            extraHeaders = new ArrayMap<>();
            String lang = LanguageUtil.getCurrentLanguageKey(context);
            extraHeaders.put("Accept-Language", lang);
            extraHeaders.put("wegamerslanguage", lang);
            extraHeaders.put("wegamersuin", String.valueOf(ModuleManager.getInstance().getAccountService().getUserId()));
            extraHeaders.put("wegamersversion", String.valueOf(ActivityContextUtil.getVersionCode(context)));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // The report call has its own catch, so a failure while reporting cannot escape
                // the constructor.
                ACRA.getErrorReporter().handleSilentException(new CatchedException(e));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void loadUrl(String url) {
        // url must not be null. Only URLs under the app's web base get query parameters; other
        // URLs load unchanged but still carry the headers. For example, base/page becomes
        // base/page?lang=<key>&v=<code>, and base/page?a=1 becomes
        // base/page?a=1&lang=<key>&v=<code>.
        if (url.startsWith(AppUrls.getWebViewUrl())) {
            if (!url.contains("?lang=") && !url.contains("&lang=")) {
                if (url.contains("?")) {
                    url += ("&lang=" + LanguageUtil.getCurrentLanguageKey(getContext()) + "&v=" + ActivityContextUtil.getVersionCode(getContext()));
                } else {
                    url += ("?lang=" + LanguageUtil.getCurrentLanguageKey(getContext()) + "&v=" + ActivityContextUtil.getVersionCode(getContext()));
                }
            }
            // A URL that already carried lang but no version gains the version here:
            // base/page?lang=en becomes base/page?lang=en&v=<code>.
            if (!url.contains("&v=")) {
                if (url.contains("?")) {
                    url += ("&v=" + ActivityContextUtil.getVersionCode(getContext()));
                } else {
                    url += ("&v=" + ActivityContextUtil.getVersionCode(getContext()));
                }
            }
        }
        super.loadUrl(url, extraHeaders);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initSettings() {
        final WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);

        // LOAD_NO_CACHE sends every load to the network instead of using cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setBlockNetworkImage(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);

        AppWebViewClient appWebViewClient = new AppWebViewClient(getContext());
        setWebViewClient(appWebViewClient);

        // Each call replaces the chrome client, so a load listener set earlier is lost and has to
        // be set again.
        chromeClient = new BrowserWebChromeClient();
        setWebChromeClient(chromeClient);
    }

    public void setWebViewOnLoadListener(WebViewLoadListener listener) {
        // Before initSettings there is no chrome client, and the listener is silently dropped.
        if (chromeClient != null) {
            chromeClient.listener = listener;
        }
    }

    public interface WebViewLoadListener {
        void onProgress(int newProgress);

        void setTitle(String title);
    }
}
