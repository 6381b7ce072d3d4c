/*
 * Event carrying a message type set at construction, plus lv, a user id, a nickname and text. The
 * type field starts at 0, the same value as LIVE_FLOW_MSG.
 */
package com.syvitia.app.live.eventbus.model;

public class LiveFlowEvent {

    public static final int LIVE_FLOW_MSG = 0;
    public static final int LIVE_FLOW_GIFT = 1;
    public static final int LIVE_FLOW_END = 2;

    public int type = 0;

    public long lv;

    public long userid;

    public int msgType;

    public String nickName;

    public String text;

    public LiveFlowEvent(int msgType) {
        this.msgType = msgType;
    }
}
