/*
 * Does the background work behind sendAlbum. It turns every image picked in ImagePicker into an
 * image message and uploads the set in one call, with AlbumSendCallback receiving each finished
 * message. Messages go into the view only while chatUser still matches the presenter's chat.
 */
package com.syvitia.app.bundle.chat.ui.send;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.framework.wl.ui.picker.ImagePicker;
import com.syvitia.app.framework.wl.ui.picker.PickedImage;
import com.syvitia.im.core.thread.AsyncTaskBase;

final class SendAlbumTask extends AsyncTaskBase {
    final ChatSendPresenter presenter;
    final boolean albumFlag;
    final String chatUser;

    SendAlbumTask(ChatSendPresenter presenter, Integer sendType, boolean imageFlag, String expectedUser) {
        super(sendType);

        this.presenter = presenter;
        this.albumFlag = true;
        this.chatUser = expectedUser;
    }

    @Override
    public Object runInBackground(Object param) {
        final int sendType = (Integer) param;
        // Paths and quality types are copied first because clearData empties the picker before any
        // message is created.
        int imageCount = ImagePicker.getInstance().getCount();
        String[] arrImagePath = new String[imageCount];
        Integer[] qualityTypes = new Integer[imageCount];
        ChatMsg[] arrMsg = new ChatMsg[imageCount];

        for (int i = 0; i < imageCount; ++i) {
            PickedImage pickedImage = ImagePicker.getInstance().getItem(i);
            arrImagePath[i] = pickedImage.path;
            // A format result of 1 forces quality type 0; any other image keeps the quality chosen
            // in the picker.
            if (com.syvitia.app.common.util.FileUtil.getImageFormat(arrImagePath[i]) == 1) {
                qualityTypes[i] = 0;
            } else {
                qualityTypes[i] = pickedImage.qualityType;
            }
        }

        ImagePicker.getInstance().clearData();
        ChatMsg chatMsg;
        for (int i = 0; i < imageCount; ++i) {
            // Messages are created even after a chat switch, and a null result stays null at its
            // index.
            chatMsg = ChatCoreService.getInstance().getChatImgModule().createChatImgMsg(presenter.myUserName, chatUser, arrImagePath[i], sendType, 1, qualityTypes[i]);
            arrMsg[i] = chatMsg;
            if (chatMsg != null && chatUser.equals(presenter.chatUserName)) {
                presenter.addMessageToView(chatMsg, true);
            }
        }

        // Paths and messages line up by index, and AlbumSendResultTask compares each result with
        // the last entry of arrMsg.
        ChatCoreService.getInstance().getChatImgModule().uploadMoreImages(arrImagePath, arrMsg, new AlbumSendCallback(this, arrMsg));

        return null;
    }

    @Override
    public void onResult(Object result) {
    }
}
