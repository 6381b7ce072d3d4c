/*
 * Holds a channel id, an SDK key and two user ids; iUid defaults to 0.
 */
package com.syvitia.app.live.model;

public class AgoraInfo {
    public String pcChannelId;
    public String pcSdkKey;
    public int  iAnchorUid;
    public int  iUid=0;
}
