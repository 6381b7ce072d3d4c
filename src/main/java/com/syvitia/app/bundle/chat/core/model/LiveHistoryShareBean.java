package com.syvitia.app.bundle.chat.core.model;

/**
 * @title 功能:历史录像分享出去的数据
 */

public class LiveHistoryShareBean {
    /**
     * 直播ID
     */
    public long   roomid;
    /**
     * 房间首张图
     */
    public String roomcover;
    /**
     * 分享来源,分享者与管理者关系: 0 为别人分享，1 为自己分享
     */
    public int    sharemode;
    /**
     * 主播昵称
     */
    public String adminnickname;
    /**
     * 主播头像
     */
    public String adminheadimg;
    /**
     * 主播等级
     */
    public int    adminlevel;
    /**
     * 主播账号名
     */
    public String adminusername;
    /**
     * 主播登录账号的GUID
     */
    public String anchorid;
    /**
     * 地址链接
     */
    public String videourl;
    /**
     * 标题
     */
    public String videotitle;
    /**
     * 视频ID
     */
    public long   videoid;
    /**
     * 观看人数
     */
    public long   videoreadcount;
    /**
     * 0: 是之前旧数据 ，1：是可关注的正常数据
     */
    public int    ifollowed;
    /**
     * 视频图片
     */
    public String videocover;
    /**
     * gameId
     */
    public String  gamebelongid;
}
