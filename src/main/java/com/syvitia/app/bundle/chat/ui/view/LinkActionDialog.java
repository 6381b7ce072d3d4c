/*
 * A full-width dialog anchored at the bottom of the screen that offers actions on a link from a
 * chat message: call, mail, open, copy, or add a phone number to contacts. setLinkAndType has to
 * run before showDialog, which wires the click targets by layout id and shows the link without its
 * scheme prefix. Each click dismisses the dialog and passes a fixed action code, or the stored
 * type, to performAction. performAction strips the prefix and hands the rest to ClipboardUtil or
 * ChatBundleFacade; code 37 opens a second dialog with the contact-choice layout.
 */
package com.syvitia.app.bundle.chat.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvitia.app.bundle.chat.ChatBundleFacade;
import com.syvitia.app.framework.util.ClipboardUtil;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

/**
 * Desc 链接解析dialog
 */
public final class LinkActionDialog extends Dialog implements View.OnClickListener {
    private Window window = null;
    private Context mContext;
    private String link;
    /**
     * Code used by the call, mail and open buttons; performAction treats any value other than 37
     * to 40 by the link's prefix.
     */
    private int actionType;

    public LinkActionDialog(Context context) {
        super(context, R.style.DialogNormalStyle);
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * showDialog and every click read link, so this has to be called first.
     */
    public final void setLinkAndType(String link, int type) {
        this.link = link;
        this.actionType = type;
    }

    public final void showDialog(int layoutId) {
        setContentView(layoutId);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        TextView textView = null;
        // Every layout except the contact-choice one hides tv_copy first; the call, mail and url
        // branches then show it with the stripped link.
        if(layoutId != R.layout.dialog_link_callselect_operate) { // 非手机号 下拉列表
            textView = (TextView) findViewById(R.id.tv_copy);
            textView.setVisibility(View.GONE);
        }

        if (layoutId == R.layout.dialog_link_call_operate) { // 手机号 文本
            findViewById(R.id.ll_url_copy).setOnClickListener(this);
            textView.setVisibility(View.VISIBLE);
            textView.setText(link.replace("callto:", ""));
            findViewById(R.id.tv_callto).setOnClickListener(this);
            findViewById(R.id.tv_addcontact).setOnClickListener(this);
        } else if (layoutId == R.layout.dialog_link_mail_operate) { // 邮箱 邮件
            findViewById(R.id.ll_url_copy).setOnClickListener(this);
            textView.setVisibility(View.VISIBLE);
            textView.setText(link.replace("mailto:", ""));
            findViewById(R.id.tv_mailto).setOnClickListener(this);
        } else if (layoutId == R.layout.dialog_link_url_operate) { // 网址
            findViewById(R.id.ll_url_copy).setOnClickListener(this);
            textView.setVisibility(View.VISIBLE);
            textView.setText(link.replace("com.example.chat://message_private_url/?linkurl=", ""));
            findViewById(R.id.tv_linkto).setOnClickListener(this);
        } else if (layoutId == R.layout.dialog_link_callselect_operate) { // 手机号 下拉列表
            findViewById(R.id.tv_addcontactold).setOnClickListener(this);
            findViewById(R.id.tv_addcontactnew).setOnClickListener(this);
        }
        // x 0, y at the full screen height and the screen width together push the window against
        // the bottom edge, where the bottom slide animation plays.
        int height = DisplayUtil.getScreenHeight();

        window = getWindow();
        window.setWindowAnimations(R.style.DialogAnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = height;
        lp.width = DisplayUtil.getScreenWidth();
        onWindowAttributesChanged(lp);
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        show();
    }

    @Override
    public final void onClick(View view) {
        // Dismissed before acting, so for code 37 the contact-choice dialog replaces this one on
        // screen.
        dismiss();
        // Call, mail and open buttons reuse the stored actionType; the other buttons carry fixed
        // codes: 37 add contact, 40 new contact, 39 existing contact, 38 copy.
        if (view.getId() == R.id.tv_callto || view.getId() == R.id.tv_mailto || view.getId() == R.id.tv_linkto) {
            performAction(mContext, link, actionType);
        } else if (view.getId() == R.id.tv_addcontact) {
            performAction(mContext, link, 37);
        } else if (view.getId() == R.id.tv_addcontactnew) {
            performAction(mContext, link, 40);
        } else if (view.getId() == R.id.tv_addcontactold) {
            performAction(mContext, link, 39);
        } else if (view.getId() == R.id.tv_copy || view.getId() == R.id.ll_url_copy) {
            performAction(mContext, link, 38);
        }
    }

    /**
     * Overwrites the link field with the stripped value while it works, so this instance no longer
     * holds the original prefix afterwards.
     */
    private void performAction(Context context, String url, int actionSource) {
        link = url;
        switch (actionSource) {
        default:
            // With no matching code the prefix decides the action: "callto:" dials the number,
            // "mailto:" starts a mail, and anything else loses the private-url prefix and is
            // opened as a URL.
            if (link.startsWith("callto:")) {
                link = link.replace("callto:", "");
                ClipboardUtil.callPhone(context, link);
            } else {
                if (link.startsWith("mailto:")) {
                    link = link.replace("mailto:", "");
                    ClipboardUtil.sendMail(context, link);
                } else {
                    link = link.replace("com.example.chat://message_private_url/?linkurl=", "");
                    ChatBundleFacade.openUrl(context, null, link);
                }
            }
            break;
        case 38:
            // Copy strips whichever prefix leads, so the clipboard gets the bare number, address
            // or URL.
            if (link.startsWith("callto:")) {
                link = link.replace("callto:", "");
            }
            if (link.startsWith("mailto:")) {
                link = link.replace("mailto:", "");
            }
            link = link.replace("com.example.chat://message_private_url/?linkurl=", "");
            ClipboardUtil.copyText(context, link);
            break;
        case 37:
            link = link.replace("callto:", "");
            // The new dialog gets the number with "callto:" already removed; its two buttons send
            // codes 39 and 40 back through performAction.
            LinkActionDialog linkActionDialog = new LinkActionDialog(context);
            linkActionDialog.setLinkAndType(link, 37);
            linkActionDialog.showDialog(R.layout.dialog_link_callselect_operate);
            break;
        case 39:
            link = link.replace("callto:", "");
            ClipboardUtil.addToExistingContact(context, link);
            break;

        case 40:
            link = link.replace("callto:", "");
            ClipboardUtil.addNewContact(context, link);
            break;
        }
    }
}
