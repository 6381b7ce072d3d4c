/*
 * Builds outgoing chat messages of several kinds (text, link, contact card, shares and relayed
 * copies), stores each one locally, then hands it to the inherited sendMsg with a send type for
 * that kind, or takes a send error when the user is logged out. Every send path runs in the same
 * order: createMsg, fill the fields and content XML, saveChatMsg, send, then handleSendResult.
 * handleSendResult marks failures with status 13 and queues retryable ones for resending. The
 * class also wraps single network calls (online info, relay, recall, push setting) and keeps
 * per-account service-chat settings in ChatConfig under keys suffixed with the account name. It
 * also clears a chat's history and fans events out to MessageEventListener delegates through
 * dispatch.
 */
package com.syvitia.app.bundle.chat.core.send;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.HistoryVideoItem;
import com.syvitia.android.aidlbean.request.GetOnlineInfoRequest;
import com.syvitia.android.aidlbean.request.PushSettingRequest;
import com.syvitia.android.aidlbean.request.RecallMsgRequest;
import com.syvitia.android.aidlbean.request.RelayMsgRequest;
import com.syvitia.android.aidlbean.response.GetOnlineInfoResponse;
import com.syvitia.android.aidlbean.response.PushSettingResponse;
import com.syvitia.android.aidlbean.response.RecallMsgResponse;
import com.syvitia.android.aidlbean.response.RelayMsgResponse;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.config.ChatConfig;
import com.syvitia.app.bundle.chat.core.config.ChatXmlUtil;
import com.syvitia.app.bundle.chat.core.dao.ChatMsgDao;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.db.ChatDBHelper;
import com.syvitia.app.bundle.chat.core.listener.MessageEventListener;
import com.syvitia.app.bundle.chat.core.receive.MessageProcessor;
import com.syvitia.app.bundle.chat.core.util.tips.MsgTipHelper;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.app.common.model.HtmlBean;
import com.syvitia.app.tracking.LanguageCodes;
import com.syvitia.app.framework.util.LocalLogManager;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.callback.ApiCallback;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.listeners.AppConfig;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.contact.util.ContactHelper;
import com.syvitia.im.core.task.EntityTask;
import com.syvitia.im.core.util.AgeUtil;
import com.syvitia.im.core.util.ChatIdUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * nickName, getChatStore, sendMsg, getSendErrorCode and dispatch are not declared here; they come
 * from ChatBaseModule or above, and every send method relies on them.
 */
public class ChatMsgSender extends ChatBaseModule {
    /**
     * Only its context is read, in getChatServiceGameId, as the source of a language-based game id
     * when none is stored; null skips that fallback.
     */
    public MsgTipHelper gameConfig;
    /**
     * -1 means no cached value, so getServiceType falls back to ChatConfig; for service accounts
     * any other value is returned as it is.
     */
    public long        cachedServiceType = -1;
    public long lastSeq;

    /**
     * Sends a plain text message (local type 1, send type 1) and returns it whatever the outcome;
     * content must be non-null because its length is taken. Only a group chat (chatType 2) gets
     * the sender's own user name as the group member name.
     */
    public final ChatMsg sendTextMsg(String chatId, String content, int chatType, long createTime,
                                String clientMsgId, String atNames, int msgFlag) {
        ChatMsg msg = MessageProcessor.getInstance().createMsg(clientMsgId, createTime, 1, chatId,
                                                 content, atNames);
        msg.setUrl(null);
        msg.setLength(content.length());
        msg.setContentXml(content);
        msg.setNickName(nickName);
        if (chatType == 2) {
            msg.setGroupMemberName(ChatCoreService.getAccountModule().getAccountInfo().getUserName());
        }
        // Saving before sending means the row already exists when handleSendResult updates its
        // status by chat friend and client id.
        getChatStore().saveChatMsg(msg, false, true);
        // msgFlag goes into the message bean's auto-reply field after the save, just before
        // sending.
        msg.mMessageBean.iIsAutoReply = msgFlag;
        // When logged out nothing is sent; the inherited error code becomes the result, so the
        // failure handling below still runs.
        int iError = ChatCoreService.getLoginModule().isLogined() ? sendMsg(msg, 1) : getSendErrorCode();
        handleSendResult(msg, iError);

        return msg;
    }

