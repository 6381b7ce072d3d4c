/*
 * Type 3 yields a new LiveCastEngine; any other value, including 1, returns the shared AgoraEngine
 * singleton.
 */
package com.syvitia.c;

public final class RtcEngineFactory {
    public static RtcEngineApi create(int sdkType) {
        if (sdkType != 1) {
            return sdkType != 3 ? AgoraEngine.getInstance() : LiveCastEngine.newInstance();
        } else {
            return AgoraEngine.getInstance();
        }
    }
}
