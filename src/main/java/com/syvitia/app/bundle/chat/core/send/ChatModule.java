/*
 * Creates and resends chat messages on top of ChatBaseModule. createEmojiMsg builds an emoji
 * message, saves it, sends it when logged in, and otherwise marks it and queues it in the resend
 * table. resendFileMsg writes a file message's new send state to the database through executeAsync
 * and then reports it through onMsgSentWithError.
 */
package com.syvitia.app.bundle.chat.core.send;

import android.text.TextUtils;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.db.ChatDBHelper;
import com.syvitia.app.bundle.chat.core.listener.MessageEventListener;
import com.syvitia.app.bundle.chat.core.config.ChatXmlUtil;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.receive.MessageProcessor;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.task.EntityContinuation;

import java.util.concurrent.Callable;

public class ChatModule extends ChatBaseModule<MessageEventListener> {

  private ChatDBHelper store;

    /**
     * Fetched from the core service on first use and cached in this class's own store field.
     */
    public final ChatDBHelper getSessionChatStore() {
        if (store == null) {
            store = getChatCoreService().getChatDBHelper();
        }
        return store;
    }

    /**
     *
     * @Title: createEmojiMsg
     * @param @param msgId
     * @param @param categoryId
     * @param @param toUsername
     * @param @param emojiXML
     * @param @param path
     * @param @param emojiImageMD5code
     * @param @return
     * @return ChatMsg
     */
    public final ChatMsg createEmojiMsg(String msgId, String categoryId, String toUsername, String emojiXML, String path, String emojiImageMD5code) {
        long curTime = System.currentTimeMillis();
        // An empty id is replaced by a key built from the emoji prefix, category, peer and current
        // time.
        if (TextUtils.isEmpty(msgId)) {
            msgId = CardMsgHelper.buildKey("IGG_EMOJI", categoryId, toUsername, curTime);
        }
        // Type 13, with a timestamp in seconds.
        final ChatMsg msg = MessageProcessor.getInstance().createMsg(msgId, System.currentTimeMillis() / 1000, 13,
                toUsername, null, emojiXML);
        msg.setUrl(path);
        msg.setFileUrl(path);
        msg.setLength(0);
        msg.setMd5(emojiImageMD5code);
        msg.setGroupMemberName(ModuleManager.getInstance().getAccountInfo().getUserName());
        msg.setNickName(nickName);
        // The XML is built after url, md5, length and names are set, because buildEmojiXml reads
        // them from msg.
        String emojiData = ChatXmlUtil.buildEmojiXml(msg);
        msg.setContentXml(emojiData);
        // Saved before sending so the send callback has a row to update.
        getSessionChatStore().saveChatMsg(msg, false, true);

        int sendCode = 0;
        // When logged in, sendCode stays 0 and any failure is handled later by the send callback.
        if (ChatCoreService.getLoginModule().isLogined()) {
            sendMsg(msg, 4);
        } else {
            sendCode = getSendErrorCode();
        }
        // Example: offline without network gives -1, so status 13 is stored and the message
        // queued; with network but logged out the code is -10000, so the status is left alone and
        // only the queue entry is added.
        if (sendCode != 0) {
            if (sendCode != -10000) {
                msg.setStatus(13);
                getSessionChatStore().updateMsgStatus(msg.getChatFriend(), msgId, 13);
            }
            getSessionChatStore().saveResendMsg(msg);
        }
        return msg;
    }

    /**
     * resend image or voice msg
     *
     * @param msgType
     * @param filePath
     * @param clientMsgID
     * @param toUsername
     * @param isImage
     */
    public final void resendFileMsg(final int msgType, String filePath, final String clientMsgID, String toUsername, final boolean isImage) {
        final ChatMsg ichatMsg = new ChatMsg();
        // The status field briefly carries the msgType argument, which call() reads to choose the
        // send type.
        ichatMsg.setStatus(msgType);
        ichatMsg.setUrl(null);
        ichatMsg.setMsgType(13);
        ichatMsg.setFilePath(filePath);
        ichatMsg.setClientMsgID(clientMsgID);
        ichatMsg.setChatFriend(toUsername);
        executeAsync(new Callable<ChatMsg>() {
                         public ChatMsg call() throws Exception {
                             // Example: isImage true with msgType 0 stores 5, false with msgType 0
                             // stores 4, and any non-zero msgType stores 3.
                             int fileSendType = isImage ? 5 : 4;
                             // judge wether user choose original image or medium image
                             if (ichatMsg.getStatus() != 0) {
                                 fileSendType = 3;
                             }
                             ichatMsg.setStatus(fileSendType);
                             // Writes type 13, the original msgType, the computed send type and
                             // the file path to the row.
                             getSessionChatStore().updateStatusAndExtra(ichatMsg.getClientMsgID(), ichatMsg.getChatFriend(),
                                     13, msgType, ichatMsg.getStatus(), ichatMsg.getFilePath());
                             return ichatMsg;
                         }

                     }, new EntityContinuation<ChatMsg, MessageEventListener>() {
                             @Override
                             public void handleItem(ChatMsg ichatMsg, MessageEventListener listener) throws Exception {
                                 // msgType is passed as the ret value, and the peer as null.
                                 listener.onMsgSentWithError(msgType, null, ichatMsg.getClientMsgID(), ichatMsg.getStatus(), ichatMsg.getFilePath());
                             }
                         }
        );
    }
}
