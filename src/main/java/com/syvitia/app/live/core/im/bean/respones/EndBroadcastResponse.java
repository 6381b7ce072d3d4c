package com.syvitia.app.live.core.im.bean.respones;

/**
 * ChangeReason matches the two constants below. An unset field reads 0 and so looks like a normal
 * end.
 */
public class EndBroadcastResponse {
    /**
     * 正常停止
     */
    public static final int LIVE_STATUS_CHANGE_REASON_NORMAL = 0;

    /**
     * 取消接口导致的停止
     */
    public static final int LIVE_STATUS_CHANGE_REASON_FORCESTOP = 1;

    /**
     * ulong
     * 频道ID
     */
    public long StudioId;

    /**
     * ulong
     * 直播的EventId
     */
    public long EventId;

    /**
     * ulong
     * 直播状态 ---服务端不用，未能返回固定
     */
    public long LiveStatus;

    /**
     * int
     * 主播直播状态改变原因 1-取消直播接口导致的主播状态改变
     */
    public int ChangeReason;
}
