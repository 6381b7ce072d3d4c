/*
 * Builds a dialog for sharing a URL together with a message. It shows the page title and URL,
 * focuses the message box with the keyboard up, and on OK passes the url, the HtmlBean and the
 * trimmed message to the OnShareListener. When the HtmlBean has no image URL, loadLinkPreview
 * parses the page on SharedExecutor and, back on the UI thread, fills the bean and the image if
 * the dialog is still showing. The dismiss listener cancels that parse through its token source
 * and hides the keyboard.
 */
package com.syvitia.app.bundle.chat.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

import com.syvitia.app.common.model.HtmlBean;
import com.syvitia.app.common.util.HtmlParser;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.wl.executor.SharedExecutor;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.KeyboardUtils;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import java.util.concurrent.Callable;

public final class UrlShareDialogs {

    public interface OnShareListener {
        void onShare(String url, HtmlBean htmlBean, String message);
    }

    // 输入URL附加消息
    public static Dialog createShareDialog(Context context, final HtmlBean htmlBean, final String url, final OnShareListener listener) {
        View view = View.inflate(context, R.layout.dialog_url_share, null);
        TextView title = (TextView)view.findViewById(R.id.web_title_txt);
        final AvatarImageView avatarImageView = (AvatarImageView)view.findViewById(R.id.logo_img);
        final TextView contentTextView = (TextView)view.findViewById(R.id.content_txt);
        final EditText url1EditTextView = (EditText)view.findViewById(R.id.content_edit);
        title.setText(htmlBean.title);
        contentTextView.setText(htmlBean.url);
        url1EditTextView.requestFocus(); // 输入框获取光标
        KeyboardUtils.showSoftInput(url1EditTextView); // 立即显示输入法键盘
        // The OK handler trims the text, so a message of only spaces reaches the listener as an
        // empty string; the cancel button has no handler of its own.
        final Dialog dialog = DialogUtil.showCustomViewDialogRes(context, 0, view, R.string.btn_ok, R.string.btn_cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        final String message = url1EditTextView.getText().toString().trim();
                        if (listener != null) {
                            listener.onShare(url, htmlBean, message);
                        }

                    }
                }, null);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the edit box in the dialog take input-method focus,
        // which the soft keyboard shown above depends on.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Shows the bean's current image URL, or the default image when it is empty, before any
        // parse finishes.
        avatarImageView.showAvatarWithDefault(4, htmlBean.firstImgURL, null);
        CancellationTokenSource cts = null;
        if (TextUtils.isEmpty(htmlBean.firstImgURL)) { // 没有图片链接尝试解析
            cts = loadLinkPreview(dialog, avatarImageView, htmlBean);
        }
        // Final copy so the anonymous dismiss listener can capture it; it stays null when no parse
        // was started.
        final CancellationTokenSource finalCts = cts;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public final void onDismiss(final DialogInterface dialogInterface) {
                Logger.d("onDismiss");
                if (finalCts != null) {
                    finalCts.cancel();
                }

                // 隐藏键盘
                KeyboardUtils.hideSoftInput(url1EditTextView);
            }
        });
        return dialog;
    }

    // 解析分享链接
    private static CancellationTokenSource loadLinkPreview(final Dialog dialog, final AvatarImageView avatarImageView, final HtmlBean htmlBean) {

        // One token guards both the parse and the UI continuation; once cancelled on dismiss,
        // whichever has not started yet is skipped.
        final CancellationTokenSource cts = new CancellationTokenSource();
        final CancellationToken token = cts.getToken();

        final Context context = ActivityContextUtil.getActivityContext(avatarImageView.getContext());
        Task.call(new Callable<HtmlBean>() {
            @Override
            public HtmlBean call() throws Exception {
                return HtmlParser.parseUrl(context, htmlBean.url);
            }
        }, SharedExecutor.getExecutor(), token).continueWith(new Continuation<HtmlBean, Object>() {
            @Override
            public Object then(Task<HtmlBean> task) throws Exception {
                // A failed parse leaves the result null, so the bean and the image stay unchanged.
                HtmlBean parsed = task.getResult();
                // Copies title, host and description along with the image only while the dialog is
                // still showing, so the bean handed to the OK listener afterwards carries the
                // parsed fields.
                if (dialog != null && dialog.isShowing() && parsed != null && !TextUtils.isEmpty(parsed.firstImgURL)) {
                    htmlBean.firstImgURL = parsed.firstImgURL;
                    htmlBean.title = parsed.title;
                    htmlBean.host = parsed.host;
                    htmlBean.desc = parsed.desc;
                    avatarImageView.showAvatarWithDefault(4, htmlBean.firstImgURL, null);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR, token);
        return cts;
    }
}
