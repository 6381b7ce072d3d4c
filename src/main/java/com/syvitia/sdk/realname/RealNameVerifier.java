/*
 * Shows a verification web page inside a dialog. On creation the nested dialog inflates its panel,
 * finds a back button, a progress bar and a WebView, and starts one page load. Links followed in
 * the page stay in the same WebView, the bar tracks each load, and the back button dismisses the
 * dialog.
 */
package com.syvitia.sdk.realname;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pocketsocial.streamcraft.R;

public final class RealNameVerifier {

    /**
     * Both the class and its constructor lack public access, so the dialog can only be built from
     * within this package.
     */
    static final class VerificationDialog extends Dialog implements View.OnClickListener{

        private RelativeLayout backButton;
        private WebView webView;
        private ProgressBar progressBar;

        @Override
        protected final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.real_name_verification_panel);
            // These lookups must come after setContentView, because before it the dialog has no
            // views and each lookup would return null.
            backButton = (RelativeLayout) findViewById(R.id.rl_back);
            progressBar = (ProgressBar) findViewById(R.id.pb_web_content_load_progress);
            webView = (WebView) findViewById(R.id.wv_auth_content);
            backButton.setOnClickListener(this);

            webView.setWebViewClient(new WebViewClient(){

                @Override
                public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            webView.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // At 100 the bar is hidden. Any lower value shows it again if it was hidden,
                    // so a later load, such as one started by a clicked link, brings it back
                    // before its progress is set.
                    if(newProgress == 100){
                        progressBar.setVisibility(View.GONE);
                    }else{
                        if(progressBar.getVisibility() == View.GONE)
                            progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
            // Key, member and game ids are never filled in here, so they are sent as "null"
            webView.loadUrl("https://realname.example/cn/user?signed_key=" + (String) null
                    + "&m_id=" + (String) null
                    + "&g_id=" + (String) null);
        }

        @Override
        protected final void onStart() {
            super.onStart();
        }

        @Override
        public final void onClick(View v) {
            if (v.getId() == R.id.rl_back) {
                dismiss();
            }
        }

        protected VerificationDialog(Context context) {
            super(context);
        }
    }
}
