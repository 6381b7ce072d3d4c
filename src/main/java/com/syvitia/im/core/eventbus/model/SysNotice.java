package com.syvitia.im.core.eventbus.model;

/**
 * A system notice received as a message: its type and text.
 */
public class SysNotice {
    public int notifytype;
    public String content;
}