    /**
     * Static, so it reaches the game id through the service's ChatMsgSender instance, and it acts
     * only for service accounts. When the stored token is missing or differs from the new one, the
     * current game id is saved first, and an empty new token never overwrites the stored one.
     * Example: stored token null, new token non-empty, iError 0 stores the game id, the token and
     * status true. With iError 137 the token is stored but the status flag is left as it was.
     */
    public static void saveChatServiceToken(int iError, String serviceToken, String userName) {
        if (ContactHelper.isServiceAccount(userName)) {
            ChatConfig config = ChatConfig.getInstance();
            String accountName = ModuleManager.getInstance().getAccountService().getUserName();
            String prevServiceToken = config.getString("key_chat_service_token" + String.valueOf(accountName), null);
            if (TextUtils.isEmpty(prevServiceToken) || !prevServiceToken.equals(serviceToken)) {
                // getChatServiceGameId prefers the stored game id, so on a token change an
                // existing stored id is written back unchanged.
                final String gameId = ChatCoreService.getInstance().getChatMsgSender().getChatServiceGameId();
                config.putString2("key_chat_service_gameid" + String.valueOf(accountName), gameId);
            }
            if (!TextUtils.isEmpty(serviceToken)) {
                config.putString2("key_chat_service_token" + String.valueOf(accountName), serviceToken);
                // Errors -1, 137 and 138 keep the status flag from being set; it is never set to
                // false here.
                if (!TextUtils.isEmpty(serviceToken) && iError != -1 && iError != 137 && iError != 138) {
                    config.putBoolean2("key_chat_service_status" + String.valueOf(accountName), true);
                }
            }
            // Reached even when nothing was put.
            config.applyEdits();
        }
    }

    /**
     * Returns null when no game id is stored and gameConfig is null; an empty stored value also
     * triggers the fallback.
     */
    public final String getChatServiceGameId() {
        ChatConfig config = ChatConfig.getInstance();
        String accountName = ModuleManager.getInstance().getAccountService().getUserName();
        String gameId = config.getString("key_chat_service_gameid" + String.valueOf(accountName), null);
        if (TextUtils.isEmpty(gameId) && gameConfig != null) {
            gameId = LanguageCodes.getIggLanguageId(gameConfig.context);
        }
        return gameId;
    }

    /**
     * Sends a link preview (local type 1, send type 9). The URL becomes the content, the text from
     * buildLinkText goes in createMsg's last argument, and the first image URL becomes the message
     * URL. Unlike sendTextMsg, the member name and display name are set for every chat, not only
     * groups.
     */
    public final ChatMsg sendHtmlMsg(String chatId, HtmlBean htmlInfo, long createTime, String clientMsgId) {
        AccountInfo accountInfo = ChatCoreService.getAccountModule().getAccountInfo();
        String linkText = getChatStore().buildLinkText(htmlInfo);
        ChatMsg msg = MessageProcessor.getInstance().createMsg(clientMsgId, createTime, 1, chatId,
                                                 htmlInfo.url, linkText);
        msg.setUrl(htmlInfo.firstImgURL);
        msg.setGroupMemberName(accountInfo.getUserName());
        msg.setGroupMemberDisplayName(accountInfo.getNickName());
        msg.setNickName(nickName);
        msg.setContentXml(ChatXmlUtil.buildLinkXml(htmlInfo.url, htmlInfo.host, htmlInfo.desc,
                                                   htmlInfo.title, htmlInfo.firstImgURL
        ));
        getChatStore().saveChatMsg(msg, false, true);
        int iError;
        if (ChatCoreService.getLoginModule().isLogined()) {
            iError = sendMsg(msg, 9);
        } else {
            iError = getSendErrorCode();
        }
        handleSendResult(msg, iError);
        return msg;
    }

