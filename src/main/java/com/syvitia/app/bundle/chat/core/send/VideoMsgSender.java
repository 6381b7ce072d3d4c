/*
 * Sends and receives video messages. A new message is stored first. Its thumbnail and video are
 * then uploaded as two transfers whose callbacks share the same ChatMsg, and in onUploadSuccess
 * whichever finishes second builds the video XML and sends it. Upload keys are the client message
 * id prefixed with 3 for the thumbnail and 5 for the video, and cancelVideoTransfers reuses those
 * keys. Downloads go through CardMsgHelper, and status and progress changes reach
 * MessageEventListener instances through dispatch and executeAsync.
 */
package com.syvitia.app.bundle.chat.core.send;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.config.ChatXmlUtil;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.listener.MessageEventListener;
import com.syvitia.app.bundle.chat.core.receive.MessageProcessor;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.app.bundle.chat.ui.download.VideoThumbnailHelper;
import com.syvitia.app.common.util.ImageUtils;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.upload.S3Transfer;
import com.syvitia.im.core.module.upload.S3UploadManager;
import com.syvitia.im.core.module.upload.UploadCallback;
import com.syvitia.im.core.task.EntityContinuation;
import com.syvitia.im.core.task.EntityTask;
import com.syvitia.im.core.util.OkHttpDownloader;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.Validator;

import java.io.File;
import java.util.concurrent.Callable;

