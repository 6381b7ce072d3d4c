package com.syvitia.sdk.push;

/**
 * Push services a device can register with; the name is sent as the device type ("d_type").
 */
public enum IGGPushType {
    FCM
}
