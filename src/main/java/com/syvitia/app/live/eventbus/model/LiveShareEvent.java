/*
 * Event carrying the video id passed to its constructor.
 */
package com.syvitia.app.live.eventbus.model;

public class LiveShareEvent {

    public LiveShareEvent(long videoId) {
        this.videoId = videoId;
    }

    public long videoId;
}
