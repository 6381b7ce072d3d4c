/*
 * Does the background work behind sendImage. It makes a screen-sized copy, creates and shows the
 * message, sends it with the current limit code, then deletes the caller's file. onResult reacts
 * to the returned message only while the same chat is shown.
 */
package com.syvitia.app.bundle.chat.ui.send;

import android.text.TextUtils;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.send.ChatImgModule;
import com.syvitia.im.core.thread.AsyncTaskBase;
import com.syvitia.util.FileUtil;

import java.io.File;

final class SendImageTask extends AsyncTaskBase {
    final ChatSendPresenter presenter;
    final String imagePath;
    final boolean forceSend;
    final boolean skipCheck;
    final String chatUser;
    final int sendType;

    SendImageTask(ChatSendPresenter presenter, String imagePath, boolean forceSend, boolean skipCheck, String chatUser, int sendType) {
        this.presenter = presenter;
        this.imagePath = imagePath;
        this.forceSend = true;
        this.skipCheck = false;
        this.chatUser = chatUser;
        this.sendType = 1;
    }

    @Override
    public void onResult(Object result) {
        ChatMsg chatMsg = (ChatMsg) result;
        if (presenter.listener != null && chatUser.equals(presenter.chatUserName)) {
            if (chatMsg.getStatus() != 11) {
                presenter.listener.onTranslateResult(chatMsg.getClientMsgID(), false);
            }
            if (chatMsg.getStatus() == 16) {
                presenter.listener.onMsgInserted(ChatSendPresenter.createLimitedMessage(presenter.onlineInfo.iMsgLimitedRet, presenter.chatUserName));
            }
        }
    }

    @Override
    public Object runInBackground(Object param) {
        String sendImagePath = imagePath;
        // The copy is scaled to the screen size. When saving returns null or "", the original path
        // is sent.
        String newImagePath = com.syvitia.app.common.util.FileUtil.saveImageToGallery(presenter.getAppContext(), imagePath, presenter.screenWidth, presenter.screenHeight);
        if (!TextUtils.isEmpty(newImagePath)) {
            sendImagePath = newImagePath;
        }
        ChatImgModule chatImgModule = ChatCoreService.getInstance().getChatImgModule();

        // No client id is given here, and the quality type is 0.
        ChatMsg chatMsg = chatImgModule.createChatImgMsgWithPath(null, presenter.myUserName, chatUser, sendImagePath, 1, 1, 0);
        if (chatMsg != null && chatUser.equals(presenter.chatUserName)) {
            presenter.addMessageToView(chatMsg, true);
        }

        // The limit code is handed to the image module right before sending, so the module uses
        // the latest onlineInfo.
        chatImgModule.setMsgLimitedRet(presenter.onlineInfo.iMsgLimitedRet);
        chatImgModule.sendImageMsg(chatMsg, 1, sendImagePath, false);

        // The file at the original imagePath is deleted after sendImageMsg returns, so callers
        // must not rely on that file afterwards.
        FileUtil.deleteFile(new File(imagePath), false);
        return chatMsg;
    }
}
