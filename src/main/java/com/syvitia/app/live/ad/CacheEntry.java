/*
 * Cached ad payload with its creation time, used for expiry checks, and the loader type that made
 * it.
 */
package com.syvitia.app.live.ad;

final class CacheEntry {
    long createTime;
    Object payload;

    private int type;

    CacheEntry(long createTime, Object payload, int type) {
        this.createTime = createTime;
        this.payload = payload;
        this.type = type;
    }

}
