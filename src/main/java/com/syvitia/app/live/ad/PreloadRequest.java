/*
 * Pairs an AdManager loader type with a placement id to preload.
 */
package com.syvitia.app.live.ad;

public final class PreloadRequest {
    int type;
    String placementId;

    public PreloadRequest(int type, String placementId) {
        this.type = type;
        this.placementId = placementId;
    }
}
