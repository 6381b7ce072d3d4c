package com.syvitia.app.live.core.im.bean.respones;

/**
 * The ulong fields sit in signed long, so very large values read negative.
 */
public class CharmBroadResponse {
    /**
     * ulong	赠送者uin
     */
    public long SendUin;

    /**
     * ulong	接收者uin
     */
    public long RecvUinCharm;

    /**
     * ulong	累计魅力值
     */
    public long Cumulative;

    /**
     * ulong	赠送礼物的总价值
     */
    public long Time;
}
