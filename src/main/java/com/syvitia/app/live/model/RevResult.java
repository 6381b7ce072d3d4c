/*
 * Groups channel info, a list of RTMP address strings, resolution options and the current option's
 * name.
 */
package com.syvitia.app.live.model;

import com.syvitia.android.aidlbean.model.RecvRtmpResolution;

import java.util.List;

public class RevResult {
    public AgoraInfo mAgoraInfo;
    public List<String> rtmps;
    public RecvRtmpResolution[] revenalist;
    public String curRevName;
}
