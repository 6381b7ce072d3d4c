/*
 * Plain width and height pair, in ints.
 */
package com.syvitia.app.live.core.model;

public class ResolutionResponse {
    public int width;
    public int height;
}
