/*
 * Receives the af_dp deep link that AppsFlyerTracker reads on a first launch.
 */
package com.syvitia.app.tracking;

public interface ResultCallback {
    /**
     * 接收首次启动时的深度链接（af_dp）
     */
    void onResult(String data);
}
