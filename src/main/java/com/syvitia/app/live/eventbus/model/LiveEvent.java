/*
 * Event object keyed by an action code, with optional fields for a link, video settings, frame
 * count, error text, reconnect count, prop id and duration. The constructor sets only action, so
 * every other field keeps its Java default (0, false or null) until the sender fills it.
 */
package com.syvitia.app.live.eventbus.model;

public class LiveEvent {

    /**
     * Action codes are offsets from this base and are not contiguous; for example, FRAME_CONTINUE
     * (+11) is listed before EXCEPTION_AUDIO (+10) yet has the higher value.
     */
    public static final int EVENT_NULL = 1000000;
    public static final int EXCEPTION = EVENT_NULL + 1;
    public static final int RTMP_CONNECT_FAIL = EVENT_NULL + 2;
    public static final int RTMP_CONNECT_SUCCESS = EVENT_NULL + 4;
    public static final int FRAME_LOW_EXCEPTION = EVENT_NULL + 5;
    public static final int FRAME_RATE_CHANGE = EVENT_NULL + 6;
    public static final int FRAME_SUSPEND = EVENT_NULL + 7;
    public static final int FRAME_STOP = EVENT_NULL + 8;
    public static final int FRAME_CONTINUE = EVENT_NULL + 11;

    public static final int EXCEPTION_AUDIO = EVENT_NULL + 10;
    public static final int PUSH_LOG = EVENT_NULL + 40;

    public static final int SHOW_FLOAT = EVENT_NULL + 41;
    public static final int SHOW_PAUSE_TIMEOUT = EVENT_NULL + 42;
    public String currentLink;
    public int width;
    public int height;
    public int bit;
    public int fps;
    public int gop;
    public int totalFrameCount;
    public int action;
    public String error;

    public boolean isSend;
    public int reconnectCount;
    public long propId;
    public long durationTime;

    public LiveEvent(int action) {
        this.action = action;
    }
}
