/*
 * Holds one audience count in a public long field, set directly.
 */
package com.syvitia.app.live.ui.widget.floatwindow.goliveassist.model;

public class LiveAudienceCountEvent {
    public long count;
}
