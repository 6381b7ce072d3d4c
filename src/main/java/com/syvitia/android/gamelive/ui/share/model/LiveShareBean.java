package com.syvitia.android.gamelive.ui.share.model;

/**
 * 直播分享参数
 *
 */
public class LiveShareBean {

    /**
     * Allowed sharemode values; nothing in this class enforces them, so anything writing the field
     * must keep it to 0 or 1.
     */
    public static final int LIVE_SHARE_MODE_OTHERS = 0;// 其他人
    public static final int LIVE_SHARE_MODE_SELF = 1;//本人

    /**
     * wg域账号
     */
    public long wguid;

    /**
     * 头像URL
     */
    public String adminheadimg;

    /**
     * 主播昵称
     */
    public String adminnickname;

    /**
     * 当前直播游戏名称
     */
    public String roomname;

    /**
     * 主播用户名
     */
    public String adminusername;

    /**
     * 直播房间id
     */
    public long roomid;

    /**
     * 直播间封面URL
     */
    public String roomcover;

    /**
     * 直播间简介
     */
    public String roomdesc;

    /**
     * 控制中心guid
     */
    public long cauid;

    /**
     * [0=其他人 1=本人]  分享模式 0=取其他主播id，1=取当前主播id
     */
    public int sharemode;
}
