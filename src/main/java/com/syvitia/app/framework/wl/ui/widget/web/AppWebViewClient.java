/*
 * Intercepts navigation in a WebView. Web urls are reloaded in the same view with extra request
 * headers. Links ending in .apk and market, mailto and tel links are handed to another app through
 * an ACTION_VIEW intent, and each such url is copied to the clipboard the first time it is seen.
 * The header map is built once in the constructor and reused for every reload, and the record of
 * copied urls lasts as long as the client instance. When a load fails with no network, the page is
 * replaced with a local notice.
 */
package com.syvitia.app.framework.wl.ui.widget.web;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvitia.app.framework.util.ClipboardUtil;
import com.syvitia.app.framework.util.LanguageUtil;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppWebViewClient extends WebViewClient {
    private static final String HTTP_SCHEMES[] = {"http://", "https://", "ftp://"};
    private static final String APP_SCHEMES[]  = {"market://", "mailto:", "tel:"};

    /**
     * Urls that openExternalUrl has already copied to the clipboard. The list is created on the
     * first external url and never cleared, so each url is copied at most once per client
     * instance.
     */
    private List<String> handledApkUrls;

    /**
     * Values are captured when the client is constructed and sent with every loadUrl call in
     * shouldOverrideUrlLoading.
     */
    private Map<String, String> extraHeaders = new HashMap<>();

    public AppWebViewClient(Context context) {
        String key = LanguageUtil.getCurrentLanguageKey(context);
        extraHeaders.put("Accept-Language", key);
        extraHeaders.put("wegamerslanguage", key);
        extraHeaders.put("wegamersuin", String.valueOf(ModuleManager.getInstance().getAccountService().getUserId()));
        extraHeaders.put("wegamersversion", String.valueOf(ActivityContextUtil.getVersionCode(context)));
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        if (view==null) return;
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Only a failure while the network is unavailable replaces the page; other errors are left
        // to the WebView's default handling.
        if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
            view.loadDataWithBaseURL("", view.getContext().getString(R.string.announcement_network_txt), "text/html", "UTF-8", "");
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (view==null) return;
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (view==null) return;
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (view==null || TextUtils.isEmpty(url)) return;
        super.onPageFinished(view, url);
        // Network images are unblocked each time a page finishes, so images load even if the
        // settings blocked them while the page was loading.
        view.getSettings().setBlockNetworkImage(false);
        // A finished url that is an .apk or uses an app scheme is handed off the same way as in
        // shouldOverrideUrlLoading.
        if(url.toLowerCase().endsWith(".apk")){
            openExternalUrl(view.getContext(), url);
            return;
        }
        for(int i = 0; i < APP_SCHEMES.length; i++){
            if(url.toLowerCase().startsWith(APP_SCHEMES[i])){
                openExternalUrl(view.getContext(), url);
                return;
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @SuppressLint("DefaultLocale")
    // Give the host application a chance to take over the control when a new url is about to be loaded in the current WebView.
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every path returns true, so the WebView never loads a url on its own. Web urls are
        // loaded explicitly below with the extra headers, and urls with any other scheme are
        // dropped.
        if((TextUtils.isEmpty(url)) || (view==null)) {
            return true;
        }
        url = url.trim();
        // For a url containing type=eventlisten, the statistics event is the text after the first
        // "event_id", up to any later occurrence of that word. For example,
        // "x?type=eventlisten&event_id=42" reports "=42".
        if(url.contains("type=eventlisten")) {
            String [] as = url.split("event_id") ;
            if (as != null && as.length > 1) {
                StatisticsAgent.getInstance().onEvent(as[1]);
            }
        }
        if(url.toLowerCase().endsWith(".apk")) {
            openExternalUrl(view.getContext(), url);
            return true;
        }
        for(int i = 0; i < APP_SCHEMES.length; i++) {
            if(url.toLowerCase().startsWith(APP_SCHEMES[i])) {
                openExternalUrl(view.getContext(), url);
                return true;
            }
        }
        for(int i=0; i<HTTP_SCHEMES.length; i++) {
            if(url.toLowerCase().startsWith(HTTP_SCHEMES[i])) {
                view.loadUrl(url, extraHeaders);
                return true;
            }
        }
        return true;
    }

    // Each url is opened externally; it is copied to the clipboard only once.
    private void openExternalUrl(Context context, String url) {
        if(TextUtils.isEmpty(url))
            return;
        // toClip becomes true only when a linear equals scan does not find the url in
        // handledApkUrls.
        boolean toClip = false;
        if (this.handledApkUrls != null) {
            boolean isNew = true;
            for (int i = 0, n = this.handledApkUrls.size(); i < n; ++i) {
                if (this.handledApkUrls.get(i).equals(url)) {
                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                toClip = true;
                this.handledApkUrls.add(url);
            }
        }
        else {
            toClip = true;
            this.handledApkUrls = new ArrayList<>();
            this.handledApkUrls.add(url);
        }
        if (toClip) {
            ClipboardUtil.copyText(context, url);
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The context comes from the WebView and may not be an Activity, and starting an
            // Activity from such a context requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app can handle this url; it stays on the clipboard
        }
    }
}
