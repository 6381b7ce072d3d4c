package com.syvitia.app.bundle.chat;

import android.content.Context;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.notify.NotifierManager;
import com.syvitia.im.core.EventCenter;

import java.util.Collections;

/**
 * Takes chat message events from the core's event center and shows them in the chat notification.
 */
public final class ChatEventListener implements EventCenter.Listener<ChatMsg> {

    private final Context context;

    public ChatEventListener(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void onEvent(ChatMsg msg) {
        NotifierManager.getChatNotifier(context).notifyMessages(
                Collections.singletonList(msg.getChatFriend()), Collections.singletonList(msg));
    }
}
