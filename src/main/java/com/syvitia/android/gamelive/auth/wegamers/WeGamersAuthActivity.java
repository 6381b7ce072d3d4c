/*
 * Hosts a web login page and turns the page's JavaScript calls into an activity result for whoever
 * started it. start launches the screen for a result. onCreate loads the login URL for the current
 * language into whichever web view the base class prepared. setupWebView registers one of two
 * bridge objects under the same JavaScript name. Each bridge ends the activity with RESULT_OK:
 * back sends IS_SUCCESS false, and login sends IS_SUCCESS true plus TOKEN, so callers must check
 * IS_SUCCESS rather than the result code.
 */
package com.syvitia.android.gamelive.auth.wegamers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.syvitia.android.gamelive.auth.AbsWebAuthActivity;
import com.syvitia.app.common.AppUrls;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.Logger;

public class WeGamersAuthActivity extends AbsWebAuthActivity {
    private final String TAG = WeGamersAuthActivity.class.getSimpleName();

    /**
     * The outcome arrives in the caller's onActivityResult under the requestCode given here.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, WeGamersAuthActivity.class), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // useBrowserWebView, browserWebView and webView are inherited, and they are read only
        // after super.onCreate has run.
        String url = AppUrls.getLoginUrl(SystemConfig.getLanguage());
        if (useBrowserWebView) {
            browserWebView.loadUrl(url);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public final void setupWebView(WebView webView, boolean ver5Plus) {
        super.setupWebView(webView, ver5Plus);
        // ver5Plus only picks which bridge class is registered; apart from their log tags the two
        // bridges behave the same, so the page sees one API either way.
        if (ver5Plus) {
            // Only methods marked with JavascriptInterface are reachable from the page on newer
            // platform versions, and WebView calls them on its own background thread rather than
            // the UI thread.
            webView.addJavascriptInterface(new JellyBridge(), "GameLive");
        } else {
            webView.addJavascriptInterface(new ExBridge(), "GameLive");
        }
    }

    final class JellyBridge {
        @JavascriptInterface
        public final void back() {
            Logger.d(TAG, "Jelly_back");
            Intent data = new Intent();
            // Backing out still reports RESULT_OK; failure is signalled only by the IS_SUCCESS
            // extra.
            data.putExtra("IS_SUCCESS", false);
            setResult(RESULT_OK, data);
            finish();
        }

        @JavascriptInterface
        public final void login(String token) {
            Logger.d(TAG, "Jelly_token received");
            // Records a statistics event before the result is set and the screen closes.
            StatisticsAgent.getInstance().onEvent("01010013");
            Intent data = new Intent();
            data.putExtra("IS_SUCCESS", true);
            // The token is not checked here, so a null or empty value from the page reaches the
            // caller unchanged.
            data.putExtra("TOKEN", token);
            setResult(RESULT_OK, data);
            finish();
        }

        @JavascriptInterface
        public final String user() {
            Logger.d(TAG, "Jelly_user");
            return "";
        }
    }

    /**
     * Mirrors JellyBridge for the other setupWebView branch; a change to one bridge needs the same
     * change in the other to keep the page API identical.
     */
    final class ExBridge {
        @JavascriptInterface
        public final void back() {
            Logger.d(TAG, "Ex_back");
            Intent data = new Intent();
            data.putExtra("IS_SUCCESS", false);
            setResult(RESULT_OK, data);
            finish();
        }

        @JavascriptInterface
        public final void login(String token) {
            Logger.d(TAG, "Ex_token received");
            StatisticsAgent.getInstance().onEvent("01010013");
            Intent data = new Intent();
            data.putExtra("IS_SUCCESS", true);
            data.putExtra("TOKEN", token);
            setResult(RESULT_OK, data);
            finish();
        }

        @JavascriptInterface
        public final String user() {
            Logger.d(TAG, "Ex_user");
            return "";
        }
    }

}
