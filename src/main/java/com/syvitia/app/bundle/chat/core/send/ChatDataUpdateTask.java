/*
 * Listener task that passes a list to onChatDataLoaded as its first argument with the second null,
 * the mirror of ChatDataLoadedTask. ChatNotifyManager.notifyNewMessages dispatches it with the
 * friends list.
 */
package com.syvitia.app.bundle.chat.core.send;

import com.syvitia.app.bundle.chat.core.listener.ChatDataListener;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.task.EntityTask;

import java.util.List;

public final class ChatDataUpdateTask extends EntityTask {
    private final ChatNotifyManager owner;

    private final List lis;

    public ChatDataUpdateTask(ChatNotifyManager owner, List list) {
        super();
        this.owner = owner;
        lis = list;
    }

    @Override
    public final void handleItem(ContactDelegate contactDelegate) throws Exception {
        ((ChatDataListener) contactDelegate).onChatDataLoaded(lis, null);
    }
}
