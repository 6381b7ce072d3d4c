/*
 * Plain data holder with public fields that describe a recommended or past live video, its room
 * and its host. It has no behaviour, so any field left unset keeps its Java default of 0 or null.
 */
package com.syvitia.android.gamelive.ui.share.model;

/**
 * 推荐或历史直播（时光机）
 *
 */
public class LiveHistoryShareBean {
    public long roomid;
    public long videoid;
    /**
     * 视频播放地址
     */
    public String videourl;
    /**
     * 视频标题
     */
    public String videotitle;
    /**
     * 视频封面
     */
    public String videocover;
    /**
     * 直播房间封面
     */
    public String roomcover;
    /**
     * 头像URL
     */
    public String adminheadimg;
    /**
     * 主播昵称
     */
    public String adminnickname;
    /**
     * 主播用户名
     */
    public String adminusername;
    public int adminlevel;
    /**
     * 主播id
     */
    public String anchorid;
    /**
     * 是否关注
     */
    public int ifollowed;
    /**
     * 观看数量
     */
    public long videoreadcount;
    /**
     * 视频分享方式：0=其他人，1=本人
     */
    public int sharemode;
    /**
     * 直接游戏id
     */
    public String gamebelongid;
}
