/*
 * Plain mutable carrier for a gift the user is sending: the gift, the sender's id and profile, a
 * force flag, and counters and a timestamp that callers set; it holds no logic of its own.
 */
package com.syvitia.app.live.ui.live.presenter.model;

import com.syvitia.app.live.core.model.Gifts;
import com.syvitia.app.live.core.model.RoomAudienceModel;

/**
 * 发送礼物的模型
 */
public class SendGiftModel {

    public long lastSendTime;
    public int groupCount;
    public int useRoomFreeNum;
    public int giftNum;

    // 未发送的数量
    public int unsendNum;

    /**
     * 当前的用户id
     */
    public long userId;

    /**
     * 当前的用户信息
     */
    public RoomAudienceModel userInfo;

    /**
     * 是否强制发送
     */
    public boolean forceSend;

    public Gifts gift;
}
