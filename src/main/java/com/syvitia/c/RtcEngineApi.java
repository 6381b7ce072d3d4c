/*
 * Common contract for streaming back ends such as AgoraEngine and LiveCastEngine, chosen by
 * RtcEngineFactory. Callers run initEngine first, then a join or startPublish, then frame pushes,
 * and finally leaveChannel.
 */
package com.syvitia.c;

import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;

import java.util.ArrayList;

public interface RtcEngineApi {
    /**
     * The handler receives both engine events and LiveCast callbacks, since AgoraEventHandler also
     * implements LiveCastListener.
     */
    void initEngine(Context context, String name, int streamType, AgoraEventHandler agoraEventHandler);

    void pushVideoFrame(byte[] image, int width, int height, int frameFormat, int frameType);

    void showRemoteVideo(Context context, FrameLayout videoView, int remoteId, Handler handler);

    void pushAudioFrame(byte[] audioBuf, int bufSize);

    void joinBroadcast(String broadcastId, String token, int streamType, int width, boolean enableAutoSubAV);

    void joinChannel(String key, String name, int streamType, boolean enableAutoSubAV);

    void configureAudio(boolean setEnableSpeakerphone, boolean split, boolean enableAudio, boolean enableVideo);

    /**
     * Starts publishing the local stream; returns whether publishing was started.
     */
    boolean startPublish(String rtmpUrl, String pushStreamUrl, int platformType, int pictureWidth, boolean isLands, ArrayList<String> rtmpUrlList, int frameRate, int videoBitrate, int audioBitrate, int channels, int orientation, int width);

    /**
     * AgoraEngine destroys its engine asynchronously here, while LiveCastEngine stops and
     * uninitializes the SDK.
     */
    void leaveChannel();

    String getStatistics();

    void muteAllRemote(boolean voice);

    void muteAllAudio(boolean voice);

    /**
     * 设置远端视频流类型
     */
    void setRemoteStreamType(int peerUid, int remoteStreamId);
}
