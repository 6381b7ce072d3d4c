/*
 * Sends and receives voice messages. A new voice message is saved and uploaded as one transfer
 * keyed by its plain client id. The upload callback then writes the voice XML and sends the
 * message as type 6. Resend, download and status updates follow the video sender's pattern, with
 * one file instead of two.
 */
package com.syvitia.app.bundle.chat.core.send;

import android.text.TextUtils;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.config.ChatXmlUtil;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.listener.MessageEventListener;
import com.syvitia.app.bundle.chat.core.receive.MessageProcessor;
import com.syvitia.app.bundle.chat.core.util.MediaPathHelper;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.module.upload.S3UploadManager;
import com.syvitia.im.core.module.upload.UploadCallback;
import com.syvitia.im.core.task.EntityContinuation;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.Validator;

import java.io.File;
import java.util.concurrent.Callable;

public class VoiceMsgSender extends ChatBaseModule<MessageEventListener> {
    /**
     * Creates a type-5 message with no URL; if the audio file is missing, the message is returned
     * without being saved or sent.
     */
    public final ChatMsg createVoiceMsg(String filePath, String fileName, int length, long timestamp, String chatFrom) {
        ChatMsg chatMsg = MessageProcessor.getInstance().createMsg(chatFrom, timestamp, 5, filePath, null, fileName);
        chatMsg.setUrl(null);
        chatMsg.setLength(length);
        chatMsg.setGroupMemberName(ChatCoreService.getAccountModule().getAccountInfo().getUserName());
        chatMsg.setNickName(nickName);
        if (FileUtil.isFileExist(fileName)) {
            getChatStore().saveChatMsg(chatMsg, false, true);
            int sendErrCode = 0;
            if (!ChatCoreService.getLoginModule().isLogined()) {
                sendErrCode = getSendErrorCode();
            } else {
                // Upload type 4, keyed by the bare client id that the callbacks check against.
                S3UploadManager.uploadFile(chatMsg.getClientMsgID(), new File(fileName), 4, new VoiceTransferListener(chatMsg));
            }
            if (sendErrCode != 0) {
                // -10001 gives status 16; other codes give 13 and also queue the message for
                // resend.
                if (sendErrCode == -10001) {
                    chatMsg.setStatus(16);
                } else {
                    chatMsg.setStatus(13);
                    getChatStore().saveResendMsg(chatMsg);
                }
                getChatStore().updateMsgStatus(chatMsg.getChatFriend(), chatFrom, chatMsg.getStatus().intValue());
            }
        }
        return chatMsg;
    }

    /**
     * Upload callback for one voice message; the send happens from either onUploadSuccess or
     * onUploadUrl.
     */
    final class VoiceTransferListener implements UploadCallback {
        private ChatMsg chatMsg;

        public VoiceTransferListener(ChatMsg chatMsg) {
            this.chatMsg = chatMsg;
        }

        @Override
        public final void onUploadSuccess(String clientMsgId, String fileUrl) {
            // Skips empty URLs and callbacks keyed for another message.
            if (TextUtils.isEmpty(fileUrl) || !clientMsgId.equals(this.chatMsg.getClientMsgID())) {
                return;
            }
            this.chatMsg.setFileUrl(fileUrl);
            String contentXml = ChatXmlUtil.buildVoiceXml(this.chatMsg);
            this.chatMsg.setContentXml(contentXml);
            VoiceMsgSender.this.getChatStore().updateMsg(this.chatMsg);
            VoiceMsgSender.this.sendMsg(this.chatMsg, 6);
        }

        @Override
        public final void onUploadUrl(String clientMsgId, String xml) {
            if (TextUtils.isEmpty(xml) || !clientMsgId.equals(this.chatMsg.getClientMsgID())) {
                return;
            }
            ChatMsg tmpMsg = new ChatMsg();
            ChatXmlUtil.parseMediaInfo(xml, tmpMsg);
            // Only the file URL is taken from the parsed XML, and the XML itself becomes the
            // content unchanged.
            this.chatMsg.setFileUrl(tmpMsg.getFileUrl());
            this.chatMsg.setContentXml(xml);
            VoiceMsgSender.this.getChatStore().updateMsg(this.chatMsg);
            VoiceMsgSender.this.sendMsg(this.chatMsg, 6);
        }

