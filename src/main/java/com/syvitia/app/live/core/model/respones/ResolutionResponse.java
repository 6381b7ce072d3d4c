/*
 * Width and height pair, nested inside ClarityResponse as its resolution field.
 */
package com.syvitia.app.live.core.model.respones;

public class ResolutionResponse {
    public int width;
    public int height;
}
