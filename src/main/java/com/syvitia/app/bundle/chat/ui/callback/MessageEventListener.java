package com.syvitia.app.bundle.chat.ui.callback;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;

/**
 * 消息事件监听器
 */
public interface MessageEventListener {

    /**
     * 编辑模式状态变化
     */
    void onEditModeChanged(boolean isInEditingMode);

    /**
     * 消息打开
     */
    void onMessageOpen(ChatMsg msg);
}
