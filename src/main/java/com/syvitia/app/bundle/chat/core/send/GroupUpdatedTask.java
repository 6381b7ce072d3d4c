/*
 * Event task holding a group id and text. When it runs, each delegate it reaches is cast to
 * MessageEventListener and receives onGroupUpdated with those values, so delegates must implement
 * that interface.
 */
package com.syvitia.app.bundle.chat.core.send;

import com.syvitia.app.bundle.chat.core.listener.MessageEventListener;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.task.EntityTask;

public final class GroupUpdatedTask extends EntityTask {

    final ChatMsgSender sender;
    final long id;
    final String text;

    public GroupUpdatedTask(ChatMsgSender sender, long id, String text) {
        this.sender = sender;
        this.id = id;
        this.text = text;
    }

    @Override
    public void handleItem(ContactDelegate contactDelegate) throws Exception {
        ((MessageEventListener) contactDelegate).onGroupUpdated(id, text);
    }
}
