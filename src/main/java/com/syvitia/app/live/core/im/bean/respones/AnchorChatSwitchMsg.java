/*
 * Carries a single chat on/off switch set by the anchor.
 */
package com.syvitia.app.live.core.im.bean.respones;

public class AnchorChatSwitchMsg {

    /**
     * 禁言状态 1-允许聊天 0-禁止聊天
     */
    public long AnchorChatSwitch;
}
