/*
 * Hosts the web page for withdrawing earnings. onCreate builds a form body from the signed-in
 * account and POSTs it to the cash URL, adding the language key and version code as query
 * parameters. A load listener drives the progress bar and the title. A JavaScript bridge lets the
 * page set RESULT_OK for the caller that opened this screen through start, and lets it close the
 * screen. The back key steps back through the web history before finishing, and the lifecycle
 * methods pass pause, resume and teardown on to the web view.
 */
package com.syvitia.app.live.ui.profile.profit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.syvitia.app.common.AppUrls;
import com.syvitia.app.framework.util.LanguageUtil;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.web.AppWebViewClient;
import com.syvitia.app.framework.wl.ui.widget.web.BrowserWebView;
import com.syvitia.im.core.dao.model.AccountHelpInfo;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LiveWithdrawalsWebActivity extends BaseActivity {

    /**
     * Base cash address, read once in onCreate; the query string is appended at post time.
     */
    private String webUrl;
    protected BrowserWebView webView;

    ProgressBar progressBar;

    /**
     * Opens the screen for a result, so the caller's onActivityResult sees RESULT_OK only if the
     * page called withdraw through the bridge.
     */
    public static void start(Activity activity, int requestCode) {
        final Intent intent = new Intent(activity, LiveWithdrawalsWebActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals_browser);

        webView = (BrowserWebView) findViewById(R.id.browser_webview);
        progressBar = (ProgressBar) findViewById(R.id.browser_loadingBar);

        setTitle(R.string.live_mylive_txt_withdraw);
        titleBar.setBackClickFinish(this);


        webView.initSettings();
        webView.setWebViewClient(new AppWebViewClient(getApplicationContext()));

        webView.setWebViewOnLoadListener(new BrowserWebView.WebViewLoadListener() {

            @Override
            public void onProgress(int progress) {
                // The bar shows only when progress is strictly between 10 and 100. For example, 5
                // and 100 both hide it, so a page just starting to load and a finished page show
                // no bar.
                if(progress < 100 && progress > 10) {
                    progressBar.setProgress(progress);
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void setTitle(String title) {
                // Skips empty titles and titles containing "data:text", so a data-URL page does
                // not overwrite the screen title.
                if (!TextUtils.isEmpty(title) && !title.contains("data:text")) {
                    LiveWithdrawalsWebActivity.this.setTitle(title);
                }
            }


        });

        // The bridge is added only if the network is up at creation; if it is not, the page never
        // gets the android object, even after the connection returns.
        if (NetworkUtil.isNetworkAvailable()) {
            webView.addJavascriptInterface(new WithdrawJsBridge(), "android");
        }

        webUrl = AppUrls.getCashUrl();

        // With no account the body stays empty, but the POST below is still sent.
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountService().getAccountInfo();
        // The sign-in goes in the POST body, URL-encoded, so that the password stays out of the
        // address (history, logs, referrers); the address keeps the lang and v that loadUrl adds.
        StringBuilder urlBuilder = new StringBuilder();
        if (accountInfo != null) {
            try {
                AccountHelpInfo ha = accountInfo.getAccountHelpInfo();
                // Example body: "uin=123&pwd=a%26b&skey=...&device=0". The password and session
                // key are URL-encoded, so a password like "a&b" cannot split into extra fields;
                // the user id is appended as is.
                urlBuilder.append("uin=");
                urlBuilder.append(ha.getUserId());
                urlBuilder.append("&pwd=");
                urlBuilder.append(URLEncoder.encode(ha.getUserPwd(), "utf-8"));
                String skey = URLEncoder.encode(ha.getSessionKey(), "utf-8");
                urlBuilder.append("&skey=");
                urlBuilder.append(skey);
                urlBuilder.append("&device=0");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Example address: base?lang=en&v=120, built from the current language key and the version
        // code.
        webView.postUrl(webUrl + "?lang=" + LanguageUtil.getCurrentLanguageKey(this) + "&v=" + ActivityContextUtil.getVersionCode(this),
                urlBuilder.toString().getBytes());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled; repeats from a held key still return false below, so
        // super never sees them.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // A null URL means nothing has loaded yet, so there is no history to walk back
            // through.
            if (webView != null && webView.getUrl() != null) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            } else {
                finish();
            }
            // Returning false without calling super keeps the default back handling from also
            // finishing the screen.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void onDestroy() {
        // Teardown is wrapped because web view calls can throw here; a failure is logged so
        // super.onDestroy still runs. Nulling the field makes onPause's null check skip it.
        try {
            if (webView != null) {
                webView.stopLoading();
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Throwable ex) {
            Logger.e("link", ex.getMessage());
        }
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * Methods called by page JavaScript as window.android.withdraw() and
     * window.android.closeWeb(). The web view runs them on its own thread, not the main thread.
     */
    final class WithdrawJsBridge {

        @JavascriptInterface
        public final void withdraw() {
            // Sets the result only and leaves the screen open; the page closes it separately
            // through closeWeb.
            setResult(RESULT_OK);
        }

        @JavascriptInterface
        public final void closeWeb() {
            finish();
        }
    }
}
