/*
 * One search-result row, backed either by a chat message or by a user, since each constructor sets
 * only one of them. Getters prefer the user when it is present and otherwise fall back to the
 * message. They return null, an empty string or -1 when the source they need is absent.
 */
package com.syvitia.app.bundle.chat.ui.model;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.im.core.dao.model.UserInfo;

public class SearchBean {
    public ChatMsg chatMsg;
    public String catalogString;
    public boolean hasViewMore;
    private boolean isFirstIndex;
    public boolean isSelected;
    public int getSex(){
        // -1 means no user is set, so rows built from a message report -1.
        return null != friend ? friend.getSex() : -1;
    }
    public String getId(){
        // Returns an empty string, not null, when no user is set, unlike getUserName.
        return null != friend ? friend.getUserName() : "";
    }
    public String msgAbbreviations;
    public String msgAbbreviations2;
    public long permission;

    public SearchBean(ChatMsg chatMsg) {
        this.chatMsg=chatMsg;
    }

    public SearchBean(UserInfo friend) {
        this.friend=friend;
    }

    public void setIsFirstIndex(boolean firstIndex){
        this.isFirstIndex=firstIndex;
    }
    public boolean isFirstIndex(){
        return isFirstIndex;
    }


    public void setUserInfo(UserInfo userInfo) {
        this.friend = userInfo;
    }

    public UserInfo getUserInfo() {
        return friend;
    }

    public String getUserName() {
        // For example, a row built from a ChatMsg returns chatMsg.getChatFriend(), and a row with
        // neither source returns null.
        return null != friend ? friend.getUserName() : null != chatMsg ? chatMsg.getChatFriend() : null;
    }

    public String getNickName() {
        // With a user set, this returns the user's nickname; otherwise it returns the message's
        // nickname, or null when there is no message.
        return null != friend ? null != friend ? friend.getNickName() : null : null != chatMsg ? chatMsg.getNickName() : null;
    }

    public String getAvatarUrl() {
        // Only user rows have an avatar; message rows give null.
        return null != friend ? friend.getPcSmallHeadImgUrl() : null;
    }

    /**
     * Public, and also set through setUserInfo or the UserInfo constructor.
     */
    public UserInfo friend;

    public void setChatMsg(ChatMsg chatMsg) {
        this.chatMsg = chatMsg;
    }

    public ChatMsg getChatMsg() {
        return chatMsg;
    }
}
