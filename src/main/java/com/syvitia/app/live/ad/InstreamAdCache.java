/*
 * First-in, first-out queue of cached entries per placement id: add appends, creating the list on
 * first use, take removes the oldest, and size reports how many wait. Null ids or entries are
 * rejected, and there is no cap on a queue's length.
 */
package com.syvitia.app.live.ad;

import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class InstreamAdCache implements AdCache {

    private Map<String, List<CacheEntry>> pendingAds = new ArrayMap<>();

    @Override
    public final CacheEntry take(String placementId) {
        if (placementId == null) {
            return null;
        }
        List<CacheEntry> pendingAdsList = pendingAds.get(placementId);
        if (pendingAdsList == null || pendingAdsList.isEmpty()) {
            return null;
        } else {
            // Index 0 is the earliest added, so ads are handed out in arrival order.
            return pendingAdsList.remove(0);
        }
    }

    @Override
    public final boolean add(String placementId, CacheEntry entry) {
        // Returns false only for null input; any other entry is appended.
        if (placementId == null || entry == null) {
            return false;
        }
        List<CacheEntry> pendingAdsList;
        if (pendingAds.containsKey(placementId)) {
            pendingAdsList = pendingAds.get(placementId);
        } else {
            pendingAdsList = new ArrayList<>();
            pendingAds.put(placementId, pendingAdsList);
        }
        pendingAdsList.add(entry);
        return true;
    }

    @Override
    public final int size(String placementId) {
        if (placementId == null) {
            return 0;
        }
        List<CacheEntry> pendingAdsList = pendingAds.get(placementId);
        // Zero for a placement that has never had an entry added.
        return pendingAdsList == null ? 0 : pendingAdsList.size();
    }

}