    /**
     * Shares a history video as local type 21 with length 1, sent as type 15; relayMsg later reads
     * that length to pick 15 again. Returns the send error code (0 on success) instead of the
     * message.
     */
    public final int sendHistoryVideoMsg(String chatId, HistoryVideoItem historyVideoItem, int isIos) {
        String myName = ChatCoreService.getAccountModule().getAccountInfo().getUserName();
        // The client id is built from the sender, the chat and the current time in milliseconds,
        // while createTime below is in seconds.
        String clientMsgId = CardMsgHelper.buildKey("IGG_TEXT", myName, chatId, System.currentTimeMillis());
        String contentXml = ChatXmlUtil.buildHistoryVideoShareXml(historyVideoItem, isIos);
        ChatMsg msg = MessageProcessor.getInstance().createMsg(clientMsgId, System.currentTimeMillis() / 1000, 21, chatId, contentXml, null);
        msg.setLength(1);
        msg.setContentXml(contentXml);
        msg.setNickName(nickName);
        // Only group or room chats get the member name.
        if (ChatIdUtil.isGroupOrRoomId(chatId)) {
            msg.setGroupMemberName(myName);
        }
        getChatCoreService().getChatDBHelper().saveChatMsg(msg, false, true);
        int iError;
        if (ChatCoreService.getLoginModule().isLogined()) {
            iError = sendMsg(msg, 15);
        } else {
            iError = getSendErrorCode();
        }
        handleSendResult(msg, iError);
        return iError;
    }

    /**
     * Same flow as sendHistoryVideoMsg, but length 0 marks a live-room share, sent as type 14;
     * relayMsg maps it back to 14.
     */
    public final int sendGameLiveRoomMsg(String chatId, GameLiveRoomItem item, int paraIsIos) {
        String myName = ChatCoreService.getAccountModule().getAccountInfo().getUserName();
        String clientMsgId = CardMsgHelper.buildKey("IGG_TEXT", myName, chatId, System.currentTimeMillis());
        String contentXml = ChatXmlUtil.buildLiveShareXml(item, paraIsIos);
        ChatMsg msg = MessageProcessor.getInstance().createMsg(clientMsgId, System.currentTimeMillis() / 1000, 21, chatId, contentXml, null);
        msg.setContentXml(contentXml);
        msg.setLength(0);
        msg.setNickName(nickName);
        if (ChatIdUtil.isGroupOrRoomId(chatId)) {
            msg.setGroupMemberName(myName);
        }
        getChatCoreService().getChatDBHelper().saveChatMsg(msg, false, true);
        int iError;
        if (ChatCoreService.getLoginModule().isLogined()) {
            iError = sendMsg(msg, 14);
        } else {
            iError = getSendErrorCode();
        }
        handleSendResult(msg, iError);
        return iError;
    }

    /**
     * Same flow with length 2, sent as type 16; in relayMsg, length 2 on a type-21 message selects
     * 16.
     */
    public final int sendClipMsg(String chatId, ClipInfo clipInfo) {
        String myName = ChatCoreService.getAccountModule().getAccountInfo().getUserName();
        String clientMsgId = CardMsgHelper.buildKey("IGG_TEXT", myName, chatId, System.currentTimeMillis());
        String contentXml = ChatXmlUtil.buildClipShareXml(clipInfo);
        ChatMsg msg = MessageProcessor.getInstance().createMsg(clientMsgId, System.currentTimeMillis() / 1000, 21, chatId, contentXml, null);
        msg.setContentXml(contentXml);
        msg.setLength(2);
        msg.setNickName(nickName);
        if (ChatIdUtil.isGroupOrRoomId(chatId)) {
            msg.setGroupMemberName(myName);
        }
        getChatCoreService().getChatDBHelper().saveChatMsg(msg, false, true);
        int iError;
        if (ChatCoreService.getLoginModule().isLogined()) {
            iError = sendMsg(msg, 16);
        } else {
            iError = getSendErrorCode();
        }
        handleSendResult(msg, iError);
        return iError;
    }

