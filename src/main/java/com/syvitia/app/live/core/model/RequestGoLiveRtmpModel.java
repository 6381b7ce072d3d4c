/*
 * Pairs an event id with a list of RTMP address strings behind getters and setters.
 */
package com.syvitia.app.live.core.model;

import java.util.List;

public class RequestGoLiveRtmpModel {
    private int eventid;
    private List<String> rtmps;

    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    public List<String> getRtmps() {
        return rtmps;
    }

    /**
     * Keeps the given list itself rather than a copy.
     */
    public void setRtmps(List<String> rtmps) {
        this.rtmps = rtmps;
    }
}
