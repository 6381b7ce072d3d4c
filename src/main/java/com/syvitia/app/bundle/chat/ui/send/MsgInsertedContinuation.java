/*
 * Bolts continuation that takes the preceding task's ChatMsg result and, when non-null, reports it
 * to the presenter's listener as inserted; null results are ignored.
 */
package com.syvitia.app.bundle.chat.ui.send;

import bolts.Continuation;
import bolts.Task;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;

public final class MsgInsertedContinuation implements Continuation {
    final ChatMsgPresenter presenter;

    public MsgInsertedContinuation(ChatMsgPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object then(Task task) throws Exception {
        ChatMsg chatMsg = (ChatMsg) task.getResult();
        if (chatMsg != null) {
            presenter.listener.onMsgInserted(chatMsg);
        }
        return null;
    }
}
