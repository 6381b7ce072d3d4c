package com.syvitia.app.live.core.im.bean.model;

/**
 * Both fields are ulong values held in a signed long. Values above Long.MAX_VALUE read negative;
 * print them with Long.toUnsignedString.
 */
public class LiveStatus {
    /**
     * ulong	直播的studioID
     */
    public long StudioId;

    /**
     * ulong	直播状态
     */
    public long LiveStatus;
}
