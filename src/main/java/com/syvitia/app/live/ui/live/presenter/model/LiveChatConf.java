/*
 * Holds the anchor's chat switch value; a plain data carrier with no behaviour.
 */
package com.syvitia.app.live.ui.live.presenter.model;

public class LiveChatConf {

    /**
     * 是否允许观众聊天
     */
    public long iAnchorChatSwitch;
}