    /**
     * Shares a challenge as local type 22, sent as type 24, which is the type relayMsg maps 22 to.
     * The title is the message content, content goes into the file URL field and challengeId into
     * the md5 field, and relayMsg copies both fields to a forwarded copy.
     */
    public final int sendFileMsg(String chatId, String challengeId, String title, String content) {
        String myName = ChatCoreService.getAccountModule().getAccountInfo().getUserName();
        String clientMsgId = CardMsgHelper.buildKey("IGG_TEXT", myName, chatId, System.currentTimeMillis());
        String contentXml = ChatXmlUtil.buildChallengeShareXml(challengeId, title, content);
        ChatMsg msg = MessageProcessor.getInstance().createMsg(clientMsgId, System.currentTimeMillis() / 1000, 22, chatId, title, null);
        msg.setFileUrl(content);
        msg.setMd5(challengeId);
        msg.setContentXml(contentXml);
        msg.setNickName(nickName);
        if (ChatIdUtil.isGroupOrRoomId(chatId)) {
            msg.setGroupMemberName(myName);
        }
        getChatCoreService().getChatDBHelper().saveChatMsg(msg, false, true);
        int iError;
        if (ChatCoreService.getLoginModule().isLogined()) {
            iError = sendMsg(msg, 24);
        } else {
            iError = getSendErrorCode();
        }
        handleSendResult(msg, iError);
        return iError;
    }

    /**
     * Failure handling shared by every send method; 0 leaves the message untouched. Any other code
     * except -10000 sets status 13 in memory and in the store. Separately, every nonzero code
     * except -362 and -80 is queued through saveResendMsg. So -10000 is queued without a status
     * change, while -80 gets status 13 but no resend entry.
     */
    private void handleSendResult(ChatMsg msg, int iError) {
        if (iError != 0) {
            if (iError != -10000) {
                msg.setStatus(13);
                getChatStore().updateMsgStatus(
                        msg.getChatFriend(), msg.getClientMsgID(), 13);
            }
            if (isRetryableError(iError)) {
                getChatStore().saveResendMsg(msg);
            }
        }
    }

    // Errors -362 and -80 are not queued for resending
    private static boolean isRetryableError(int iError) {
        return iError != -362 && iError != -80;
    }

    /**
     * Asks the server for one user's online state. A null name, or being logged out, returns
     * without calling the API or the callback. On a response, after the SimpleApiCallback handling
     * runs, the cached UserInfo for that name, if one exists, gets the online flag and update
     * time. A null response updates nothing.
     */
    public final void requestOnlineInfo(final String userName, final RequestCallback<GetOnlineInfoResponse> callback) {
        if (userName == null) {
            return;
        }

        if (ChatCoreService.getLoginModule().isLogined()) {
            GetOnlineInfoRequest request = new GetOnlineInfoRequest();
            request.pcUserName = userName;
            ApiManager.getInstance().callApi(NetCmd.MM_GetOnlineInfo, request,
                                             new SimpleApiCallback(callback) {
                                                 @Override
                                                 public final void onResult(int appErrorCode, String appErrorMsg, int iUrlTag, Object responseObj) {
                                                     GetOnlineInfoResponse response = (GetOnlineInfoResponse) responseObj;
                                                     super.onResult(appErrorCode, appErrorMsg, iUrlTag, response);
                                                     if (response != null) {
                                                         UserInfo userInfo = ModuleManager.getInstance().getAccountUserManager().getUserInfoByName(userName);
                                                         if (userInfo != null) {
                                                             userInfo.iOnline = response.iOnline;
                                                             userInfo.iUpdateTime = response.iUpdateTime;
                                                         }
                                                     }
                                                 }
                                             });
        }
    }

