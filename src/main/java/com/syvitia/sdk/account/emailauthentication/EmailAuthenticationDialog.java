/*
 * Shows a web page in a dialog for e-mail authentication and closes itself when the page asks.
 * onCreate binds the back bar, progress bar and WebView from the web_viewer layout, then installs
 * a client that keeps navigation inside the WebView and watches for an iggsdk: callback URL, and a
 * chrome client that drives the progress bar. The back bar's click listener is this dialog, so
 * onClick dismisses it.
 */
package com.syvitia.sdk.account.emailauthentication;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pocketsocial.streamcraft.R;

public final class EmailAuthenticationDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout backLayout;
    private ImageView backIcon;
    private WebView webView;
    private ProgressBar progressBar;

    @Override

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.web_viewer);
        this.backLayout = (RelativeLayout)this.findViewById(R.id.rl_back);
        this.backIcon = (ImageView)this.findViewById(R.id.iv_back);
        this.progressBar = (ProgressBar)this.findViewById(R.id.pb_web_content_load_progress);
        this.webView = (WebView)this.findViewById(R.id.wv_auth_content);
        // The values 0 and 8 passed to setVisibility here and below are View.VISIBLE and
        // View.GONE.
        this.backLayout.setVisibility(0);
        this.backIcon.setBackgroundResource(0);
        this.backLayout.setOnClickListener(this);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri;
                if ((uri = Uri.parse(url)).getScheme().equals("iggsdk")) {
                    if (uri.getAuthority().equals("account.emailauthentication") && uri.getPath().replace("/", "").equals("close_actived_dialog")) {
                        EmailAuthenticationDialog.this.dismiss();
                    }

                    return true;
                } else {
                    // Other URLs load in this same WebView rather than in an outside browser.
                    view.loadUrl(url);
                    return true;
                }
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // At 100 the bar is hidden; any lower value shows it again if hidden and sets its
                // progress, so a new load after a finished one brings the bar back.
                if (progress == 100) {
                    EmailAuthenticationDialog.this.progressBar.setVisibility(8);
                } else {
                    if (EmailAuthenticationDialog.this.progressBar.getVisibility() == 8) {
                        EmailAuthenticationDialog.this.progressBar.setVisibility(0);
                    }

                    EmailAuthenticationDialog.this.progressBar.setProgress(progress);
                }

                super.onProgressChanged(view, progress);
            }
        });
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(
                    DialogInterface dialog) {
            }
        });
        this.webView.loadUrl(null);
    }

    @Override
    protected final void onStart() {
        super.onStart();
    }

    @Override
    public final void onClick(View view) {
        // Clicks from any other view id are ignored.
        if (view.getId() == R.id.rl_back) {
            this.dismiss();
        }

    }

    protected EmailAuthenticationDialog(Context context) {
        super(context);
    }

    public interface DismissResult {
    }
}