        @Override
        public final void onUploadFailed(String key, int errCode, String errDes) {
            // A failure reports send result -65535 for type 6, using the message time stamp.
            VoiceMsgSender.this.updateSendResult(-65535, this.chatMsg, 6, this.chatMsg.getTimeStamp().longValue(), 0L, -1L);
        }

        /**
         * Voice uploads report no progress.
         */
        @Override
        public final void onUploadProgress(int requestId, long done, long total) {
        }
    }

    /**
     * Returns 0 when an upload was started, since the send happens later in the callback. When a
     * URL is already known, it rebuilds the XML and returns sendMsg's result.
     */
    public final int resendVoice(ChatMsg chatMsg) {
        if (TextUtils.isEmpty(chatMsg.getFileUrl())) {
            S3UploadManager.uploadFile(chatMsg.getClientMsgID(), new File(chatMsg.getFilePath()), 4, new VoiceTransferListener(chatMsg));
        } else {
            chatMsg.setContentXml(ChatXmlUtil.buildVoiceXml(chatMsg));
            getChatStore().updateMsg(chatMsg);
            return sendMsg(chatMsg, 6);
        }
        return 0;
    }

    /**
     * Marks status 2, then downloads to the stream voice path for the client id; the download
     * starts with auto-retry false whatever isAutoRetry is.
     */
    public final void downloadVoice(ChatMsg chatMsg, boolean isAutoRetry) {
        Logger.d("ChatVideoBuss", "Begin downloadVoice http");
        getChatStore().updateMsgStatus(chatMsg.getChatFriend(), chatMsg.getClientMsgID(), 2);
        String url = chatMsg.getFileUrl();
        if (Validator.isValidUrl(url)) {
            Logger.d("ChatVideoBuss", "onDownloadVideo HttpToolkit.downloadFile url=".concat(String.valueOf(url)));
            CardMsgHelper.startFileDownload(url, MediaPathHelper.getStreamVoiceFilePath(chatMsg.getClientMsgID()), 5, chatMsg.getClientMsgID(), chatMsg.getServerMsgID().intValue(), chatMsg.getChatFriend(), false);
            return;
        }
        // An invalid URL only logs; no download starts.
        Logger.d("ChatVideoBuss", "onDownloadVideo url is invalid. call LibJavaCallC.DownLoadVedio");
    }

    /**
     * Same flow as the video status update, with message type 5: 5 on success, 4 otherwise, and 3
     * if the incoming status is nonzero.
     */
    public final void updateVoiceStatus(final int status, final int sendStatus, final String url, final String fileName, final String clientMsgId, final String chatFriend, final boolean success) {
        final ChatMsg tempMsg = new ChatMsg();
        tempMsg.setStatus(status);
        tempMsg.setUrl(url);
        tempMsg.setMsgType(5);
        tempMsg.setFilePath(fileName);
        tempMsg.setClientMsgID(clientMsgId);
        tempMsg.setChatFriend(chatFriend);
        executeAsync(new Callable() {
            @Override
            public final Object call() throws Exception {
                int newStatus = success ? 5 : 4;
                if (tempMsg.getStatus().intValue() != 0) {
                    newStatus = 3;
                }
                tempMsg.setStatus(newStatus);
                getChatStore().updateStatusAndExtra(tempMsg.getClientMsgID(), tempMsg.getChatFriend(), tempMsg.getMsgType().intValue(), status, newStatus, tempMsg.getFilePath());
                return tempMsg;
            }
        }, new EntityContinuation() {
            @Override
            public final void handleItem(Object taskResult, ContactDelegate contactListener) throws Exception {
                ChatMsg chatMsg = (ChatMsg) taskResult;
                MessageEventListener messageEventListener = (MessageEventListener) contactListener;
                // The listener sees 4 when the stored status is 0 and 3 otherwise, not the stored
                // value itself.
                int newStatus = chatMsg.getStatus().intValue() == 0 ? 4 : 3;
                messageEventListener.onMsgSentWithError(status, null, chatMsg.getClientMsgID(), newStatus, chatMsg.getFilePath());
            }
        });
    }
}
