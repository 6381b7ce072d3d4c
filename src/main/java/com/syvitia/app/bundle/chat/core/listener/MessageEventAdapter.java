/*
 * No-op implementation of every MessageEventListener callback, so a subclass overrides only the
 * events it handles and inherits empty bodies for the rest.
 */
package com.syvitia.app.bundle.chat.core.listener;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;

public class MessageEventAdapter implements MessageEventListener {
    @Override
    public void onContactStateChanged(String toUserName, boolean isOnline) {
    }


    @Override
    public void onMsgSendStatus(int status, String clientMsgId, int index, int type) {

    }

    @Override
    public void onGroupUpdated(long ret_cmd, String group) {

    }

    @Override
    public void onMsgSent(int ret, String toUserName, String clientMsgID, int serverMsgID, int status) {
    }

    @Override
    public void onUserStatusChanged(String username, long status, long updateTime) {
    }

    @Override
    public void onMsgDeleted(int linkId, int onlyMsgs, String chatFriend) {
    }

    @Override
    public void onMsgSentWithError(int ret, String toUserName, String clientMsgID, int status, String extra) {
    }

    @Override
    public void onMsgReceived(ChatMsg chatMsg) {

    }

    @Override
    public void onMsgLoaded(String chatFriend, int unreadCount, int addType) {

    }

    @Override
    public void onMsgUpdated(String chatFriend, int unreadCount, int addType) {

    }

}
