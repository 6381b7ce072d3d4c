/*
 * Event task passing type, code and text to each delegate's onMsgDeleted after a cast to
 * MessageEventListener. notifyRevokeMessageSuccess builds it with the server message id as type
 * and code 0.
 */
package com.syvitia.app.bundle.chat.core.send;

import com.syvitia.app.bundle.chat.core.listener.MessageEventListener;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.task.EntityTask;

public final class MsgDeletedTask extends EntityTask {

    final ChatMsgSender sender;
    final int type;
    final int code;
    final String text;

    public MsgDeletedTask(ChatMsgSender sender, int type, int code, String text) {
        this.sender = sender;
        this.type = type;
        this.code = code;
        this.text = text;
    }

    @Override
    public void handleItem(ContactDelegate contactDelegate) throws Exception {
        ((MessageEventListener) contactDelegate).onMsgDeleted(type, code, text);
    }
}
