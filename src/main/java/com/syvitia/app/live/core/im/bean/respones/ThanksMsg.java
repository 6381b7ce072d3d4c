/*
 * Thank-you event naming the gift recipient by ID, nickname and level, plus the sticker sent.
 */
package com.syvitia.app.live.core.im.bean.respones;

public class ThanksMsg {
    /**
     * 被赠送者的id
     */
    public long ToUin;

    /**
     * 被赠送者的昵称
     */
    public String ToUserNickName;

    /**
     * 被赠送者的等级
     */
    public long ToUserLevel;

    /**
     * 赠送的贴纸ID
     */
    public long StickerId;
}
