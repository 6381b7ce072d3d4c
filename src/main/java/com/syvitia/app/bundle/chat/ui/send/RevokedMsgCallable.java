/*
 * Marks a recalled message in a list: the first entry whose server id matches is changed in place
 * to type 23 with the given content, and its file path and md5 are set to null. Returns that
 * entry, or null when nothing matches, so an empty list always gives null.
 */
package com.syvitia.app.bundle.chat.ui.send;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;

import java.util.List;
import java.util.concurrent.Callable;

public final class RevokedMsgCallable implements Callable {
    final ChatMsgPresenter presenter;
    final String content;
    final List msgs;
    final long serverMsgId;

    public RevokedMsgCallable(ChatMsgPresenter presenter, List list, long msgId, String content) {
        this.presenter = presenter;
        this.msgs = list;
        this.serverMsgId = msgId;
        this.content = content;
    }

    @Override
    public Object call() throws Exception {
        for (ChatMsg chatMsg : (List<ChatMsg>)msgs) {
            if (serverMsgId == chatMsg.getServerMsgID()) {
                chatMsg.setMsgType(23);
                chatMsg.setContent(content);
                chatMsg.setFilePath(null);
                chatMsg.setMd5(null);
                return chatMsg;
            }
        }
        return null;
    }
}
