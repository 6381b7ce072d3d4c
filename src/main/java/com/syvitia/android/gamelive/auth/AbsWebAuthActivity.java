/*
 * Base screen for web-based login: onCreate sets up the title bar, a progress bar and one web
 * view, then passes that view to setupWebView so subclasses can configure and load it. On API 17
 * and later the view is a BrowserWebView, otherwise a WebViewEx. useBrowserWebView records that
 * choice, and every later step branches on it. Both kinds of view drive the same progress bar, and
 * onDestroy tears down whichever view was made. A back press finishes the screen with
 * RESULT_CANCELED.
 */
package com.syvitia.android.gamelive.auth;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.web.BrowserWebView;
import com.syvitia.app.framework.wl.ui.widget.web.WebViewEx;
import com.pocketsocial.streamcraft.R;

public abstract class AbsWebAuthActivity extends BaseActivity<LifecycleHandler> {

    /**
     * Set once in onCreate and picks which of browserWebView or webView is live; the other field
     * stays null.
     */
    protected boolean useBrowserWebView;
    protected WebViewEx webView;
    private FrameLayout container;
    protected BrowserWebView browserWebView;
    /**
     * Package-private so WebLoadProgressListener can update it on the WebViewEx path.
     */
    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_wegame);
        titleBar.setBackClickFinish(this);

        titleBar.setTitleResId(R.string.live_login_title_third);

        progressBar = (ProgressBar) findViewById(R.id.browser_loadingBar);
        container = (FrameLayout)findViewById(R.id.fl_container);
        useBrowserWebView = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
        if (useBrowserWebView) {
            browserWebView = new BrowserWebView(this);
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            browserWebView.setLayoutParams(params);
            // Index 0 places the web view beneath any children the layout already put in the
            // container.
            container.addView(browserWebView, 0);
            browserWebView.initSettings();
            browserWebView.setWebViewOnLoadListener(new BrowserWebView.WebViewLoadListener() {

                @Override
                public void onProgress(int newProgress) {
                    // Values under 100 show the bar and advance it, so 40 shows it at 40, while
                    // 100 hides it.
                    if (newProgress < 100) {
                        progressBar.setProgress(newProgress);
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void setTitle(String title) {
                }
            });
        } else {
            webView = new WebViewEx(this);
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(params);
            container.addView(webView, 0);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setOnWebExLoadListener(new WebLoadProgressListener(this));
            // Only on this path, and only on API 19 and later, is the view switched to software
            // rendering.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
        // The subclass hook runs last, after the view is attached and its settings are applied.
        if (useBrowserWebView) {
            setupWebView((WebView) browserWebView, true);
        } else {
            setupWebView((WebView) webView, false);
        }
    }

    /**
     * Empty by default; subclasses override it to set up the view and load the login page. The
     * flag tells which class the view really is.
     */
    protected void setupWebView(WebView webView, boolean useBrowserWebView) {

    }

    @Override
    public void onDestroy() {

        // Picks the view made in onCreate. Both fields are nulled after teardown, so a second call
        // finds nothing to do.
        WebView currentWebView = useBrowserWebView ? browserWebView : webView;

        if (currentWebView != null) {

            currentWebView.stopLoading();

            currentWebView.removeAllViews();

            // The view is destroyed only after it is detached, and only when the container exists.
            if (container != null) {
                container.removeView(currentWebView);
                currentWebView.destroy();
            }

            webView = null;
            browserWebView = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event counts, not auto-repeats. The result is set before finish so
        // the caller sees a cancel, and super still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
