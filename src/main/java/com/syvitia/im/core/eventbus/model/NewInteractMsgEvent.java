/*
 * Plain event carrying fan, like and comment message counts, each zero until set.
 */
package com.syvitia.im.core.eventbus.model;

public class NewInteractMsgEvent {

    public int fansMsgCount;
    public int likeMsgCount;
    public int commentMsgCount;

}