    /**
     * Forwards a stored message from userName's chat to pcToUserName as a new local message with a
     * fresh client id. Returns false only when the original is not found. Otherwise it returns
     * true once the copy is saved and either handed to a media path or sent as a relay request.
     */
    public final boolean relayMsg(String userName, String pcClientMsgId, final String pcToUserName,
                                  final RequestCallback<RelayMsgResponse> callback) {
        ChatMsg msg = getChatStore().getMsgByClientId(userName, pcClientMsgId);
        if (msg == null) {
            return false;
        }

        // Map the local message type to the relay request type
        long iMsgType = 0;
        // Unlisted types leave iMsgType at 0. Example: a contact card (local 17) relays as 5, the
        // same type sendContactCardMsg sends with, and text (1) relays as 1.
        switch (msg.getMsgType()) {
        case 1:
            iMsgType = 1;
            break;
        case 5:
            iMsgType = 6;
            break;
        case 7:
            iMsgType = 2;
            break;
        case 11:
            iMsgType = 3;
            break;
        case 13:
            iMsgType = 4;
            break;
        case 17:
            iMsgType = 5;
            break;
        case 21:
            iMsgType = 14;
            break;
        case 22:
            iMsgType = 24;
            break;
        default:
            break;
        }
        // Type 21 is refined by the length the share senders set: 1 gives 15, 0 gives 14, 2 gives
        // 16. Any other length keeps the 14 from the switch.
        if (msg.getMsgType() == 21) {
            if (msg.getLength() == 1) {
                iMsgType = 15;
            } else if (msg.getLength() == 0) {
                iMsgType = 14;
            } else if (msg.getLength() == 2) {
                iMsgType = 16;
            }
        }
        String clientMsgId = CardMsgHelper.buildKey("IGG_TEXT", userName, pcToUserName, System.currentTimeMillis());
        // The copy keeps the original's local type, content and file path; createTime is in
        // seconds.
        final ChatMsg newMsg = MessageProcessor.getInstance().createMsg(clientMsgId, System.currentTimeMillis() / 1000,
                                                          msg.getMsgType(), pcToUserName, msg.getContent(), msg.getFilePath());
        newMsg.setUrl(msg.getUrl());
        newMsg.setLength(msg.getLength());
        newMsg.setMd5(msg.getMd5());
        newMsg.setWidth(msg.getWidth());
        newMsg.setHeight(msg.getHeight());
        newMsg.setFileUrl(msg.getFileUrl());
        newMsg.setFileThumbUrl(msg.getFileThumbUrl());
        newMsg.setOrgImg(msg.getOrgImg());
        newMsg.setMd5(msg.getMd5());
        newMsg.setQuality(msg.getQuality());
        newMsg.setContentXml(msg.getContentXml());
        // When logged out the copy is stored already marked with status 13, and the code still
        // continues to the relay steps below.
        if (!ChatCoreService.getLoginModule().isLogined()) {
            newMsg.setStatus(13);
        }
        getChatStore().saveChatMsg(newMsg, false, true);
        // Media without content XML skips the relay request. An image (7) is uploaded again from
        // the copy and the callback gets 0 at once, while a video (11) is rebuilt through the
        // video sender. Other types with empty XML fall through and are relayed with that empty
        // content.
        if (TextUtils.isEmpty(msg.getContentXml())) {
            if (msg.getMsgType() == 7) {
                getChatCoreService().getChatImgModule().uploadToServer(newMsg);
                callback.deliver(0, null);
                return true;
            } else if (msg.getMsgType() == 11) {
                getChatCoreService().getVideoMsgSender().createVideoMsg(pcToUserName, System.currentTimeMillis() / 1000,
                                                       clientMsgId,
                                                       msg.getLength(),
                                                       msg.getContent(),
                                                       msg.getFilePath());
                return true;
            }
        }
        // The request carries the original's content XML and the type chosen above.
        final RelayMsgRequest request = new RelayMsgRequest();
        request.iMsgType = iMsgType;
        request.pcClientMsgId = clientMsgId;
        request.pcMsgContent = msg.getContentXml();
        request.pcToUserName = pcToUserName;
        ApiManager.getInstance().callApi(NetCmd.MM_RelayMsg, request, new ApiCallback(callback) {
            @Override
            public final Object convert(int errCode, String errMsg, int cmdId, Object input) {
                RelayMsgResponse response = (RelayMsgResponse) input;
                if (response != null) {
                    updateSendResult(errCode, newMsg, (int) response.iMsgType, response.iCreateTime,
                                     response.iMsgId, response.iContactType);
                } else {
                    updateSendResult(errCode, newMsg, (int) request.iMsgType, 0, 0, -1);
                }
                return null;
            }
        });
        return true;
    }

    /**
     * Each non-null message gets its own task, and null entries are skipped. Every delegate the
     * task reaches is cast to MessageEventListener, so a delegate that doesn't implement it throws
     * ClassCastException inside handleItem.
     */
    public final void dispatchMsgs(ArrayList<ChatMsg> msgList) {
        if (msgList.size() > 0) {
            for (final ChatMsg msg : msgList) {
                if (msg != null) {
                    dispatch(new EntityTask() {
                        @Override
                        public void handleItem(ContactDelegate contactDelegate) throws Exception {
                            ((MessageEventListener) contactDelegate).onMsgReceived(msg);
                        }
                    });
                }
            }
        }
    }

