/*
 * Badge count event whose towards, cnt and action fields are plain public values set by the
 * sender.
 */
package com.syvitia.im.core.eventbus.model;

public class RedCnt {

    /**
     * 桌面消息使用该类型，因此该类型不能做业务用途
     */
    public static final int DESKTOP_MSG_COUNT = 2000001;

    public int towards;
    public long cnt;
    public int action;

}
