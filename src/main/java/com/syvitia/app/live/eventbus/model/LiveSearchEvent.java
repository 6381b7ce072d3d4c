/*
 * Event carrying a single search key string.
 */
package com.syvitia.app.live.eventbus.model;

public class LiveSearchEvent {

    public String searchKey;
}
