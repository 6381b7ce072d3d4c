/*
 * Drives one process-wide Agora RtcEngine behind RtcEngineApi, both for watching remote video and
 * for publishing an externally fed stream. initEngine creates the static engine, and the join and
 * publish methods set the channel profile and role before joining. pushVideoFrame and
 * pushAudioFrame feed data in, and leaveChannel destroys the engine on a background thread. Every
 * other method does nothing while rtcEngine is null. initEngine first waits for any pending
 * teardown, so an older destroy cannot null out a newly created engine.
 */
package com.syvitia.c;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.AgoraVideoFrame;
import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;

public class AgoraEngine implements RtcEngineApi {
    /**
     * Shared by all callers and by the teardown thread, which sets it back to null after
     * destroying the engine.
     */
    public static RtcEngine rtcEngine;
    /**
     * Last thread started by leaveChannel. It is never cleared, but joining a thread that has
     * already finished returns at once.
     */
    private static volatile Thread teardownThread;
    public volatile static AgoraEngine single = null;

    private AgoraEngine() {
    }

    /**
     * Double-checked locking; because single is volatile, a thread outside the lock sees a fully
     * constructed instance.
     */
    public static AgoraEngine getInstance() {
        if (single == null) {
            synchronized (AgoraEngine.class) {
                if (single == null) {
                    single = new AgoraEngine();
                }
            }
        }
        return single;
    }

