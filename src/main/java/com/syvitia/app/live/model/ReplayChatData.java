/*
 * Wraps an untyped payload with a kind code (1 comment, 2 reply, 3 remain), and callers cast data
 * according to that code. The field default is always overwritten by the only constructor.
 */
package com.syvitia.app.live.model;

public class ReplayChatData {

    private Object data;
    private int type = TYPE_COMMENT;

    public static final int TYPE_COMMENT = 1;

    public static final int TYPE_REPLY_COMMENT = 2;

    public static final int TYPE_REMAIN_COMMENT = 3;

    public Object getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public ReplayChatData(Object data, int type) {
        super();
        this.data = data;
        this.type = type;
    }
}
