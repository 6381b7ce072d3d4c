/*
 * Fills a ChatMsg from a system element that carries a title. content becomes title and text
 * joined by |||, and md5 packs JumpParam1, JumpParam2 and MoreText the same way. ImgUrl goes to
 * file path and ExtenalUrl to url. Length is set to -1 each time.
 */
package com.syvitia.app.bundle.chat.core.config;

import android.text.TextUtils;

import com.syvitia.util.xml.ResponseData;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.im.core.listener.DefaultResultListener;
import com.syvitia.im.core.util.ConvertUtil;

public final class SystemTitleMsgListener extends DefaultResultListener {
    final ChatMsg chatMsg;

    public SystemTitleMsgListener(ChatMsg chatMsg) {
        this.chatMsg = chatMsg;
    }

    @Override
    public void onResult(ResponseData reader) {
        super.onResult(reader);
        String name = reader.getName();
        if (!TextUtils.isEmpty(name) && "system".equalsIgnoreCase(name)) {
            ChatMsg msg = chatMsg;
            String title = reader.getAttributeValue("", "title");
            String text = reader.getAttributeValue("", "text");
            String headImg = reader.getAttributeValue("", "ImgUrl");
            String linkUrl = reader.getAttributeValue("", "ExtenalUrl");
            String jumpPage = reader.getAttributeValue("", "JumpPage");
            String jumpParam1 = reader.getAttributeValue("", "JumpParam1");
            String jumpParam2 = reader.getAttributeValue("", "JumpParam2");
            String moreInfo = reader.getAttributeValue("", "MoreText");
            String width = reader.getAttributeValue("", "LinkFlag");

            msg.setLength(-1);
            msg.setUrl(linkUrl);
            msg.setFilePath(headImg);
            if (!TextUtils.isEmpty(text)) {
                text = text.replace("+++++", "\r\n");
            }
            // A missing title or text appears as the word null, so title null and text Hi give
            // null|||Hi.
            msg.setContent(title + "|||" + text);
            msg.setMd5(jumpParam1 + "|||" + jumpParam2 + "|||" + moreInfo);
            // Only a null LinkFlag maps to 0 here, while an empty one is passed to
            // ConvertUtil.toInt.
            msg.setWidth(null == width ? 0 : ConvertUtil.toInt(width));
            // Without a JumpPage the jump page code keeps its previous value, whereas
            // SystemMsgListener sets -1.
            if (!TextUtils.isEmpty(jumpPage)) {
                msg.setJumpPageCode(ConvertUtil.toInt(jumpPage));
            }
        }
    }
}
