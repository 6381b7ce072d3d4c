/*
 * Declares the view side of chat message actions: its listener supplies the message list that the
 * presenter edits in place, takes resend, edit, remove and download requests, and shows errors and
 * toasts by string resource id.
 */
package com.syvitia.app.bundle.chat.ui.presenter;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

public interface ChatMsgView extends LifecycleHandler {
    
    public static interface ChatMsgViewListener {
        List<ChatMsg> getMsgList();

        void onMsgResend(ChatMsg chatMsg);
        void onMsgEdit(ChatMsg chatMsg);
        void onMsgRemoved(ChatMsg chatMsg);
        void onMsgNeedDownload(ChatMsg chatMsg);

        void showErrorTip(int strRes);
        void showToast(int strRes);
    }
    
}
