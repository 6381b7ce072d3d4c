package com.syvitia.libstatistics.control.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One step of the page route, kept for the feedback log (EVENT_ROUTE_PATH.txt): when it happened
 * and the event's name.
 */
public class LocalEvent {
    public long time;
    public String eventName;

    public LocalEvent(long time, String eventName) {
        this.time = time;
        this.eventName = eventName;
    }

    /** "yyyy-MM-dd HH:mm:ss name;" so that entries can be written one after another. */
    @Override
    public String toString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time)) + " " + eventName + ";";
    }
}
