/*
 * Runs in the background for sendPhoto. It creates an image message with the given client id and
 * quality and shows it only while the same chat is open. It then starts the upload and returns the
 * message so the UI-thread continuation can check its status.
 */
package com.syvitia.app.bundle.chat.ui.send;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;

import java.util.concurrent.Callable;

final class SendPhotoTask implements Callable {
    final ChatSendPresenter presenter;
    final String clientMsgId;
    final String chatUser;
    final String imagePath;
    final int sendType;
    final int quality;

    SendPhotoTask(ChatSendPresenter presenter, String clientMsgId, String chatUser, String imagePath, int sendType, int quality) {
        this.presenter = presenter;
        this.clientMsgId = clientMsgId;
        this.chatUser = chatUser;
        this.imagePath = imagePath;
        this.sendType = 1;
        this.quality = quality;
    }

    @Override
    public Object call() throws Exception {
        final ChatMsg msg = ChatCoreService.getInstance().getChatImgModule().createChatImgMsgWithPath(clientMsgId, presenter.myUserName, chatUser, imagePath, 1, 1, quality);
        if (chatUser.equals(presenter.chatUserName)) {
            presenter.addMessageToView(msg, true);
        }

        // The upload starts whether or not the chat has changed; only the view update depends on
        // that.
        ChatCoreService.getInstance().getChatImgModule().uploadImage(msg, 1, imagePath);
        return msg;
    }
}
