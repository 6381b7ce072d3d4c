package com.syvitia.libstatistics.control.model;

/**
 * Frame drops counted for one event: the skipped frames and the number of samples summed.
 * Written as "eventId*skipFrame*aveCount+", the form FrameStutterReport reads back.
 */
public class FrameEvent {
    public String eventId;
    public int skipFrame;
    public int aveCount;

    public FrameEvent(String eventId) {
        this.eventId = eventId;
    }

    /** Adds further samples: aveCount more samples with skipFrame more dropped frames. */
    public void conbindFrameEvent(int aveCount, int skipFrame) {
        this.aveCount += aveCount;
        this.skipFrame += skipFrame;
    }

    @Override
    public String toString() {
        return eventId + "*" + skipFrame + "*" + aveCount + "+";
    }
}
