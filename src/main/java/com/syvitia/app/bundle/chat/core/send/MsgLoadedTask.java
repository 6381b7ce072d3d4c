/*
 * Event task holding a chat friend, a count and a page. When it runs, each delegate it reaches is
 * cast to MessageEventListener and receives onMsgLoaded with those values, so delegates must
 * implement that interface.
 */
package com.syvitia.app.bundle.chat.core.send;

import com.syvitia.app.bundle.chat.core.listener.MessageEventListener;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.task.EntityTask;

public final class MsgLoadedTask extends EntityTask {

    final ChatMsgSender sender;
    final String friend;
    final int count;
    final int page;

    public MsgLoadedTask(ChatMsgSender sender, String friend, int count, int page) {
        this.sender = sender;
        this.friend = friend;
        this.count = count;
        this.page = page;
    }

    @Override
    public void handleItem(ContactDelegate contactDelegate) throws Exception {
        ((MessageEventListener) contactDelegate).onMsgLoaded(friend, count, page);
    }
}
