/*
 * Describes one selectable playback quality: display name, description, short resolution name, and
 * stream parameters such as bandwidth, bitrate, frame rate and resolution.
 */
package com.syvitia.app.live.core.im.bean.respones;

import com.syvitia.app.live.core.model.ResolutionResponse;

public class ClarityResponse {

    /**
     * 更清晰		
     */
    public String  name;

    /**
     * 1080p		
     */
    public String  desc;
    
    /**
     * hd		
     */
    public String  resolutionName;

    public int     bandwidth;

    public int     bitrate;

    public int     fps;

    public ResolutionResponse resolution;

}
