/*
 * Fills the ChatMsg given at construction from a cardmsg element, reusing its generic fields.
 * username goes to content, nickname to file path and avatarurl to url, while isOfficial, gender
 * and age go to length, height and seq. ChatXmlUtil.buildCardXml writes these fields back under
 * the same names.
 */
package com.syvitia.app.bundle.chat.core.config;

import android.text.TextUtils;

import com.syvitia.util.xml.ResponseData;
import com.syvitia.util.Logger;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.im.core.listener.DefaultResultListener;
import com.syvitia.im.core.util.ConvertUtil;

public final class CardMsgListener extends DefaultResultListener {
    final ChatMsg chatMsg;

    public CardMsgListener(ChatMsg chatMsg) {
        this.chatMsg = chatMsg;
    }

    @Override
    public void onResult(ResponseData reader) {
        super.onResult(reader);
        String name = reader.getName();
        if (!TextUtils.isEmpty(name) && "cardmsg".equalsIgnoreCase(name)) {
            ChatMsg msg = this.chatMsg;
            String strUserName = reader.getAttributeValue("", "username");
            String strNickname = reader.getAttributeValue("", "nickname");
            String strIsOfficial = reader.getAttributeValue("", "isOfficial");
            String strGender = reader.getAttributeValue("", "gender");
            String strAge = reader.getAttributeValue("", "age");
            String strImgUrl = reader.getAttributeValue("", "avatarurl");
            msg.setContent(strUserName);
            msg.setFilePath(strNickname);
            msg.setUrl(strImgUrl);
            // The conversions run in order and the first failure skips the rest. A non-numeric
            // gender leaves length set and seq unchanged, and the text fields above are already
            // applied by then.
            try {
                msg.setLength(ConvertUtil.toInt(strIsOfficial));
                msg.setHeight(ConvertUtil.toInt(strGender));
                msg.setSeq(Long.parseLong(strAge));
            } catch (Throwable e) {
                Logger.e("ChatXmlUtil parseFriendCardMsg:" + e.getMessage());
            }
        }
    }
}
