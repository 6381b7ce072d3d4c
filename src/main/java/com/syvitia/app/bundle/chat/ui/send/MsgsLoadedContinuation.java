/*
 * Bolts continuation that hands the preceding task's message list to the presenter's listener as
 * loaded. A null task passes null, and the result itself may also be null, so onMsgsLoaded must
 * accept null.
 */
package com.syvitia.app.bundle.chat.ui.send;

import bolts.Continuation;
import bolts.Task;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;

import java.util.ArrayList;

public final class MsgsLoadedContinuation implements Continuation<ArrayList<ChatMsg>, Object> {
    final ChatMsgPresenter presenter;

    public MsgsLoadedContinuation(ChatMsgPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object then(Task<ArrayList<ChatMsg>> task) throws Exception {
        if (task != null) {
            presenter.listener.onMsgsLoaded(task.getResult());
        } else {
            presenter.listener.onMsgsLoaded(null);
        }
        return null;
    }
}