    /**
     * Static. The request carries the client id, the chat friend, and the server id narrowed to
     * int with intValue, so getServerMsgID must be non-null. Returns what callApi returns.
     */
    public static int recallMsg(ChatMsg msg, RequestCallback<RecallMsgResponse> callback) {
        RecallMsgRequest request = new RecallMsgRequest();
        request.pcClientMsgId = msg.getClientMsgID();
        request.iMsgId = msg.getServerMsgID().intValue();
        request.pcToUserName = msg.getChatFriend();
        return ApiManager.getInstance().callApi(NetCmd.MM_RecallMsg, request, new SimpleApiCallback(callback));
    }

    /**
     * The server asked this client for its local log (a "system" command message): the request's
     * text goes into the log, then the log file is uploaded. sendAll only tells whether the
     * request went to every user, so it does not change what this client does.
     */
    public final void uploadLog(String content, boolean sendAll) {
        LocalLogManager logManager = LocalLogManager.getInstance();
        // The request text is logged under the tag ChatMsgSender before uploadLog is called.
        logManager.i("ChatMsgSender", content);
        logManager.uploadLog();
    }

    /**
     * A revoked message has been turned into its tip in the database: the listeners reload the
     * chat's messages.
     */
    public final void notifyRevokeMessageSuccess(int serverMsgId, String tipMessage) {
        // MsgDeletedTask takes the server message id in its type slot and 0 as its code, so
        // listeners get onMsgDeleted(serverMsgId, 0, tipMessage).
        dispatch(new MsgDeletedTask(this, serverMsgId, 0, tipMessage));
    }

    /**
     * Clears one chat. It first gathers the chat's media-type rows and passes their http or https
     * references to AppConfig.delete, then deletes every message of the friend and announces the
     * clear. isSendToClient picks sendChatCleared over the local notifyChatCleared.
     */
    public final void deleteChatHistory(Context context, String theChatFriend,
                                   boolean isSendToClient) {
        ChatDBHelper db = getChatStore();
        ArrayList<ChatMsg> delMsgIds = new ArrayList<ChatMsg>();

        // Selects types 5, 7, 9, 11 and 13 whose status is not 3, oldest id first; with no
        // matches, the empty list made above is kept.
        org.greenrobot.greendao.query.QueryBuilder builder = org.greenrobot.greendao.query.QueryBuilder.internalCreate(db.getChatMsgDao(theChatFriend));
        builder.where(ChatMsgDao.Properties.MSG_TYPE
                .in(5, 7, 9, 11, 13),
                ChatMsgDao.Properties.STATUS.notEq(3));
        builder.orderAsc(ChatMsgDao.Properties.ID);
        List<ChatMsg> list = builder.build().list();
        if (list != null && list.size() > 0) {
            delMsgIds = (ArrayList<ChatMsg>) list;
        }

        AppConfig appConfig = getChatCoreService().owner.getConfig();
        // Without an AppConfig no references are deleted, but the messages still are.
        if (appConfig != null) {

            String uri;

            for (int i = 0, size = delMsgIds.size(); i < size; i++) {

                ChatMsg msg = delMsgIds.get(i);
                // Type 13 rows are matched by the query but skipped here. Content, file path, md5
                // and original image are each checked on their own, so one message can trigger up
                // to four deletes.
                if (msg != null && msg.getMsgType() != 13) {
                    String id = msg.getContent();
                    if (isHttpUrl(id)) {
                        appConfig.delete(context, id);
                    }
                    uri = msg.getFilePath();
                    if (isHttpUrl(uri)) {
                        appConfig.delete(context, uri);
                    }
                    uri = msg.getMd5();
                    if (isHttpUrl(uri)) {
                        appConfig.delete(context, uri);
                    }
                    uri = msg.getOrgImg();
                    if (isHttpUrl(uri)) {
                        appConfig.delete(context, uri);
                    }
                }

            }
        }
        // Rows are removed only after the loop above has read their fields.
        getChatStore().deleteMsgsOfFriend(theChatFriend);
        if (!isSendToClient) {
            getChatCoreService().getChatRecentModule().notifyChatCleared(theChatFriend);
        } else {
            getChatCoreService().getChatRecentModule()
                    .sendChatCleared(theChatFriend);
        }
    }

