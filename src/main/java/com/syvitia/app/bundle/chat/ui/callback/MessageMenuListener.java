package com.syvitia.app.bundle.chat.ui.callback;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;

/**
 * 消息菜单监听器
 */
public interface MessageMenuListener {

    /**
     * 重发消息
     */
    void onMessageResend(ChatMsg msg, boolean replaceMsgId);

    /**
     * 复制消息
     */
    void onMessageCopy(ChatMsg msg);

    /**
     * 删除消息
     */
    void onMessageDelete(ChatMsg msg);

    /**
     * 撤回消息
     */
    void onMessageRevoke(ChatMsg msg);
}
