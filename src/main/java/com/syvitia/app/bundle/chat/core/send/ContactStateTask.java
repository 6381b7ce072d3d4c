/*
 * Event task holding a user name and relation flag. When it runs, each delegate it reaches is cast
 * to MessageEventListener and receives onContactStateChanged with those values, so delegates must
 * implement that interface.
 */
package com.syvitia.app.bundle.chat.core.send;

import com.syvitia.app.bundle.chat.core.listener.MessageEventListener;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.task.EntityTask;

public final class ContactStateTask extends EntityTask {

    final ChatMsgSender sender;
    final String userName;
    final boolean relation;

    public ContactStateTask(ChatMsgSender sender, String userName, boolean relation) {
        this.sender = sender;
        this.userName = userName;
        this.relation = relation;
    }

    @Override
    public void handleItem(ContactDelegate contactDelegate) throws Exception {
        ((MessageEventListener) contactDelegate).onContactStateChanged(userName, relation);
    }
}
