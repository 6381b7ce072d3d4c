/*
 * Location message payload holding a place name and a map URL.
 */
package com.syvitia.app.bundle.chat.core.model;

public class LocInfo {
    public String map_location_name;//位置名称
    public String map_url;//地图Url
}
