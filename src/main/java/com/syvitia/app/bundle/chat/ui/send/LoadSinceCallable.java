/*
 * Loads a user's messages since a timestamp from the chat database and formats them through the
 * presenter, for running as a task. Formatting resets and advances the presenter's shared
 * timestamp state. A null result passes through unformatted.
 */
package com.syvitia.app.bundle.chat.ui.send;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class LoadSinceCallable implements Callable<ArrayList<ChatMsg>> {
    final ChatMsgPresenter presenter;
    final long timestamp;
    final String userName;

    public LoadSinceCallable(ChatMsgPresenter presenter, String userName, long timestamp) {
        this.presenter = presenter;
        this.userName = userName;
        this.timestamp = timestamp;
    }

    @Override
    public ArrayList<ChatMsg> call() throws Exception {
        ArrayList<ChatMsg> sinceMsgs = ChatCoreService.getInstance().getChatDBHelper().loadMsgsSince(userName, timestamp);
        this.presenter.formatMsgs(sinceMsgs);
        return sinceMsgs;
    }
}