    private static boolean isHttpUrl(String uri) {
        return uri != null && (uri.startsWith("http://") || uri.startsWith("https://"));
    }

    /**
     * Non-service chats and a missing account both yield 0. For service accounts a cached value
     * other than -1 wins; otherwise ChatConfig is read under the type key plus the user name,
     * defaulting to 0.
     */
    public final long getServiceType(String chatFriend) {
        if (ContactHelper.isServiceAccount(chatFriend)) {
            if (cachedServiceType != -1) {
                return cachedServiceType;
            }
            AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
            if (accountInfo == null) {
                return 0L;
            }
            return ChatConfig.getInstance().getLong("key_chat_service_type" + accountInfo.getUserName(), (long) 0);
        }
        return (long) 0;

    }

    /**
     * Static. Sends state as the op code along with the token, always with the sound set to
     * default, and returns callApi's result.
     */
    public static int setPushSetting(int state, String token, final RequestCallback<PushSettingResponse> callback) {
        PushSettingRequest request = new PushSettingRequest();
        request.iOptCode = state;
        request.pcToken = token;
        request.pcSound = "default";
        return ApiManager.getInstance().callApi(NetCmd.MM_PushSet, request, new SimpleApiCallback(callback));
    }

    /**
     * Sends a contact card (local type 17, send type 5). When userName is the current account, the
     * card is built from AccountInfo instead of a user lookup. Returns null, with nothing saved or
     * sent, when no UserInfo is found.
     */
    public final ChatMsg sendContactCardMsg(String chatId, String userName, long createTime, String clientMsgId, int isExitMember) {
        AccountInfo ownerAccount = ChatCoreService.getAccountModule().getAccountInfo();
        final UserInfo userInfo;
        if (!TextUtils.isEmpty(userName) && userName.equals(ownerAccount.getUserName())) {
            userInfo = new UserInfo();
            userInfo.setUserName(ownerAccount.getUserName());
            userInfo.setNickName(ownerAccount.getNickName());
            userInfo.setPcSmallHeadImgUrl(ownerAccount.getPcSmallHeadImgUrl());
            userInfo.setBirthDay(ownerAccount.getBirthDay());
            userInfo.setBirthMonth(ownerAccount.getBirthMonth());
            userInfo.setBirthYear(ownerAccount.getBirthYear());
            userInfo.setSex(ownerAccount.getSex());
        } else {
            userInfo = ChatCoreService.getAccountUserManager().getUserInfoByName(userName);
        }
        if (userInfo == null) {
            return null;
        }
        // The card's user name is the content, and the nickname goes in createMsg's last argument.
        ChatMsg msg = MessageProcessor.getInstance().createMsg(clientMsgId, createTime, 17, chatId, userInfo.getUserName(), userInfo.getNickName());
        msg.setUrl(userInfo.getPcSmallHeadImgUrl());
        boolean isOfficialAccount = ContactHelper.isOfficialUser(userInfo);
        // Generic fields carry the card data: length 1 marks an official account and 0 any other,
        // and height holds the sex.
        msg.setLength(isOfficialAccount ? 1 : 0);
        msg.setHeight(userInfo.getSex());
        msg.setNickName(nickName);
        // Age stays -1 unless year, month and day are all nonzero; for example, birth year 0 gives
        // seq -1 even with a known month and day.
        long age = -1;
        if (userInfo.getBirthYear() != 0 && userInfo.getBirthMonth() != 0 && userInfo.getBirthDay() != 0) {
            age = AgeUtil.calculateAge(userInfo.getBirthYear(), userInfo.getBirthMonth(), userInfo.getBirthDay());
        }
        msg.setSeq(age);
        // The XML is built from the message itself after every field above is set.
        msg.setContentXml(ChatXmlUtil.buildCardXml(msg));
        getChatStore().saveChatMsg(msg, false, true);
        int iError;
        if (ChatCoreService.getLoginModule().isLogined()) {
            iError = sendMsg(msg, 5);
        } else {
            iError = getSendErrorCode();
        }
        handleSendResult(msg, iError);
        return msg;
    }
}
