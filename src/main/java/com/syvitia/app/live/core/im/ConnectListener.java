/*
 * Receives connection outcomes that LiveImManager.disposeConnectBack maps from native codes 101,
 * 102 and 103.
 */
package com.syvitia.app.live.core.im;

public interface ConnectListener {

    void onConnectFailed(final int errCode, final String errMsg);

    void onDisconnected(final int errCode, final String errMsg);

    void onConnected();
}
