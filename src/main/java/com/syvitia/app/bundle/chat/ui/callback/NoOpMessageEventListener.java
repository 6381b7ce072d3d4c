/*
 * Implements MessageEventListener by ignoring both events, edit-mode changes and message opens, so
 * callers can pass it instead of null.
 */
package com.syvitia.app.bundle.chat.ui.callback;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;

/**
 * 空消息事件监听器
 */
public class NoOpMessageEventListener implements MessageEventListener {
    
    @Override
    public void onEditModeChanged(boolean isInEditingMode) {
        // 空实现
    }
    
    @Override
    public void onMessageOpen(ChatMsg msg) {
        // 空实现
    }
}
