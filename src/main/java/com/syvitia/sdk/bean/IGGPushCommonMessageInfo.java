package com.syvitia.sdk.bean;

/**
 * A push message as the notification center hands it to its callbacks: text, queue id, display
 * mode and the push state at arrival.
 */
public class IGGPushCommonMessageInfo {
    public String message;
    public String mqId;
    public String display;
    public String messageState;
}
