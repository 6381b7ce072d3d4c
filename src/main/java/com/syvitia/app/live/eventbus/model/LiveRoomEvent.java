/*
 * Event holding one eventType int, compared against the TYPE_ constants. The codes are not
 * sequential: 1, 3, 4, 5, 100 and 101.
 */
package com.syvitia.app.live.eventbus.model;

public class LiveRoomEvent {


    public static final int TYPE_LIVESTART = 1;

    public static final int TYPE_PHONE_RINGING = 100;
    public static final int TYPE_PHONE_IDLE = 101;
    public static final int TYPE_MAXIMUM = 3;

    public static final int TYPE_MINIMUM = 4;
    public static final int TYPE_LIVEEND = 5;

    public int eventType;
}
