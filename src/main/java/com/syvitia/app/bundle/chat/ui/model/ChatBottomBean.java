/*
 * Holds the input-bar state for one conversation: the peer's id and nickname, and whether the user
 * may currently send messages.
 */
package com.syvitia.app.bundle.chat.ui.model;

import com.syvitia.im.core.util.ChatIdUtil;

public class ChatBottomBean {

    //当前聊天id
    public String chatUsername;
    //当前聊天nickname
    public String chatNickname;

    /**
     * 是否能发言
     */
    public boolean isCanSpeak = true;

    /**
     * Leaves chatNickname null, and isCanSpeak keeps its default of true.
     */
    public ChatBottomBean(String chatUsername) {
        this.chatUsername = chatUsername;
    }

    public ChatBottomBean(String chatUsername, String chatNickname) {
        this.chatUsername = chatUsername;
        this.chatNickname = chatNickname;
    }

    /**
     * Delegates to ChatIdUtil with the stored id on every call, so the answer follows any later
     * change to chatUsername.
     */
    public boolean isAdminChannel() {
        return ChatIdUtil.isAdminChannelId(chatUsername);
    }

}
