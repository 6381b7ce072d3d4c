/*
 * Clickable span with a resource-derived colour. A click hides the keyboard and opens a
 * LinkActionDialog chosen by the link's scheme: "callto:" gives type 36 with the call layout,
 * "mailto:" gives type 34 with the mail layout, and anything else gives type 35 with the URL
 * layout.
 */
package com.syvitia.app.bundle.chat.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.syvitia.app.bundle.chat.ui.view.LinkActionDialog;
import com.syvitia.app.framework.wl.ui.widget.ClickPreventableTextView;
import com.syvitia.app.framework.wl.ui.widget.spans.ColorClickableSpan;
import com.syvitia.util.KeyboardUtils;
import com.pocketsocial.streamcraft.R;

/***
 * 点击可选择拨号，发邮件
 */
public final class LinkOperateSpan extends ColorClickableSpan {
    private String link;
    private LinkActionDialog operateDialog;

    public LinkOperateSpan(Context context, String link, int linkColor) {
        super(ContextCompat.getColor(context, linkColor), false);
        this.link = link;
    }

    @Override
    public final void onClick(View widget) {
        if (widget instanceof ClickPreventableTextView){
            final ClickPreventableTextView textView = (ClickPreventableTextView)widget;
            // A click that arrives during a touch event is ignored; otherwise skipNextClick tells
            // the text view to drop its own click that follows.
            if (textView.inTouchEvent) {
                return;
            }
            textView.skipNextClick = true;
        }
        Context context = widget.getContext();
        if (context == null) return;

        // The cast requires the widget to live in an Activity context.
        KeyboardUtils.hideSoftInput(((Activity) context).getCurrentFocus());
        if (!TextUtils.isEmpty(link)) {

            // Only one dialog is kept; an earlier one is dismissed before a new one is built.
            if (operateDialog != null) {
                operateDialog.dismiss();
            }

            operateDialog = new LinkActionDialog(context);
            if (link.startsWith("callto:")) {
                operateDialog.setLinkAndType(link, 36);
                operateDialog.showDialog(R.layout.dialog_link_call_operate);
            } else if (link.startsWith("mailto:")) {
                operateDialog.setLinkAndType(link, 34);
                operateDialog.showDialog(R.layout.dialog_link_mail_operate);
            } else {
                operateDialog.setLinkAndType(link, 35);
                operateDialog.showDialog(R.layout.dialog_link_url_operate);
            }
        }
    }
}
