/*
 * Single-callback observer that is handed one ChatMsg once it is ready.
 */
package com.syvitia.app.bundle.chat.core.listener;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;

public interface ChatMsgObserver {
	void onChatMsgReady(ChatMsg chatMsg);
}
