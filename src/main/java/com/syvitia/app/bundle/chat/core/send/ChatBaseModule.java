/*
 * Sends chat messages through the network API, stores each send result in the chat database and
 * decides whether a failed send is retried. sendMsg builds a NewSendMsgRequest, and its callback
 * calls updateSendResult, which stores the new status. For some error codes it calls shouldResend
 * and then sendByClientId, which goes through sendByType back into sendMsg or into the voice,
 * image or video sender. Messages that end in a failed state are copied to a resend table, which
 * resendFailedMsgs later drains. The static resendingMsgIds map is shared by every instance and
 * blocks repeated automatic retries of the same client id while the id stays in it.
 */
package com.syvitia.app.bundle.chat.core.send;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.NewSendMsgRequest;
import com.syvitia.android.aidlbean.response.NewSendMsgResponse;
import com.syvitia.app.bundle.chat.ChatBundleFacade;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.db.ChatDBHelper;
import com.syvitia.app.bundle.chat.core.listener.MessageEventListener;
import com.syvitia.app.bundle.chat.core.config.ChatConfig;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.ResponseCallback;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.contact.util.ContactHelper;
import com.syvitia.im.core.task.EntityContinuation;
import com.syvitia.im.core.util.ChatIdUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;

import bolts.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 消息发送与资料更新相关功能包括：发送，上传，下载
 */
public class ChatBaseModule<T extends ContactDelegate> extends ChatBaseModule2{

    protected String nickName;

    private static String TAG = ChatBaseModule.class.getSimpleName();
    /**
     * Client message ids whose automatic resend has been started; shouldResend refuses ids already
     * present, and the no-resend branch of updateSendResult removes them.
     */
    private final static ArrayMap<String, Boolean> resendingMsgIds = new ArrayMap<>();
    /** 消息记录数据库操作对象 */
    private ChatDBHelper store;

    /**
     * Fetches the database helper from the core service on first use and caches it in store.
     */
    protected final ChatDBHelper getChatStore() {
        if (store == null) {
            store = getChatCoreService().getChatDBHelper();
        }
        return store;
    }

    /**
     *  发送消息主函数，和错误机制
     * @Title: sendMsg
     * @param msg
     * @param msgType
     * @return int
     */
    public final int sendMsg(final ChatMsg msg, final int msgType) {
        Logger.d("sendMsg content = " + msg.getContentXml());
        NewSendMsgRequest request = new NewSendMsgRequest();
        request.pcToUserName = msg.getChatFriend();
        request.iMsgType = msgType;
        request.pcContent = msg.getContentXml();
        request.pcClientMsgId = msg.getClientMsgID();
        String appPkgId = null;
        String serviceTokenId = null;
        // Only service accounts get an app package id and a per-user service token read from
        // ChatConfig under the prefix plus the user name; for other peers both stay null.
        if (ContactHelper.isServiceAccount(msg.getChatFriend())) {
            appPkgId = ChatCoreService.getInstance().getChatMsgSender().getChatServiceGameId();
            String strUserName = ModuleManager.getInstance().getAccountService().getUserName();
            serviceTokenId = ChatConfig.getInstance().getString("key_chat_service_token"
                    + String.valueOf(strUserName), null);
        }
        request.pcAppPkgId = appPkgId;
        request.pcServiceTokenId = serviceTokenId;
        request.iIsAutoReply = msg.mMessageBean.iIsAutoReply;
        request.iServiceQuestionType = getChatCoreService().getChatMsgSender().getServiceType(msg.getChatFriend());
        // Returns whatever callApi returns; the send outcome arrives later in onResult, and both
        // of its branches end in updateSendResult.
        return ApiManager.getInstance().callApi(NetCmd.MM_NewSendMsg, request, new ResponseCallback<NewSendMsgResponse>() {
            @Override
            public void onResult(int iRet, String strMsg, int flag, final NewSendMsgResponse data) {
                Logger.d("sendMsg iRet = " + iRet + " strMsg = " + strMsg);
                // On success the server's type, create time, message id and contact type are
                // stored, and the success delegate is notified only for one-to-one chats, not for
                // group or room ids.
                if (iRet == 0 && data != null) {//成功
                    if (!ChatIdUtil.isGroupOrRoomId(msg.getChatFriend())) {
                        if (ChatBundleFacade.delegate != null) {
                            ChatBundleFacade.delegate.onSendSuccess();
                        }
                    }
                    updateSendResult(iRet, msg, (int) data.iMsgType, data.iCreateTime, data.iMsgId, data.iContactType);
                } else {
                    // On failure the original request type and local timestamp are kept, with
                    // server id 0 and contact type -1.
                    updateSendResult(iRet, msg, msgType, msg.getTimeStamp(), 0, -1);
                }
            }
        });
    }

