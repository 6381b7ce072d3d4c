/*
 * A WebChromeClient that shows a page's alert() as a native titled dialog and forwards load
 * progress and page titles to an optional WebViewLoadListener. The listener field has package
 * access and is filled in by BrowserWebView.setWebViewOnLoadListener.
 */
package com.syvitia.app.framework.wl.ui.widget.web;

import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.syvitia.app.framework.util.DialogUtil;
import com.pocketsocial.streamcraft.R;

public class BrowserWebChromeClient extends WebChromeClient {
    BrowserWebView.WebViewLoadListener listener;

    @Override
    public boolean onJsAlert(final WebView view, String url, String message, final JsResult result) {
        String title = view.getContext().getString(R.string.dlg_title_notice);
        // The dialog cannot be cancelled, so only the OK button closes it, and that button
        // confirms the JsResult. The page's alert call waits until then, and returning true keeps
        // the WebView from showing its own dialog.
        Dialog dialog = DialogUtil.showTitledDialog(view.getContext(), message, title, android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        result.confirm();
                    }
                });
        dialog.setCancelable(false);
        dialog.show();

        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The listener stays null until a load listener is set.
        if (listener != null) {
            listener.onProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (listener != null) {
            listener.setTitle(title);
        }
    }
}
