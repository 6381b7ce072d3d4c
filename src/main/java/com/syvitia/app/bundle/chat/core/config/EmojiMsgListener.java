/*
 * Fills a ChatMsg from an emoji element, putting emoji_key into md5 and emojiurl into file path.
 * ChatXmlUtil.buildEmojiXml writes emojiurl from the url field, so the value comes back in a
 * different field.
 */
package com.syvitia.app.bundle.chat.core.config;

import com.syvitia.util.xml.ResponseData;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.im.core.listener.DefaultResultListener;

public final class EmojiMsgListener extends DefaultResultListener {
    final ChatMsg chatMsg;

    public EmojiMsgListener(ChatMsg chatMsg) {
        this.chatMsg = chatMsg;
    }

    @Override
    public void onResult(ResponseData reader) {
        super.onResult(reader);
        if ("emoji".equalsIgnoreCase(reader.getName()) && chatMsg != null) {
            chatMsg.setMd5(reader.getAttributeValue("", "emoji_key"));
            chatMsg.setFilePath(reader.getAttributeValue("", "emojiurl"));
        }
    }
}