    /**
     *   这个函数主要就是处理消息发送的状态
     * @Title: updateSendResult
     * @param @param ret
     * @param @param msg
     * @param @param msgType
     * @param @param timeStamp
     * @param @param serverMsgID
     * @param @param chat_type
     * @return void
     */
    public final void updateSendResult(final int ret, final ChatMsg msg, final int msgType, final long timeStamp, final long serverMsgID, final long chat_type) {

        // The in-memory message is updated before the async work, so the callable and the
        // onMsgSent report use the new time, status and server id; the long server id is narrowed
        // to int.
        msg.setTimeStamp(timeStamp);
        msg.setStatus(CardMsgHelper.toErrorCode(ret, true));
        msg.setServerMsgID((int) serverMsgID);

        executeAsync(
                new Callable<ChatMsg>() {
                    public ChatMsg call() throws Exception {
                        ChatDBHelper store = getChatCoreService().getChatDBHelper();
                        if (ret != 0) { // 返回发送失败的处理
                            // Retryable error: resend from the stored copy. A non-zero result
                            // marks the message failed (13 for request type 3, 15 otherwise) and
                            // persists that status, while 0 flags the id as resending and sets
                            // status 11 in memory.
                            if (shouldResend(ret, msg.getChatFriend(), msg.getClientMsgID())) { //如果需要再次发送
                                Logger.d(TAG, "=========== now resend msg ===============");
                                if (sendByClientId(msg.getChatFriend(), msg.getClientMsgID()) != 0) {
                                    if (msgType == 3) {
                                        msg.setStatus(13);
                                    } else {
                                        msg.setStatus(15);
                                    }
                                    store.updateMsgStatus(msg.getChatFriend(), msg.getClientMsgID(), msg.getStatus());
                                } else {
                                    resendingMsgIds.put(msg.getClientMsgID(), true);
                                    msg.setStatus(11);
                                }
                            } else {
                                // No retry: only request type 3 is forced to status 13 here; other
                                // types keep the status derived from ret.
                                if (msgType == 3) {
                                    msg.setStatus(13);
                                    store.updateMsgStatus(msg.getChatFriend(), msg.getClientMsgID(), msg.getStatus());
                                }
                                // 返回不再发送的处理，需要去除resendingMsgIds中的标志
                                resendingMsgIds.remove(msg.getClientMsgID());
                            }
                        } else { //发送成功的处理
                            // After a successful send, the recent-chat entry gets the contact type
                            // the server returned.
                            getChatCoreService().getChatRecentModule().updateContactType(msg.getChatFriend(), chat_type);
                        }
                        // Example: a stored type 1 message that ends with status 15, or any
                        // message not of type 3 with ret -74, is copied from the database into the
                        // resend table; otherwise the status, time and server id are written to
                        // the message row.
                        if (msg.getMsgType() != 3 && (msg.getStatus() == 15 || ret == -74)) {//当是文件的时候除去上传失败导致的发送失败

                            store.saveResendMsg(store.getMsgByClientId(msg.getChatFriend(), msg.getClientMsgID()));
                        } else { //如果不是发送失败的情况
                            store.updateStatusAndTimeAndSId(msg.getClientMsgID(), msg.getChatFriend(), msg.getStatus(),
                                    msg.getTimeStamp(), msg.getServerMsgID(), null);
                        }
                        return msg;
                    }
                }, new EntityContinuation<ChatMsg, MessageEventListener>() {

                    @Override
                    public void handleItem(ChatMsg item, MessageEventListener listener) throws Exception {
                        listener.onMsgSent(ret, item.getChatFriend(), item.getClientMsgID(), item.getServerMsgID(), item.getStatus());
                    }

                    @Override
                    public boolean shouldProcess(Task<ChatMsg> task) {
                        ChatMsg result = task.getResult();
                        return result != null;
                    }

                });
    }

    /**
     *
     * @param ret
     * @param toUserName
     * @param msgId
     * @return true resend msg
     *          false send failed
     */
    public final boolean shouldResend(int ret, String toUserName, String msgId) {
        boolean needResend = false;
        // Only the codes -65538, -65535, -65534 and 103 can trigger a resend; every other code
        // leaves needResend false.
        switch (ret) {
            case -65538:
            case -65535:
            case -65534:
            case 103:
                ChatMsg oldMsg = getChatStore().getMsgByClientId(toUserName, msgId);
                if (oldMsg == null) {
                    return false;
                }
                // 只有仍处于发送中的非文件消息才重发
                if (oldMsg.getMsgType() == 3) {
                    needResend = false;
                } else if (oldMsg.getStatus() == 11) {
                    needResend = true;
                }
                break;
        }
        // Example: ret 103 for a stored type 1 message with status 11 returns true the first time,
        // but once updateSendResult has put its id in resendingMsgIds the same failure returns
        // false.
        return needResend && (resendingMsgIds.get(msgId) == null);
    }

