package com.syvitia.app.bundle.chat.core.model;

/**
 * @title 功能:直播分享出去的数据
 */

public class LiveShareBean {
    /**
     * 分享来源: 自己or别人
     */
    public static final int LIVE_SHARE_MODE_OTHERS = 0;
    /**
     * Must keep the 0/1 meaning documented on sharemode here and in LiveHistoryShareBean.
     */
    public static final int LIVE_SHARE_MODE_SELF = 1;
    /**
     * 直播ID
     */
    public long roomid;
    /**
     * 房间首张图
     */
    public String roomcover;
    /**
     * 分享来源,分享者与管理者关系: 0 为别人分享，1 为自己分享
     */
    public int sharemode;
    /**
     * 主播昵称
     */
    public String adminnickname;
    /**
     * 主播头像
     */
    public String adminheadimg;
    /**
     * 房间名称
     */
    public String roomname;
    /**
     * 主播角色GUID
     */
    public long cauid;
    /**
     * 主播账号名
     */
    public String adminusername;
    /**
     * 主播登录账号的GUID
     */
    public long wguid;
    /**
     * 房间描述
     */
    public String roomdesc;

}