    @Override
    public final void initEngine(Context context, String agoraAppId, int streamType, AgoraEventHandler agoraEventHandler) {
        Log.v("AgoraSdkUtil", "setupRtcEngine ");
        // Any exception, including an interrupted join or a failed create, is swallowed and leaves
        // rtcEngine unchanged.
        try {
            // Read once into a local so the join uses a stable reference even if leaveChannel
            // replaces the field in the meantime.
            Thread pending = teardownThread;
            if (pending != null) {
                pending.join();
            }
            // An existing engine is reused, so a later call's agoraAppId and agoraEventHandler
            // have no effect until leaveChannel has destroyed it.
            if (rtcEngine == null) {
                Log.v("AgoraSdkUtil", "setupRtcEngine1 ");
                rtcEngine = RtcEngine.create(context.getApplicationContext(), agoraAppId, agoraEventHandler);
                Log.v("AgoraSdkUtil", "setupRtcEngine : " + RtcEngine.getSdkVersion());
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void configureAudio(boolean setEnableSpeakerphone, boolean split, boolean enableAudio, boolean enableVideo) {
        if (rtcEngine != null) {
            // Speakerphone follows enableVideo alone: it is off when video is enabled and on
            // otherwise, and the setEnableSpeakerphone argument is not read. The role is then
            // always broadcaster, and split mutes the local audio stream.
            if (enableVideo) {
                rtcEngine.setEnableSpeakerphone(false);
            } else {
                rtcEngine.setEnableSpeakerphone(true);
            }
            rtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
            rtcEngine.muteLocalAudioStream(split);
        }
    }

    @Override
    public final void showRemoteVideo(Context context, FrameLayout videoView, int remoteId, Handler handler) {
        Log.v("AgoraSdkUtil", "onAudienceRemoteVideo ");
        if (rtcEngine != null && videoView != null) {
            rtcEngine.enableVideo();
            // Old renderer views are removed, so each call leaves a single full-size SurfaceView
            // in videoView, bound to remoteId.
            videoView.removeAllViews();
            final SurfaceView surfaceView = RtcEngine.CreateRendererView(context);
            videoView.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            final int successCode = rtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_FIT, remoteId));
            Log.v("AgoraSdkUtil", "onAudienceRemoteVideo1 :successCode:" + successCode);
            // A negative return means the SDK rejected the canvas, and handler must then be
            // non-null. The delayed retry checks rtcEngine again because leaveChannel may have
            // destroyed the engine within the 300 ms.
            if (successCode < 0) {
                // Retry the remote video setup once after a short delay
                handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        if (rtcEngine != null) {
                            rtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_FIT, remoteId));
                            surfaceView.invalidate();
                        }
                    }
                }, 300L);
            }
        }
    }

    @Override
    public final void joinChannel(String key, String name, int streamType, boolean enableAutoSubAV) {
        if (rtcEngine != null) {
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
            // Leaves any current channel before joining. The SDK takes key as the token, name as
            // the channel name and streamType as the local uid; enableAutoSubAV is not read.
            rtcEngine.leaveChannel();
            rtcEngine.joinChannel(key, name, "", streamType);
        }
    }

    @Override
    public final void joinBroadcast(String broadcastId, String token, int streamType, int width, boolean enableAutoSubAV) {
        if (rtcEngine != null) {
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            rtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
            rtcEngine.enableVideo();
            // As in joinChannel, broadcastId fills the token slot, token the channel name and
            // streamType the uid; the engine joins as audience with video enabled.
            rtcEngine.joinChannel(broadcastId, token, "", streamType);
        }
    }

    @Override
    public final boolean startPublish(String appId, String rtmpStreamId, int streamType, int pictureWidth, boolean isLands, ArrayList<String> rtmpUrlList, int width, int height, int bitrate, int frameRate, int sampleRate, int channelCount) {
        // Returns false without touching the engine when either ID is empty or initEngine has not
        // produced an engine.
        if (rtcEngine != null && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(rtmpStreamId)) {
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            rtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
            rtcEngine.enableVideo();
            rtcEngine.enableAudio();
            // Pick a video profile from resolution and frame rate
            int videoProfile = Constants.VIDEO_PROFILE_360P;
            // Only exact 360x640, 480x864 or 720x1280 sizes at 20, 25 or 30 fps pick a specific
            // profile. For example, 720x1280 at 24 fps, or a swapped 640x360, falls through to
            // VIDEO_PROFILE_360P_4.
            if (height == 640 && width == 360 && frameRate == 20) {
                videoProfile = Constants.VIDEO_PROFILE_360P;
            } else if (height == 640 && width == 360 && frameRate == 25) {
                videoProfile = Constants.VIDEO_PROFILE_360P_10;
            } else if (height == 640 && width == 360 && frameRate == 30) {
                videoProfile = Constants.VIDEO_PROFILE_360P_4;
            } else if (height == 864 && width == 480 && frameRate == 20) {
                videoProfile = Constants.VIDEO_PROFILE_480P_8;
            } else if (height == 864 && width == 480 && (frameRate == 25 || frameRate == 30)) {
                videoProfile = Constants.VIDEO_PROFILE_480P_9;
            } else if (height == 1280 && width == 720 && frameRate == 20) {
                videoProfile = Constants.VIDEO_PROFILE_720P;
            } else if (height == 1280 && width == 720 && (frameRate == 25 || frameRate == 30)) {
                videoProfile = Constants.VIDEO_PROFILE_720P_3;
            } else {
                videoProfile = Constants.VIDEO_PROFILE_360P_4;
            }
            Log.v("AgoraSdkUtil", "onJoinChannel : width:" + width + " height:" + height + " frameRate:" + frameRate + " profileType:" + videoProfile);
            rtcEngine.setVideoProfile(videoProfile, isLands);
            // Switches to an external pushed video source, so published frames come from
            // pushVideoFrame rather than the camera.
            rtcEngine.setExternalVideoSource(true, false, true);
            rtcEngine.setAudioProfile(Constants.AUDIO_PROFILE_DEFAULT, Constants.AUDIO_SCENARIO_GAME_STREAMING);
            rtcEngine.joinChannel(appId, rtmpStreamId, "", streamType);
            return true;
        }
        return false;
    }

    @Override
    public final void leaveChannel() {
        Log.v("AgoraSdkUtil", "onLeaveChannel ");
        // Teardown runs off the caller's thread and is recorded in teardownThread so the next
        // initEngine joins it. Called with no engine, the thread does nothing.
        Thread teardown = new Thread(new Runnable() {
            @Override
            public final void run() {
                if (rtcEngine != null) {
                    Log.v("AgoraSdkUtil", "onLeaveChannel1 ");
                    rtcEngine.leaveChannel();
                    RtcEngine.destroy();
                    rtcEngine = null;
                }
            }
        });
        teardownThread = teardown;
        teardown.start();
    }

    @Override
    public final void pushVideoFrame(byte[] imageBuf, int width, int height, int frameFormat, int frameType) {
        if (rtcEngine != null) {
            AgoraVideoFrame agoraVideoFrame = new AgoraVideoFrame();
            // Frames are always tagged RGBA with no rotation and a stride equal to width, whatever
            // frameFormat and frameType say. The timestamp is wall-clock milliseconds.
            agoraVideoFrame.format = AgoraVideoFrame.FORMAT_RGBA;
            agoraVideoFrame.timeStamp = System.currentTimeMillis();
            agoraVideoFrame.stride = width;
            agoraVideoFrame.height = height;
            agoraVideoFrame.rotation = 0;
            agoraVideoFrame.buf = imageBuf;
            rtcEngine.pushExternalVideoFrame(agoraVideoFrame);
        }
    }

    @Override
    public final void pushAudioFrame(byte[] audioBuf, int bufSize) {
        if (rtcEngine != null) {
            // bufSize is not passed on; the SDK receives the whole array with a wall-clock
            // timestamp.
            rtcEngine.pushExternalAudioFrame(audioBuf, System.currentTimeMillis());
        }
    }

    @Override
    public final void muteAllRemote(boolean voice) {
        if (rtcEngine != null) {
            rtcEngine.muteAllRemoteVideoStreams(voice);
            rtcEngine.muteAllRemoteAudioStreams(voice);
        }
    }

    @Override
    public final void muteAllAudio(boolean voice) {
        if (rtcEngine != null) {
            // Unlike muteAllRemote, this leaves video untouched and toggles remote audio and the
            // local audio stream together.
            rtcEngine.muteAllRemoteAudioStreams(voice);
            rtcEngine.muteLocalAudioStream(voice);
        }
    }

    @Override
    public final void setRemoteStreamType(int peerUid, int streamType) {
        if (rtcEngine != null) {
            rtcEngine.setRemoteVideoStreamType(peerUid, streamType);
        }
    }


    @Override
    public final String getStatistics() {
        return "AgoraLog";
    }
}
