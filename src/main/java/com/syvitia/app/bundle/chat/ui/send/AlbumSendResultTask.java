/*
 * Handles one finished album message on the UI thread, reading presenter state through
 * callback.task. While a listener exists and the captured chat user still matches the presenter's
 * chat, any status other than 11 reports onTranslateResult(false). A status-16 message that is the
 * last entry of the album array adds one notice from createLimitedMessage for the whole album.
 */
package com.syvitia.app.bundle.chat.ui.send;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;

import java.util.concurrent.Callable;

final class AlbumSendResultTask implements Callable {
    final AlbumSendCallback callback;
    final ChatMsg msg;

    AlbumSendResultTask(AlbumSendCallback albumSendCallback, ChatMsg chatMsg) {
        this.callback = albumSendCallback;
        this.msg = chatMsg;
    }

    @Override
    public Object call() throws Exception {
        if (callback.task.presenter.listener != null && callback.task.chatUser.equals(callback.task.presenter.chatUserName)) {
            if (msg.getStatus() != 11) {
                callback.task.presenter.listener.onTranslateResult(msg.getClientMsgID(), false);
            }
        }

        if (callback.task.presenter.listener != null && msg.getStatus() == 16 && callback.msgs[callback.msgs.length - 1].getClientMsgID().equals(msg.getClientMsgID())) {
            callback.task.presenter.listener.onMsgInserted(ChatSendPresenter.createLimitedMessage(callback.task.presenter.onlineInfo.iMsgLimitedRet, callback.task.presenter.chatUserName));
        }

        return null;
    }
}
