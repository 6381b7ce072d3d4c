/*
 * Holds the per-list message-type registry and the ChatItemContext that holders share.
 * getItemForMsg resolves a message to its factory, using key 85 as the fallback. The state's
 * handler posts to the main thread.
 */
package com.syvitia.app.bundle.chat.ui.message;

import android.os.Handler;
import android.os.Looper;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.ui.state.ChatItemContext;
import com.syvitia.app.bundle.chat.ui.adapter2.ChatItemFactory;

public final class ChatSession {
    public ChatItemRegistry itemRegistry = new ChatItemRegistry();
    public ChatItemContext state = new ChatItemContext();

    public ChatSession() {
        // Bound to the main looper, so anything posted through state.mHandler runs on the UI
        // thread, whichever thread built the session.
        this.state.mHandler = new Handler(Looper.getMainLooper());
    }

    public final ChatItemFactory getItemForMsg(ChatMsg chatMsg) {
        if (chatMsg == null) {
            // A null message gets the key-85 default item.
            return this.itemRegistry.adapters.get(85);
        }
        ChatItemFactory chatItemFactory = this.itemRegistry.adapters.get(chatMsg.getMsgType().intValue());
        // unknown message types fall back to the default item
        return chatItemFactory == null ? this.itemRegistry.adapters.get(85) : chatItemFactory;
    }

    /**
     * Sets isAutoTranslateOn to true. resumeState sets it back to false, and
     * ChatMsgAdapter.updateTouchState picks between the two.
     */
    public final void pauseState() {
        this.state.isAutoTranslateOn = true;
    }

    public final void resumeState() {
        this.state.isAutoTranslateOn = false;
    }
}
