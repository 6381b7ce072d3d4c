/*
 * Enum with two values, naming the connection kind as Wi-Fi or GPRS.
 */
package com.syvitia.app.live.eventbus.model;

public enum NetworkEvent {

    WIFI_CONNECT, GPRS_CONNECT
}
