package com.syvitia.app.bundle.chat.ui.callback;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;

/**
 * 消息点击监听器
 */
public interface MessageClickListener {

    /**
     * 点击消息
     */
    void onMessageClick(ChatMsg msg);
}
