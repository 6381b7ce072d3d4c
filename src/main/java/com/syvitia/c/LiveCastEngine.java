/*
 * Publishes the local stream over RTMP through the LiveCast SDK, behind the same RtcEngineApi used
 * for Agora; the viewing, joining and muting methods do nothing. initEngine must run first to
 * create the LiveCastCallback that links the SDK singleton to the event handler. startPublish then
 * configures and starts the SDK, pushVideoFrame and pushAudioFrame queue data, and leaveChannel
 * stops it. The callback's started flag stops a second startPublish from restarting a running
 * stream.
 */
package com.syvitia.c;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import com.syvitia.livesdk.LiveCast;

import java.util.ArrayList;

public class LiveCastEngine implements RtcEngineApi {
    /**
     * Holds the failover state and, in its liveCast field, the SDK instance. It is null until
     * initEngine runs, which turns the push methods into no-ops.
     */
    private com.syvitia.b.LiveCastCallback liveCast;

    /**
     * Each call returns a new engine with its own callback, unlike the AgoraEngine singleton.
     */
    public static LiveCastEngine newInstance() {
        synchronized (LiveCastEngine.class) {
            return new LiveCastEngine();
        }
    }

    @Override
    public final void initEngine(Context context, String name, int streamType, AgoraEventHandler agoraEventHandler) {
        // Each call registers a new callback with the SDK, so failover state such as retryCount
        // starts from zero.
        liveCast = new com.syvitia.b.LiveCastCallback();
        liveCast.liveCast = LiveCast.get_instance();
        LiveCast.set_callback(liveCast);
        liveCast.listener = agoraEventHandler;
    }

    @Override
    public final void configureAudio(boolean setEnableSpeakerphone, boolean split, boolean enableAudio, boolean enableVideo) {

    }

    @Override
    public final void showRemoteVideo(Context context, FrameLayout videoView, int remoteId, Handler handler) {

    }

    @Override
    public final void joinChannel(String key, String name, int streamType, boolean enableAutoSubAV) {

    }

    @Override
    public final void joinBroadcast(String broadcastId, String token, int streamType, int width, boolean enableAutoSubAV) {

    }

