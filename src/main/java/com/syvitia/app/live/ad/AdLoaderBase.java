/*
 * Shared bookkeeping for the concrete loaders: two maps track, per placement id, whether a request
 * is in flight and how many consecutive failures it has had, and static helpers stamp cache
 * entries with the current time, judge their age, build a plain AdRequest and name error codes. A
 * subclass calls setLoading before issuing a request and clearLoading when it ends; on success it
 * resets the failure count, on failure it reads and increments it to bound retries. Every helper
 * ignores a null placement id, which reads as not loading with zero failures.
 */
package com.syvitia.app.live.ad;

import android.support.v4.util.ArrayMap;

import com.google.android.gms.ads.AdRequest;

import java.util.Map;

abstract class AdLoaderBase implements AdLoader {

    /**
     * Consecutive failed loads per placement; a missing key counts as zero.
     */
    private Map<String, Integer> failureCounts = new ArrayMap<>();
    private Map<String, Boolean> loadingFlags = new ArrayMap<>();

    /**
     * A placement never marked reads as not loading, so its first load request is not blocked by
     * this check.
     */
    protected final boolean isLoading(String placementId) {
        if (placementId == null) {
            return false;
        } else {
            Boolean loading = loadingFlags.get(placementId);
            if (loading == null) {
                return false;
            }
            return loading;
        }
    }

    protected final void setLoading(String placementId) {
        if (placementId == null) {
            return;
        }
        loadingFlags.put(placementId, true);
    }

    protected final void clearLoading(String placementId) {
        if (placementId == null) {
            return;
        }
        loadingFlags.put(placementId, false);
    }

    protected static CacheEntry createEntry(int type, Object payload) {
        return new CacheEntry(System.currentTimeMillis(), payload, type);
    }

    // Entries older than one hour count as expired.
    protected static boolean isExpired(CacheEntry entry) {
        // Strictly greater: with createTime 0 the entry is still fresh at 3,600,000 ms and expired
        // from 3,600,001 ms.
        return (System.currentTimeMillis() - entry.createTime) > 3600 * 1000;
    }

    protected final void resetFailureCount(String placementId) {
        if (placementId == null) {
            return;
        }
        failureCounts.put(placementId, 0);
    }

    protected final int getFailureCount(String placementId) {
        if (placementId == null) {
            return 0;
        }
        Integer count = failureCounts.get(placementId);
        if (count == null) {
            return 0;
        }
        return count;
    }

    protected final void incrementFailureCount(String placementId) {
        if (placementId == null) {
            return;
        }
        Integer count = failureCounts.get(placementId);
        // A missing count becomes 1, so the first failure moves it from 0 to 1.
        failureCounts.put(placementId, count != null ? count + 1 : 1);
    }

    protected static AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        return builder.build();
    }

    protected static String errorCodeToString(int errorCode) {
        String code = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_NO_FILL: {
                code = "ERROR_CODE_NO_FILL";
                break;
            }
            case AdRequest.ERROR_CODE_INVALID_REQUEST: {
                code = "ERROR_CODE_INVALID_REQUEST";
                break;
            }
            case AdRequest.ERROR_CODE_NETWORK_ERROR: {
                code = "ERROR_CODE_NETWORK_ERROR";
                break;
            }
            case AdRequest.ERROR_CODE_INTERNAL_ERROR: {
                code = "ERROR_CODE_INTERNAL_ERROR";
                break;
            }
        }
        return code;
    }

}
