/*
 * Listener task that hands a message list to a ChatDataListener through onChatDataLoaded, in the
 * second argument with the first left null. ChatNotifyManager.notifyPromptMessages creates and
 * dispatches it.
 */
package com.syvitia.app.bundle.chat.core.send;

import com.syvitia.app.bundle.chat.core.listener.ChatDataListener;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.task.EntityTask;

import java.util.List;

public final class ChatDataLoadedTask extends EntityTask {
    private final ChatNotifyManager owner;

    private final List list;

    public ChatDataLoadedTask(ChatNotifyManager owner, List list) {
        super();
        this.owner = owner;
        this.list = list;
    }

    @Override
    public final void handleItem(ContactDelegate contactDelegate) throws Exception {
        ((ChatDataListener) contactDelegate).onChatDataLoaded(null, list);
    }
}