    /**
     * @Title: sendByClientId
     * @param strToUser
     * @param clientMsgId
     * @return int
     */
    private int sendByClientId(String strToUser, String clientMsgId) {
        // When logged out this returns -1, which updateSendResult treats as a failed resend.
        if (!ChatCoreService.getLoginModule().isLogined()) {
            return -1;
        }
        ChatMsg msg = getChatCoreService().getChatDBHelper().getMsgByClientId(strToUser, clientMsgId);
        // Stored type 11 goes straight to the video sender; every other type goes through
        // sendByType.
        return msg.getMsgType() == 11 ? getChatCoreService().getVideoMsgSender().resendVideo(msg) : sendByType(msg);

    }

    /**
     *
     * @param msg
     * @return
     */
    public final int sendByType(ChatMsg msg) {
        int ret = 0;
        int msgType = 0;
        // A missing message or peer, a service account, an empty own user name and a blacklisted
        // peer all return 0 without sending, so resendFailedMsgs deletes such rows as if they were
        // sent.
        if (msg == null || TextUtils.isEmpty(msg.getChatFriend())) {
            return ret;
        }
        String userName = ChatCoreService.getAccountModule().getUserName();
        if (ContactHelper.isServiceAccount(msg.getChatFriend()) || TextUtils.isEmpty(userName)) {
            return ret;
        } else if (ChatCoreService.getContactManager().isBlackListed(msg.getChatFriend())){
            return ret;
        } else if (!ChatCoreService.getLoginModule().isLogined()) {
            return -1;
        } else {
            // Maps the stored type to the request type passed to sendMsg: 1 to 1, 13 to 4, 17 to
            // 5, 22 to 24, and 21 to 14, 15 or 16 for length 0, 1 or 2; an unknown type sends with
            // 0. Types 5, 7 and 11 go to their own senders instead.
            switch (msg.getMsgType()) {
                case 1:
                    msgType = 1;
                    break;
                case 5:
                    ret = getChatCoreService().getVoiceMsgSender().resendVoice(msg);
                    return ret;
                case 7:
                    ChatImgModule chatEventHandler = getChatCoreService().getChatImgModule();
                    // An image with no file url is uploaded and 0 is returned; otherwise the image
                    // module sends it with request type 2.
                    if (TextUtils.isEmpty(msg.getFileUrl())) {
                        chatEventHandler.uploadToServer(msg);
                        return 0;
                    }
                    return chatEventHandler.sendMsg(msg, 2);
                case 17:
                    msgType = 5;
                    break;
                case 13:
                    msgType = 4;
                    break;
                case 11:
                    ret = getChatCoreService().getVideoMsgSender().resendVideo(msg);
                    return ret;
                case 21:
                    if (msg.getLength() == 1) {
                        msgType = 15;
                    } else if (msg.getLength() == 0) {
                        msgType = 14;
                    } else if (msg.getLength() == 2) {
                        msgType = 16;
                    }
                    break;
                case 22:
                    msgType = 24;
                    break;
                default:
                    break;
            }
            ret = sendMsg(msg, msgType);

        }
        return ret;
    }

    /**
     * 获取发送消息时的初始错误（网络不正常时提示）
     * @return int error code
     */
    protected final int getSendErrorCode() {
        // -1 without network, -10001 when a limit code was set through setMsgLimitedRet, otherwise
        // -10000.
        int errCode = 0;
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            errCode = -1;
        } else if (isMsgLimited()) {
            errCode = -10001;
        } else {
            errCode = -10000;
        }
        return errCode;
    }

    /**
     * Any non-zero code stored here makes isMsgLimited true.
     */
    protected int iMsgLimitedRet;

    public final void setMsgLimitedRet(int ret) {
        iMsgLimitedRet = ret;
    }

    public final boolean isMsgLimited() {
        return iMsgLimitedRet != 0 ? true : false;
    }

    public final void setNickName(String field) {
        this.nickName = field;
    }

    /**
     * 逐条重发待重发列表中的消息，成功的从列表中删除，未登录时停止
     */
    static void resendFailedMsgs(ChatBaseModule module) {
        // Reads every row of the resend table through greenDAO's QueryBuilder.
        List list = org.greenrobot.greendao.query.QueryBuilder.internalCreate(module.getChatStore().getResendDao()).build().list();
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list != null) {
            for (ChatMsg msg : (List<ChatMsg>) list) {
                // Result 0 deletes the row, -1 (logged out) ends the whole pass, and any other
                // code keeps the row for a later pass.
                int code = module.sendByType(msg);
                if (code == 0) {
                    module.getChatStore().deleteResendByClientMsgId(msg.getClientMsgID());
                } else if (code == -1) {
                    return;
                }
                try {
                    // Pauses 40 ms between messages, so a full pass over 10 rows waits 400 ms in
                    // total; an interrupt is only printed and the loop goes on.
                    Thread.sleep(40L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
