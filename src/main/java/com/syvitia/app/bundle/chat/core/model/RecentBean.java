/*
 * Display data for one recent-chat row: notification and pin flags, and whether the row is a
 * non-chat entry. It also holds the nickname, avatar URL or fallback drawable resource, sex and
 * draft text. All fields are private, and the plain getters and setters do no checks, so null or
 * empty values pass through unchanged.
 */
package com.syvitia.app.bundle.chat.core.model;

public class RecentBean {

    /**
     * 1: 消息通知、0：不消息通知
     */
    private boolean isMsgNotice;
    /**
     * true,非聊天消息，订阅,
     */
    private boolean isNotChatMessage;
    /**
     * 是否置顶聊天
     */
    private boolean isMsgTop;
    /**
     * 子项拟昵称
     */
    private String nickName;
    /**
     * 子项头像
     */
    private String avatarUrl;
    /**
     * 子项非网络头像 ，默认头像
     */
    private int avatarDrawable;
    /**
     * 性别
     */
    private int sex;
    /**
     * 保存草稿信息
     */
    private String msgDraft;

    /**
     * Defaults to false until set; the field comment's 1 and 0 correspond to true and false.
     */
    public boolean isMsgNotice() {
        return isMsgNotice;
    }

    public void setMsgNotice(boolean msgNotice) {
        isMsgNotice = msgNotice;
    }

    public boolean isNotChatMessage() {
        return isNotChatMessage;
    }

    public void setNotChatMessage(boolean notChatMessage) {
        isNotChatMessage = notChatMessage;
    }

    public boolean isMsgTop() {
        return isMsgTop;
    }

    public void setIsMsgTop(boolean msgTop) {
        isMsgTop = msgTop;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * An int drawable resource used in place of a network avatar; it is 0 until set.
     */
    public int getAvatarDrawable() {
        return avatarDrawable;
    }

    public void setAvatarDrawable(int avatarDrawable) {
        this.avatarDrawable = avatarDrawable;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMsgDraft() {
        return msgDraft;
    }

    public void setMsgDraft(String msgDraft) {
        this.msgDraft = msgDraft;
    }
}