    @Override
    public final boolean startPublish(String rtmpUrl, String pushStreamUrl, int platformType, int pictureWidth, boolean isLands, ArrayList<String> rtmpUrlList, int width, int height, int bitrate, int frameRate, int sampleRate, int channelCount) {
        if (liveCast == null) {
            return false;
        } else {
            int retryCount = 3;
            int timeoutMs = 5000;
            int audioBitrate = 64;
            int streamBitrate = bitrate;
            // For example, bitrate 1000 gives a video bitrate of 700 after truncation, and
            // frameRate 25 gives a keyframe value of 50. Audio is fixed at 64, mono, 44100 Hz.
            int videoBitrate = (int) (bitrate * 0.7);
            int videoFps = frameRate;
            int keyframeFps = frameRate * 2;
            String encoderPreset = "fast";
            String profileName = "baseline";
            String tuningName = "zerolatency";
            int channels = 1;
            int W = width;
            int H = height;
            // Swap the picture dimensions unless they already match the orientation
            if ((!isLands || width <= height) && (isLands || width >= height)) {
                // The swap happens when isLands is true and width <= height, or when isLands is
                // false and width >= height. Landscape 720x1280 becomes W 1280, H 720, while
                // portrait 720x1280 stays W 720, H 1280. set_pic_params then receives H before W.
                W = height;
                H = width;
            }

            // These fields are written before the started check. A repeat call on a running stream
            // therefore still replaces the URL list and resets urlIndex to 0 for later failover.
            liveCast.streamRetries = retryCount;
            liveCast.streamTimeoutMs = timeoutMs;
            liveCast.rtmpUrls = rtmpUrlList;
            liveCast.urlIndex = 0;

            Log.d("IggLiveSdkCallback", "IggLiveSdkCallback startLiveCast:" + "isLiveCastStart:" + liveCast.started);
            if (liveCast.started) {
                return true;
            } else {
                // Any previous session is stopped and uninitialized, and init is then called on
                // the freshly fetched singleton.
                if (liveCast.liveCast != null) {
                    liveCast.liveCast.stop();
                    liveCast.liveCast.uninit();
                }

                liveCast.liveCast = LiveCast.get_instance();
                if (!liveCast.liveCast.init()) {
                    com.syvitia.b.LiveCastCallback.logError("vapi_init fail");
                    return false;
                } else {
                    // A failing setup step logs the SDK error message and returns false with
                    // started still false. rtmpUrlList must be non-empty, since its first URL is
                    // used.
                    if (!liveCast.liveCast.set_audio_params(audioBitrate, channels, 44100)) {
                        com.syvitia.b.LiveCastCallback.logError("vapi_set_audio_params fail" + liveCast.liveCast.get_error_msg());
                        return false;
                    } else if (!liveCast.liveCast.set_pic_params(LiveCast.FOURCC_ABGR, H, W, H, W, false)) {
                        com.syvitia.b.LiveCastCallback.logError("vapi_set_pic_params fail" + liveCast.liveCast.get_error_msg());
                        return false;
                    } else if (!liveCast.liveCast.set_video_params(streamBitrate, videoBitrate, 1, videoFps, keyframeFps, encoderPreset, profileName, tuningName)) {
                        com.syvitia.b.LiveCastCallback.logError("vapi_set_video_params fail" + liveCast.liveCast.get_error_msg());
                        return false;
                    } else if (!liveCast.liveCast.set_stream_params(rtmpUrlList.get(0), retryCount, timeoutMs)) {
                        com.syvitia.b.LiveCastCallback.logError("vapi_set_stream_params fail" + liveCast.liveCast.get_error_msg());
                        return false;
                    } else {
                        Log.d("IggLiveSdkCallback", "IggLiveSdkCallback" + "init" + "Url:" + rtmpUrlList.get(0));
                        // Hardware encoders are requested only on API 21 and later. A refusal is
                        // only logged, and publishing continues.
                        boolean hardEncoder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
                        if (!liveCast.liveCast.set_video_hard_encoder(hardEncoder)) {
                            com.syvitia.b.LiveCastCallback.logError("vapi_set_hard_encoder fail" + liveCast.liveCast.get_error_msg());
                        }

                        if (!liveCast.liveCast.set_audio_hard_encoder(hardEncoder)) {
                            com.syvitia.b.LiveCastCallback.logError("set_audio_hard_encoder fail" + liveCast.liveCast.get_error_msg());
                        }

                        if (!liveCast.liveCast.start()) {
                            com.syvitia.b.LiveCastCallback.logError("vapi_start fail" + liveCast.liveCast.get_error_msg());
                            return false;
                        } else {
                            liveCast.started = true;
                            return true;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void leaveChannel() {
        if (liveCast != null) {
            Log.d("IggLiveSdkCallback", "IggLiveSdkCallback" + "closeLiveCast");
            // Clearing started lets the next startPublish reinitialize the SDK; the callback
            // object itself is kept.
            liveCast.started = false;
            if (liveCast.liveCast != null) {
                liveCast.liveCast.stop();
                liveCast.liveCast.uninit();
            }
        }
    }

    @Override
    public final void pushVideoFrame(byte[] image, int width, int height, int frameFormat, int frameType) {
        if (liveCast != null) {
            // Only when LiveCastCallback.FOURCC_NV21 holds 4 is the frame queued with explicit
            // size and NV21 format. With its value of 3, the raw buffer and its length are queued.
            // Both paths need initEngine to have set the SDK instance.
            if (4 == com.syvitia.b.LiveCastCallback.FOURCC_NV21) {
                liveCast.liveCast.queue_pic(image, image.length, width, height, LiveCast.FOURCC_NV21, 0);
            } else {
                liveCast.liveCast.queue_pic(image, image.length);
            }

        }
    }

    @Override
    public final void pushAudioFrame(byte[] audioBuf, int bufSize) {
        if (liveCast != null) {
            liveCast.liveCast.queue_pcm(audioBuf, bufSize);
        }
    }

    @Override
    public final void muteAllRemote(boolean voice) {

    }

    @Override
    public final void muteAllAudio(boolean voice) {

    }

    @Override
    public final void setRemoteStreamType(int peerUid, int remoteStreamId) {

    }

    @Override
    public final String getStatistics() {
        // Returns the SDK's statistics when an instance exists; otherwise it returns a fixed tag
        // that differs depending on whether the callback or the SDK instance is missing.
        return liveCast != null ? (liveCast.liveCast != null ? liveCast.liveCast.get_statistic() : "IggLive") : "IggLiveLog";
    }
}
