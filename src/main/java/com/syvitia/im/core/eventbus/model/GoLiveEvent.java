/*
 * Live-broadcast microphone event: codes 1 to 4 describe the mic opened or closed by a setting or
 * by VoIP, while action and userName are plain fields set by the sender.
 */
package com.syvitia.im.core.eventbus.model;

public class GoLiveEvent {
    /**
     * 设置麦克风打开
     */
    public final static int GOLIVE_SETTING_MIC_SUCCESS = 1;
    /**
     * 设置麦克风关闭
     */
    public final static int GOLIVE_SETTING_MIC_CLOSE = 2;
    /**
     * voip事件麦克风的打开
     */
    public final static int GOLIVE_MIC_VOIP = 3;
    /**
     * voip事件麦克风的关闭
     */
    public final static int GOLIVE_MIC_CLOSE = 4;

    public int action;

    public String userName;
}
