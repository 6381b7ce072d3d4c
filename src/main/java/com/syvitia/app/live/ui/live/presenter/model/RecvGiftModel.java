/*
 * Plain mutable carrier for one received gift: the sender's id and profile, the gift itself, and
 * counters and a timestamp that callers fill in; it has no logic of its own.
 */
package com.syvitia.app.live.ui.live.presenter.model;

import com.syvitia.app.live.core.model.Gifts;
import com.syvitia.app.live.core.model.RoomAudienceModel;

/**
 * 收到的礼物消息模型
 */
public class RecvGiftModel {

    public long lastSendTime;

    public int groupCount;
    public int fromNum;
    public int toNum;

    /**
     * 当前的用户id
     */
    public long userId;

    /**
     * 当前的用户信息
     */
    public RoomAudienceModel userInfo;

    /**
     * 礼物详情
     */
    public Gifts gift;
}
