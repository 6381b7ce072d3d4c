/*
 * Selectable list entry with a title and a reason code; it starts unselected.
 */
package com.syvitia.app.live.model;

public class LiveFeedbackItem {
    public String title;
    public int reasonType;
    public boolean isSelected = false;
}
