/*
 * Turns a linkmsg element written by ChatXmlUtil.buildLinkXml into an HtmlBean and renders it
 * through ChatDBHelper.buildLinkText. The rendered text goes into the file path of the ChatMsg
 * given at construction, the page url into content and the preview image url into url.
 */
package com.syvitia.app.bundle.chat.core.config;

import android.text.TextUtils;

import com.syvitia.util.xml.ResponseData;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.db.ChatDBHelper;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.common.model.HtmlBean;
import com.syvitia.im.core.listener.DefaultResultListener;

public final class LinkMsgListener extends DefaultResultListener {
    final ChatMsg chatMsg;

    public LinkMsgListener(ChatMsg chatMsg) {
        this.chatMsg = chatMsg;
    }

    @Override
    public void onResult(ResponseData reader) {
        super.onResult(reader);
        String name = reader.getName();
        if (!TextUtils.isEmpty(name) && "linkmsg".equalsIgnoreCase(name)) {
            String htmlUrl = reader.getAttributeValue("", "htmlUrl");
            String htmlHost = reader.getAttributeValue("", "htmlHost");
            String htmlDes = reader.getAttributeValue("", "htmlDes");
            String htmlTitle = reader.getAttributeValue("", "htmlTitle");
            String htmlImUrl = reader.getAttributeValue("", "htmlImUrl");

            // The bean gathers all five attributes so buildLinkText can work from one object. Only
            // the rendered text is kept on the message, not the bean.
            HtmlBean bean = new HtmlBean();
            bean.firstImgURL = htmlImUrl;
            bean.desc = htmlDes;
            bean.title = htmlTitle;
            bean.url = htmlUrl;
            bean.host = htmlHost;

            ChatMsg msg = this.chatMsg;
            ChatCoreService.getInstance().getChatDBHelper();
            msg.setFilePath(ChatDBHelper.buildLinkText(bean));
            msg.setContent(htmlUrl);
            msg.setUrl(htmlImUrl);
        }
    }
}
