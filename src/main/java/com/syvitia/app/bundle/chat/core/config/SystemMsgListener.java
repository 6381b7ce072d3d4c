/*
 * Fills a ChatMsg from a system element. text becomes content, ImgUrl the file path and ExtenalUrl
 * the url, and JumpParam1, JumpParam2 and MoreText are packed into md5. JumpPage sets the jump
 * page code, which is -1 when absent or not convertible, and LinkFlag sets the width. onResult
 * does not call super.onResult first, unlike the sibling listeners.
 */
package com.syvitia.app.bundle.chat.core.config;

import android.text.TextUtils;

import com.syvitia.util.xml.ResponseData;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.im.core.listener.DefaultResultListener;
import com.syvitia.im.core.util.ConvertUtil;

public final class SystemMsgListener extends DefaultResultListener {
    final ChatMsg chatMsg;

    public SystemMsgListener(ChatMsg chatMsg) {
        this.chatMsg = chatMsg;
    }

    @Override
    public void onResult(ResponseData reader) {
        String name = reader.getName();
        if (!TextUtils.isEmpty(name) && "system".equalsIgnoreCase(name)) {
            ChatMsg msg = chatMsg;
            String text = reader.getAttributeValue("", "text");
            String image = reader.getAttributeValue("", "ImgUrl");
            String href = reader.getAttributeValue("", "ExtenalUrl");
            String jumpage = reader.getAttributeValue("", "JumpPage");
            String tag1 = reader.getAttributeValue("", "JumpParam1");
            String tag2 = reader.getAttributeValue("", "JumpParam2");
            String morestr = reader.getAttributeValue("", "MoreText");
            String imagestyle = reader.getAttributeValue("", "LinkFlag");
            if (!TextUtils.isEmpty(text)) {
                // Five plus signs in the text mark a line break and become CRLF.
                text = text.replace("+++++", "\r\n");
            }

            msg.setContent(text);
            // The parts are joined with ||| as separator, and string concatenation turns a null
            // part into the text null. For example, JumpParam1 a, JumpParam2 b and no MoreText
            // give a|||b|||null.
            msg.setMd5(tag1 + "|||" + tag2 + "|||" + morestr);
            msg.setUrl(href);
            msg.setFilePath(image);
            if (!TextUtils.isEmpty(jumpage)) {
                try {
                    msg.setJumpPageCode(ConvertUtil.toInt(jumpage));
                } catch (Throwable e) {
                    msg.setJumpPageCode(-1);
                }
            } else {
                msg.setJumpPageCode(-1);
            }
            // Without a LinkFlag, the width keeps its previous value.
            if (!TextUtils.isEmpty(imagestyle)) {
                try {
                    msg.setWidth(ConvertUtil.toInt(imagestyle));
                } catch (Throwable e) {
                    msg.setWidth(0);
                }
            }
        }
    }
}
