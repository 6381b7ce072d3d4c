package com.syvitia.app.bundle.chat.ui.send;

import bolts.Task;

import com.syvitia.app.bundle.chat.core.listener.ChatMsgObserver;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;

/**
 * Receives each album message as its upload finishes. Null messages are ignored, and the rest are
 * handled by AlbumSendResultTask on Task.UI_THREAD_EXECUTOR.
 */
final class AlbumSendCallback implements ChatMsgObserver {
    final SendAlbumTask task;
    final ChatMsg[] msgs;

    AlbumSendCallback(SendAlbumTask task, ChatMsg[] msgs) {
        this.task = task;
        this.msgs = msgs;
    }

    @Override
    public void onChatMsgReady(ChatMsg chatMsg) {
        if (chatMsg == null) {
            return;
        }

        Task.call(new AlbumSendResultTask(this, chatMsg), Task.UI_THREAD_EXECUTOR);
    }
}