public class VideoMsgSender extends ChatBaseModule<MessageEventListener> {
    /**
     * Builds a type-11 message, fills size and dimensions, and saves it. It then either marks it
     * failed when logged out or starts whichever uploads are still needed. The message is returned
     * in every case.
     */
    public final ChatMsg createVideoMsg(String fileThumb, long timeStamp, String chatFriend, int videoTimeLength, String path, String fileVideo) {
        ChatMsg chatMsg = MessageProcessor.getInstance().createMsg(chatFriend, timeStamp, 11, fileThumb, path, fileVideo);
        chatMsg.setLength(videoTimeLength);
        // Decodes a scaled, rotation-corrected copy of the image at path only to read its width
        // and height.
        Bitmap bitmap = ImageUtils.decodeFileScaled(path, 180, 300, ImageUtils.readExifRotation(path));
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = null;
        }
        if (bitmap != null) {
            chatMsg.setWidth(bitmap.getWidth());
            chatMsg.setHeight(bitmap.getHeight());
            bitmap.recycle();
        }
        chatMsg.setVideoFileSize(FileUtil.getFileSize(fileVideo));
        chatMsg.setGroupMemberName(ModuleManager.getInstance().getAccountInfo().getUserName());
        chatMsg.setNickName(nickName);
        // Saved before any upload starts, so later updateMsg and status calls refer to a stored
        // message.
        getChatStore().saveChatMsg(chatMsg, false, true);
        int sendErrCode = 0;
        if (!ChatCoreService.getLoginModule().isLogined()) {
            sendErrCode = getSendErrorCode();
        } else {
            if (TextUtils.isEmpty(chatMsg.getFileThumbUrl())) {
                // The thumbnail upload reads the file at path, the same file measured above.
                S3UploadManager.uploadFile("3" + chatMsg.getClientMsgID(), new File(path), 3, new VideoTransferListener(chatMsg, false));
            }
            if (TextUtils.isEmpty(chatMsg.getFileUrl())) {
                S3UploadManager.uploadFile("5" + chatMsg.getClientMsgID(), new File(fileVideo), 5, new VideoTransferListener(chatMsg, true));
            }
            // With both URLs already present, progress is reported complete and the message is
            // sent at once, without upload callbacks.
            if (!TextUtils.isEmpty(chatMsg.getFileThumbUrl()) && !TextUtils.isEmpty(chatMsg.getFileUrl())) {
                // The file length is cast to int and used as both done and total.
                int fileLength = (int) new File(chatMsg.getFilePath()).length();
                notifyVideoProgress(chatMsg.getClientMsgID(), fileLength, fileLength);
                sendMsg(chatMsg, 3);
            }
        }
        if (sendErrCode != 0) {
            // -10001 maps to status 16; any other nonzero code maps to 13.
            if (sendErrCode == -10001) {
                chatMsg.setStatus(16);
            } else {
                chatMsg.setStatus(13);
            }
            getChatStore().updateMsgStatus(chatMsg.getChatFriend(), chatFriend, chatMsg.getStatus().intValue());
        }
        return chatMsg;
    }

    /**
     * Callback for one of the two uploads. isFile is true for the video and false for the
     * thumbnail, and both instances change the same ChatMsg.
     */
    final class VideoTransferListener implements UploadCallback {
        ChatMsg chatMsg;
        boolean isFile;

        public VideoTransferListener(ChatMsg chatMsg, boolean isFile) {
            this.chatMsg = chatMsg;
            this.isFile = isFile;
        }

        @Override
        public final void onUploadSuccess(String key, String url) {
            if (this.isFile) {
                this.chatMsg.setFileUrl(url);
                this.chatMsg.setUrl(url);
                // If the thumbnail URL is already set, the message now has both URLs and is sent;
                // otherwise only the new URL is saved and the send is left to the thumbnail
                // callback.
                if (!TextUtils.isEmpty(this.chatMsg.getFileThumbUrl())) {
                    saveVideoMsg();
                    return;
                } else {
                    VideoMsgSender.this.getChatStore().updateMsg(this.chatMsg);
                    return;
                }
            }
            // Thumbnail path: the mirror of the video case, sending only once the video URL
            // exists.
            this.chatMsg.setFileThumbUrl(url);
            if (!TextUtils.isEmpty(this.chatMsg.getFileUrl())) {
                saveVideoMsg();
            } else {
                VideoMsgSender.this.getChatStore().updateMsg(this.chatMsg);
            }
        }

        /**
         * Writes the video XML built from both URLs into the message, saves it and sends it as
         * type 3.
         */
        private void saveVideoMsg() {
            String contentXml = ChatXmlUtil.buildVideoXml(this.chatMsg);
            this.chatMsg.setContentXml(contentXml);
            VideoMsgSender.this.getChatStore().updateMsg(this.chatMsg);
            VideoMsgSender.this.sendMsg(this.chatMsg, 3);
        }

        @Override
        public final void onUploadUrl(String key, String xml) {
            // Ignored unless the key equals the message's client id and the XML is non-empty.
            if (key == null || !key.equals(this.chatMsg.getClientMsgID()) || TextUtils.isEmpty(xml)) {
                return;
            }
            // Media fields are parsed into a scratch message and then copied onto the real one
            // before it is saved and sent.
            ChatMsg tmpMsg = new ChatMsg();
            ChatXmlUtil.parseMediaInfo(xml, tmpMsg);
            // A known video size is reported as finished progress, size out of size.
            if (tmpMsg.getVideoFileSize() != null) {
                int fileLength = tmpMsg.getVideoFileSize().intValue();
                VideoMsgSender.this.notifyVideoProgress(this.chatMsg.getClientMsgID(), fileLength, fileLength);
            }
            this.chatMsg.setVideoFileSize(tmpMsg.getVideoFileSize());
            this.chatMsg.setFileUrl(tmpMsg.getFileUrl());
            this.chatMsg.setFileThumbUrl(tmpMsg.getFileThumbUrl());
            this.chatMsg.setUrl(tmpMsg.getUrl());
            this.chatMsg.setLength(tmpMsg.getLength());
            this.chatMsg.setWidth(tmpMsg.getWidth());
            this.chatMsg.setHeight(tmpMsg.getHeight());
            this.chatMsg.setContentXml(xml);
            VideoMsgSender.this.getChatStore().updateMsg(this.chatMsg);
            VideoMsgSender.this.sendMsg(this.chatMsg, 3);
        }

        @Override
        public final void onUploadFailed(String key, int error, String text) {
            // Either upload failing reports send result -65535 for type 3 with the message time
            // stamp.
            VideoMsgSender.this.updateSendResult(-65535, this.chatMsg, 3, this.chatMsg.getTimeStamp().longValue(), 0L, -1L);
        }

        @Override
        public final void onUploadProgress(int requestId, long done, long total) {
            // Only the video upload reports progress; thumbnail progress is dropped.
            if (this.isFile) {
                notifyVideoProgress(this.chatMsg.getClientMsgID(), (int) done, (int) total);
            }
        }
    }

    /**
     * Sends right away and returns sendMsg's result when both URLs exist. Otherwise it starts only
     * the missing uploads and returns 0, leaving the send to the callbacks.
     */
    public final int resendVideo(ChatMsg chatMsg) {
        if (!TextUtils.isEmpty(chatMsg.getFileUrl()) && !TextUtils.isEmpty(chatMsg.getFileThumbUrl())) {
            chatMsg.setContentXml(ChatXmlUtil.buildVideoXml(chatMsg));
            getChatStore().updateMsg(chatMsg);
            return sendMsg(chatMsg, 3);
        }
        if (TextUtils.isEmpty(chatMsg.getFileThumbUrl())) {
            // The thumbnail source is the path stored as the message content, and the video source
            // is its file path.
            S3UploadManager.uploadFile("3" + chatMsg.getClientMsgID(), new File(chatMsg.getContent()), 3, new VideoTransferListener(chatMsg, false));
        }
        if (TextUtils.isEmpty(chatMsg.getFileUrl())) {
            S3UploadManager.uploadFile("5" + chatMsg.getClientMsgID(), new File(chatMsg.getFilePath()), 5, new VideoTransferListener(chatMsg, true));
        }
        return 0;
    }

    /**
     * Marks the message status 2, then downloads the video to a path keyed by server id when that
     * is positive, else by client id; a null message is ignored.
     */
    public final void downloadVideo(ChatMsg chatMsg, boolean isAutoRetry) {
        if (chatMsg == null) {
            return;
        }
        getChatStore().updateMsgStatus(chatMsg.getChatFriend(), chatMsg.getClientMsgID(), 2);
        String url = chatMsg.getFileUrl();
        if (Validator.isValidUrl(url)) {
            int serverId = chatMsg.getServerMsgID().intValue();
            // A server id of 0 falls back to the source server id.
            if (serverId == 0) {
                serverId = chatMsg.getSourceServerMsgID().intValue();
            }
            String fileSourcePath = serverId > 0 ? VideoThumbnailHelper.getVideoPathByMsgId(serverId) : VideoThumbnailHelper.getVideoPathByMd5(chatMsg.getClientMsgID());
            CardMsgHelper.startFileDownload(url, fileSourcePath, 11, chatMsg.getClientMsgID(), serverId, chatMsg.getChatFriend(), isAutoRetry);
            return;
        }
        // With an invalid URL no download starts; only a debug line is logged.
        Logger.d("ChatVideoBuss", "onDownloadVideo url is invalid. call LibJavaCallC.DownLoadVedio");
    }

    /**
     * Cancels both uploads using the same 3- and 5-prefixed keys that createVideoMsg and
     * resendVideo upload with.
     */
    public static void cancelVideoTransfers(String clientMsgId) {
        S3Transfer.cancelUpload("3".concat(String.valueOf(clientMsgId)));
        S3Transfer.cancelUpload("5".concat(String.valueOf(clientMsgId)));
    }

    public static void cancelVideoTask(String clientMsgId) {
        OkHttpDownloader.cancelDownload(clientMsgId);
    }

    /**
     * Persists a transfer outcome on the async executor, then reports it to the listener through
     * onMsgSentWithError.
     */
    public final void updateVideoStatus(final int status, final int sendStatus, final String url, final String fileName, final String clientMsgId, final String chatFriend, final boolean success) {
        final ChatMsg tempMsg = new ChatMsg();
        tempMsg.setStatus(status);
        tempMsg.setUrl(url);
        tempMsg.setMsgType(11);
        tempMsg.setFilePath(fileName);
        tempMsg.setClientMsgID(clientMsgId);
        tempMsg.setChatFriend(chatFriend);
        executeAsync(new Callable() {
            @Override
            public final Object call() throws Exception {
                // The new status is 5 on success and 4 otherwise, but any nonzero incoming status
                // forces 3: status 0 with success gives 5, and status 2 gives 3.
                int newStatus = success ? 5 : 4;
                if (tempMsg.getStatus().intValue() != 0) {
                    newStatus = 3;
                }
                tempMsg.setStatus(newStatus);
                // Stores the new status and file path for message type 11, passing the incoming
                // status as well.
                getChatStore().updateStatusAndExtra(tempMsg.getClientMsgID(), tempMsg.getChatFriend(), 11, status, newStatus, tempMsg.getFilePath());
                return tempMsg;
            }
        }, new EntityContinuation() {
            @Override
            public final void handleItem(Object taskResult, ContactDelegate contactListener) throws Exception {
                // The listener gets the original status along with the new status and path stored
                // above.
                ChatMsg chatMsg = (ChatMsg) taskResult;
                ((MessageEventListener) contactListener).onMsgSentWithError(status, null, chatMsg.getClientMsgID(), chatMsg.getStatus().intValue(), chatMsg.getFilePath());
            }
        });
    }

    /**
     * Callers in this class pass bytes done and bytes total as the two ints, and both go unchanged
     * to onUserStatusChanged.
     */
    public final void notifyVideoProgress(final String clientMsgId, final int status, final int sendStatus) {
        dispatch(new EntityTask() {
            @Override
            public final void handleItem(ContactDelegate contactListener) throws Exception {
                ((MessageEventListener) contactListener).onUserStatusChanged(clientMsgId, status, sendStatus);
            }
        });
    }
}
