/*
 * Funnels two callback sources into one AgoraEventListener. Agora engine events arrive through the
 * IRtcEngineEventHandler overrides, and LiveCast SDK events arrive through the LiveCastListener
 * methods that LiveCastCallback calls. Each forward is dropped while listener is null. Events with
 * no matching listener method, such as the first remote frame and network quality, are ignored.
 */
package com.syvitia.c;

import com.syvitia.b.LiveCastCallback;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgoraEventHandler extends IRtcEngineEventHandler implements LiveCastCallback.LiveCastListener {
    /**
     * Protected with no setter here, so a subclass or same-package code must assign it before any
     * event is delivered.
     */
    protected AgoraEventListener listener;

    @Override
    public void onError(int code) {
        if (listener != null) {
            listener.onError(code);
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        if (listener != null) {
            listener.onJoinSuccess();
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {

    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        if (listener != null) {
            // Only the frame size is passed on; the remote uid and elapsed time are dropped.
            listener.onFirstVideoDecoded(width, height);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        if (listener != null) {
            listener.onUserJoined(uid);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        if (listener != null) {
            listener.onUserOffline(uid, reason);
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        if (listener != null) {
            listener.onUserMuteVideo(uid, muted);
        }
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        if (listener != null) {
            listener.onLeave();
        }
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    @Override
    public void onConnectionLost() {
        if (listener != null) {
            listener.onConnectionLost();
        }
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        // Arrays.asList throws NullPointerException on a null speakers array, so speakerList is
        // never null here. A uid that appears twice keeps its last volume, and the map stays local
        // to this method.
        Map map = new HashMap();
        List<IRtcEngineEventHandler.AudioVolumeInfo> speakerList = Arrays.asList(speakers);
        if (speakerList != null && speakerList.size() > 0) {
            for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakerList) {
                map.put(String.valueOf(speaker.uid), speaker.volume);
            }
        }
    }

    @Override
    public final void onStreamError(int code) {
        // Stream errors from LiveCast reuse onError, so the listener receives them the same way as
        // engine error codes. Running out of idle retries arrives here as code 0.
        if (listener != null) {
            listener.onError(code);
        }
    }

    @Override
    public final void onLog(int level, String msg) {
        if (listener != null) {
            listener.onLog(level, msg);
        }
    }

    @Override
    public final void onConnected() {
        if (listener != null) {
            listener.onConnected();
        }
    }


    public interface AgoraEventListener {
        void onJoinSuccess();

        void onFirstVideoDecoded(int width, int height);

        void onError(int code);

        void onUserJoined(int uid);

        void onUserOffline(int uid, int reason);

        void onUserMuteVideo(int uid, boolean muted);

        void onLeave();

        void onConnectionLost();

        void onLog(int level, String msg);

        void onConnected();
    }
}
