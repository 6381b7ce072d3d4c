package com.syvitia.im.core.eventbus.model;

/**
 * A notice the server returned with a response: its code and the message to show.
 */
public class RespNotify {
    public int code;
    public String errorMsg;

    public RespNotify(int code, String errorMsg) {
        this.code = code;
        this.errorMsg = errorMsg;
    }
}
