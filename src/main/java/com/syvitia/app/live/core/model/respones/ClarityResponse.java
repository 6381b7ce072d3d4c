/*
 * Groups a named option's bitrate, bandwidth and fps with a nested width and height resolution.
 */
package com.syvitia.app.live.core.model.respones;

public class ClarityResponse {
    public String name;
    public int bitrate;
    public int bandwidth;
    public int fps;
    public ResolutionResponse resolution;
}
