/*
 * Per-placement store that ad loaders add cached entries to and take them from.
 */
package com.syvitia.app.live.ad;

interface AdCache {

    CacheEntry take(String placementId);

    boolean add(String placementId, CacheEntry entry);

    int size(String placementId);

}
