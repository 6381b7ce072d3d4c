package com.syvitia.app.live.core.model;

import android.graphics.drawable.Drawable;

/**
 * One line of the live room's chat list: a chat message, a gift, a sticker, a tip or a gift bag.
 * The public fields are display state that the list fills in; the bean fields come from the
 * message.
 */
public class ChatMsgBean {
    /** Sender uid. */
    public long userid;
    public long studioFlag;
    public long globalFlag;
    /** Sender level, shown as the level icon. */
    public long iconRes;
    public Drawable giftIcon;
    public int giftNum;
    public String goldBoxId;
    /** True for a thanks sticker received from the anchor, false for one sent. */
    public boolean isReceive;
    public boolean clickShowProfile;
    /** Content with stickers replaced by their images. */
    public CharSequence emojiStr;
    /** The built line, cached after the first bind. */
    public CharSequence displayStr;
    public CharSequence tempContent;
    public boolean isTranslate;
    public boolean isTranslating;
    public boolean showTranslate;

    private Integer msgType;
    private String content;
    private String nickName;
    private String toNickName;
    private String clientMsgID;
    private int emojiFlag;
    private long roomId;
    private long timeStamp;
    private int status;
    private String medalShowName;
    private String medalSkinUrl;
    private String chatPrefixUrl;
    private String barrageColor;
    private String barrageBg;
    private String barrageBgSelf;

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getToNickName() {
        return toNickName;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public String getClientMsgID() {
        return clientMsgID;
    }

    public void setClientMsgID(String clientMsgID) {
        this.clientMsgID = clientMsgID;
    }

    public int getEmojiFlag() {
        return emojiFlag;
    }

    public void setEmojiFlag(int emojiFlag) {
        this.emojiFlag = emojiFlag;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /** Send state of the user's own message or gift bag. */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMedalShowName() {
        return medalShowName;
    }

    public void setMedalShowName(String medalShowName) {
        this.medalShowName = medalShowName;
    }

    public String getMedalSkinUrl() {
        return medalSkinUrl;
    }

    public void setMedalSkinUrl(String medalSkinUrl) {
        this.medalSkinUrl = medalSkinUrl;
    }

    public String getChatPrefixUrl() {
        return chatPrefixUrl;
    }

    public void setChatPrefixUrl(String chatPrefixUrl) {
        this.chatPrefixUrl = chatPrefixUrl;
    }

    public String getBarrageColor() {
        return barrageColor;
    }

    public void setBarrageColor(String barrageColor) {
        this.barrageColor = barrageColor;
    }

    /** Barrage background image for other users' messages. */
    public String getBarrageBg() {
        return barrageBg;
    }

    public void setBarrageBg(String barrageBg) {
        this.barrageBg = barrageBg;
    }

    /** Barrage background image for the user's own messages. */
    public String getBarrageBgSelf() {
        return barrageBgSelf;
    }

    public void setBarrageBgSelf(String barrageBgSelf) {
        this.barrageBgSelf = barrageBgSelf;
    }
}
