package com.syvitia.app.bundle.chat.core.listener;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.im.core.listeners.ContactDelegate;

/**
 * Callbacks for sending, receiving and storing chat messages. ChatBaseModule and ChatModule call
 * them through EntityContinuation once their background database work has finished. onMsgSent
 * reports the status left after any resend decision. resendFileMsg calls onMsgSentWithError with
 * the message type as ret and a null toUserName.
 */
public interface MessageEventListener extends ContactDelegate {
    /**
     * 联系人在线状态改变事件
     *
     * @param toUserName
     * @param isOnline
     */
    void onContactStateChanged(String toUserName, boolean isOnline);

    /**
     * 消息发送失败
     *
     * @param ret
     * @param toUserName
     * @param clientMsgID
     * @param status
     * @param extra 保存相关附加信息, 如文件路径
     */
    void onMsgSentWithError(int ret, String toUserName, String clientMsgID, int status, String extra);

    /**
     * 消息发送成功
     *
     * @param ret
     * @param toUserName
     * @param clientMsgID
     * @param serverMsgID
     * @param status
     */
    void onMsgSent(int ret, String toUserName, String clientMsgID, int serverMsgID, int status);

    /**
     * 消息进度与状态通知
     *
     * @param status
     * @param clientMsgId
     * @param percent
     * @param type
     */
    void onMsgSendStatus(int status, String clientMsgId, int percent, int type);

    /**
     * 接收到消息
     *
     * @param chatMsg
     */
    void onMsgReceived(ChatMsg chatMsg);

    /**
     * 消息接收并入库完毕
     *
     * @param chatFriend
     * @param unreadCount
     * @param addType 0 添加 1插入 -1 其他
     */
    void onMsgLoaded(String chatFriend, int unreadCount, int addType);

    /**
     * 消息更新完毕
     *
     * @param chatFriend
     * @param unreadCount
     * @param addType 0 添加 1插入 -1 其他
     */
    void onMsgUpdated(String chatFriend, int unreadCount, int addType);

    /**
     * 删除聊天会话完毕
     *
     * @param linkId
     * @param onlyMsgs
     * @param chatFriend
     */
    void onMsgDeleted(int linkId, int onlyMsgs, String chatFriend);

    /**
     * 好友实时状态
     *
     * @param username
     * @param status
     * @param updateTime
     */
    void onUserStatusChanged(String username, long status, long updateTime);

    void onGroupUpdated(long ret_cmd, String group);
}
