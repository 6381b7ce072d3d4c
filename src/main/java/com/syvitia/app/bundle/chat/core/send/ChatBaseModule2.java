package com.syvitia.app.bundle.chat.core.send;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.module.MultiModule;

/**
 * Base of the chat modules that ChatCoreService loads: each keeps its listeners of type T and
 * reaches the other chat modules through the service it is attached to.
 */
public class ChatBaseModule2<T extends ContactDelegate> extends MultiModule<T, ChatCoreService> {

    public final ChatCoreService getChatCoreService() {
        return getManager();
    }
}
