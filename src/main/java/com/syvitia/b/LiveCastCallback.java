/*
 * Receives log, state and error callbacks from the LiveCast SDK and forwards them to a
 * LiveCastListener. Each time the stream drops to the idle state, it points the stream at the next
 * URL in rtmpUrls. LiveCastEngine fills rtmpUrls, urlIndex, streamRetries and streamTimeoutMs
 * before starting the SDK. retryCount counts these failovers until a connected state resets it.
 */
package com.syvitia.b;

import android.util.Log;

import com.syvitia.livesdk.ILiveCallback;
import com.syvitia.livesdk.LiveCast;

import java.util.ArrayList;

public final class LiveCastCallback implements ILiveCallback {
    public static int STATE_IDLE = 0,
            STATE_PREPARED = 1,
            STATE_STARTING = 2,
            STATE_CONNECTED = 3,
            STATE_STOPPED = 4;
    public static int FOURCC_NV21 = 3;
    public LiveCast liveCast;
    public boolean started = false;
    public LiveCastListener listener;
    public ArrayList<String> rtmpUrls;
    /**
     * Index into rtmpUrls of the URL most recently given to the SDK; LiveCastEngine sets it to 0
     * and each idle state advances it circularly.
     */
    public int urlIndex;
    public int streamRetries;
    public int streamTimeoutMs;
    private int retryCount;
    private String currentUrl;
    private long lastErrorTime;
    public static void logError(String msg) {
        Log.d("IggLiveSdkCallback", "IggLiveSdkCallback" + msg);
    }

    @Override
    public final void log_callback(int level, String msg) {
        Log.d("IggLiveSdkCallback", "IggLiveSdkCallback log_callback:" + "level:" + level + " msg:" + msg);
        if (listener != null) {
            listener.onLog(level, msg);
        }
    }

    @Override
    public final void state_callback(int state) {
        Log.d("IggLiveSdkCallback", "IggLiveSdkCallback state_callback:" + "state:" + state);
        if (state == STATE_CONNECTED) {
            retryCount = 0;
            if (listener != null) {
                listener.onConnected();
            }
        } else {
            if (state == STATE_IDLE) {
                // rtmpUrls must be non-empty, because an empty list makes this modulo throw
                // ArithmeticException. With three URLs and a start at index 0, successive idle
                // states try indexes 1, 2 and 0 with retryCount 1, 2 and 3. The fourth idle finds
                // retryCount 3, not below 3, and reports onStreamError(0).
                urlIndex = (urlIndex + 1) % rtmpUrls.size();
                Log.d("IggLiveSdkCallback", "IggLiveSdkCallback state_callback:" + "state:" + state + " selUrlIndex:" + urlIndex + "  mRtmpUrlList.size: " + rtmpUrls.size());
                if (retryCount < rtmpUrls.size()) {
                    Log.d("IggLiveSdkCallback", "IggLiveSdkCallback state_callback:" + "retry url:" + rtmpUrls.get(urlIndex));
                    liveCast.set_stream_params(rtmpUrls.get(urlIndex), streamRetries, streamTimeoutMs);
                    currentUrl = rtmpUrls.get(urlIndex);
                    retryCount++;
                    return;
                }
                // retryCount is not reset here, so later idle states keep reporting the error
                // until a connected state clears it.
                Log.d("IggLiveSdkCallback", "IggLiveSdkCallback state_callback:retry end.");
                if (listener != null) {
                    listener.onStreamError(0);
                }
            }
        }
    }

    @Override
    public final void error_callback(int state, String msg) {
        Log.d("IggLiveSdkCallback", "IggLiveSdkCallback error_callback:" + "state:" + state + " msg:" + msg);
        if (listener != null) {
            listener.onStreamError(state);
        }
        // For state 14, lastErrorTime is refreshed at most once every 15 seconds; the listener
        // above is notified of every error regardless.
        if (14 == state
                && System.currentTimeMillis() - lastErrorTime > 15000L) {
            lastErrorTime = System.currentTimeMillis();
        }
    }

    public interface LiveCastListener {
        void onLog(int level, String msg);

        void onConnected();

        void onStreamError(int code);
    }
}
