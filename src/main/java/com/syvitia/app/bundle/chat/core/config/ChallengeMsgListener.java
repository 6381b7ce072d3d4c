/*
 * Fills the ChatMsg given at construction from a challengeshare element, the counterpart of
 * ChatXmlUtil.buildChallengeShareXml. title becomes content, picurl the file url and challengeid
 * the md5 field.
 */
package com.syvitia.app.bundle.chat.core.config;

import com.syvitia.util.xml.ResponseData;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.im.core.listener.DefaultResultListener;

public final class ChallengeMsgListener extends DefaultResultListener {
    final ChatMsg chatMsg;

    public ChallengeMsgListener(ChatMsg chatMsg) {
        this.chatMsg = chatMsg;
    }

    @Override
    public void onResult(ResponseData reader) {
        super.onResult(reader);
        // No attribute is defaulted here; each value is stored as getAttributeValue returns it.
        if ("challengeshare".equalsIgnoreCase(reader.getName())) {
            String challengeId = reader.getAttributeValue("", "challengeid");
            String title = reader.getAttributeValue("", "title");
            String picUrl = reader.getAttributeValue("", "picurl");
            chatMsg.setContent(title);
            chatMsg.setFileUrl(picUrl);
            chatMsg.setMd5(challengeId);
        }
    }
}
