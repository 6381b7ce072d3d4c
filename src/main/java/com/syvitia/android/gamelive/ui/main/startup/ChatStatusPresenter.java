/*
 * Relays two event streams to one ChatStatusListener: recent-chat flag changes from the chat
 * core's recent module, and unread interaction counts from the interact message manager.
 * onInitialized registers both listeners through the base lifecycle handler, and each one forwards
 * only while listener is non-null.
 */
package com.syvitia.android.gamelive.ui.main.startup;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.listener.RecentMsgAdapter;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.interact.InteractListener;

public final class ChatStatusPresenter extends BaseLifecycleHandler  {
    public interface ChatStatusListener {
        void onUnreadCountChanged(int unread);
        void onChatStateChanged(int accountId, boolean remove);
    }

    /**
     * Not final, and read on each event, so a null listener makes events drop silently instead of
     * failing.
     */
    ChatStatusListener listener;

    public ChatStatusPresenter(ChatStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onInitialized() {
        // 聊天服务状态
        super.registerWithType(ChatCoreService.getInstance().getChatRecentModule(),
                new RecentMsgAdapter() {
                    @Override
                    public void onRecentFlagChanged(int op, boolean skipRefresh) {
                        if (ChatStatusPresenter.this.listener != null) {
                            // op and skipRefresh are passed through unchanged as accountId and
                            // remove; no translation happens here.
                            ChatStatusPresenter.this.listener.onChatStateChanged(op, skipRefresh);
                        }
                    }
                }, 0);

        // 互动未读消息
        super.registerWithType(ModuleManager.getInstance().getInteractMsgManager(),
                new InteractListener() {
                    @Override
                    public void onUnreadCount(int iUnReadMsgCount) {
                        if (ChatStatusPresenter.this.listener != null) {
                            ChatStatusPresenter.this.listener.onUnreadCountChanged(iUnReadMsgCount);
                        }
                    }
                }, 0);
    }
}
