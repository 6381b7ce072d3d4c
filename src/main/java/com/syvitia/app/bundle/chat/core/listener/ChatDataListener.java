/*
 * Contact-delegate callbacks for chat data: a loaded batch of messages with their type strings,
 * and a sync result for an app package id.
 */
package com.syvitia.app.bundle.chat.core.listener;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.im.core.listeners.ContactDelegate;

import java.util.List;

public interface ChatDataListener extends ContactDelegate {
	void onChatDataLoaded(List<String> types, List<ChatMsg> chatMsg);
	void onSyncResult(int ret, String appPkgId, boolean sync, boolean nowsynced);
}
