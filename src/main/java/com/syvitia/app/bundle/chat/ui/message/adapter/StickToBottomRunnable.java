/*
 * Wraps a ChatMsgAdapter so its updateStickToBottom can be posted or scheduled as a plain
 * Runnable.
 */
package com.syvitia.app.bundle.chat.ui.message.adapter;

public final class StickToBottomRunnable implements Runnable {
    final ChatMsgAdapter adapter;

    public StickToBottomRunnable(ChatMsgAdapter chatMsgAdapter) {
        this.adapter = chatMsgAdapter;
    }

    @Override
    public final void run() {
        this.adapter.updateStickToBottom();
    }
}
