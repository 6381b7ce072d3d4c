/*
 * Event payload for video call and live channel notices: the static codes 1001 to 1014 and 2000
 * name notice kinds, and the public fields carry call, room, user and group details with no
 * behaviour of their own.
 */
package com.syvitia.im.core.eventbus.model;

/**
 * 视频聊天的事件通知
 */
public class ChatVideoNotifition {
    /**
     * 首次同步：开始邀请
     */
    public final static int CHAT_VIDEO_SYNC = 1001;
    /**
     * APP 推送，别人正在忙
     */
    public final static int CHAT_VIDEO_BUSY = 1002;
    /**
     * APP推送，对方取消邀请
     */
    public final static int CHAT_VIDEO_CANCEL = 1003;
    /**
     * app 推送，接听电话
     */
    public final static int CHAT_VIDEO_ACCEPT = 1004;
    /**
     * app 推送，结束通话
     */
    public final static int CHAT_VIDEO_SHUTDOWN = 1005;
    /**
     * app 推送，添加好友
     */
    public final static int CHAT_VIDEO_ADD_FRIEND = 1006;
    /**
     * Codes 1007 and 1008 carry no comment; they continue the 1001-based sequence without gaps.
     */
    public final static int CHAT_VIDEO_CONNECT_TOAST = 1007;
    public final static int CHAT_VIDEO_RECONNECT = 1008;
    /**
     * app推送，直连模式失败
     */
    public final static int CHAT_VIDEO_SINGLE_FAIL = 1009;
    /**
     * app 推送，停止视频拨打
     */
    public final static int CHAT_VIDEO_STOP = 1010;
    public final static int CHAT_VIDEO_DESTORY = 1011;
    public final static int CHAT_VIDEO_PHONE_RING = 1012;
    /**
     * 耳机状态变化
     */
    public final static int CHAT_VIDEO_HEADSET = 1013;
    /**
     *
     * 按下home键
     */
    public final static int CHAT_VIDEO_HOME_WATCHER = 1014;

    /**
     * 直播,连接频道成功
     */
    public final static int CHAT_WARCHANNEL_CONNECT = 2000;

    /**
     * Only this field has an explicit start value; the rest hold Java defaults (0, false or null)
     * until a sender fills them.
     */
    public boolean candestory = true;
    public long uid;
    public long roomId;
    public String selfUserName;
    public String otherUserName;
    public String sdkKey;
    public String roomKey;
    public int sequence;
    public long createTime;
    /**
     * Plain int with no check, so any value is accepted; the class itself does not tie it to the
     * constants above.
     */
    public int action;
    public int chatType;

    public int errCode;
    public String addUserName;
    /**
     * 群id
     */
    public String groupUsername;
    /**
     * 群成员数量
     */
    public int memberCount;
    public boolean isLoginOut;

}
