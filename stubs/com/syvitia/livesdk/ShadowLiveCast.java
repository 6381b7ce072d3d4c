// Stand-in for the native streaming libraries LiveCast loads (yuv, faac, rtmp, apm-vapi), which do
// not exist here: a Robolectric shadow of com.syvitia.livesdk.LiveCast, to register for the app's
// runs (e.g. @Config(shadows = ShadowLiveCast.class) or robolectric.properties). Registering it
// makes Robolectric instrument LiveCast, so its System.loadLibrary calls are no-ops; its native
// methods are answered here. Parameters are accepted, a started stream reports state 3 (connected)
// and a stopped one state 4, pictures and sound queued while started are counted and dropped.
package com.syvitia.livesdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;

/**
 * Tracks a small lifecycle in instance fields. vapi_init must come before vapi_start, which
 * otherwise returns false. vapi_start zeroes the picture count and moves the state to 3. vapi_stop
 * moves it to 4, but only from a started stream. Each state change is passed to LiveCast's static
 * state_callback by reflection, and a failure there is rethrown as IllegalStateException. Only
 * queue_pic calls made while started are counted, and get_statistic reports that count.
 * vapi_uninit clears both flags without changing the state.
 */
@Implements(className = "com.syvitia.livesdk.LiveCast", isInAndroidSdk = false)
public class ShadowLiveCast {
    private static final int STATE_IDLE = 0;
    private static final int STATE_CONNECTED = 3;
    private static final int STATE_STOPPED = 4;

    private boolean inited;
    private boolean started;
    private boolean uninited;
    private int state = STATE_IDLE;
    private int framesQueued;
    private String url;

    @Implementation
    protected static String check_bandwidth(String url) {
        return "";
    }

    @Implementation
    protected int has_neon() {
        return 0;
    }

    @Implementation
    protected int get_align32_width(int w) {
        return (w + 31) & ~31;
    }

    @Implementation
    protected boolean set_video_hard_encoder_format(int fmt) {
        return true;
    }

    @Implementation
    protected static void test_webrtc() {
    }

    @Implementation
    protected void set_low_memory_mode(boolean lowMemory) {
    }

    @Implementation
    protected static long get_ns() {
        return System.nanoTime();
    }

    @Implementation
    protected static String get_version() {
        return "stand-in";
    }

    @Implementation
    protected boolean queue_pic(byte[] data, int timestamp) {
        return queued();
    }

    @Implementation
    protected boolean queue_pic(byte[] data, int width, int height, int stride, int timestamp, int rotate) {
        return queued();
    }

    @Implementation
    protected boolean queue_pcm(byte[] data, int timestamp) {
        return started;
    }

    private boolean queued() {
        if (started) {
            framesQueued++;
        }
        return started;
    }

    @Implementation
    protected String get_statistic() {
        return "url:" + url + " frames:" + framesQueued;
    }

    @Implementation
    protected int get_stream_state() {
        return state;
    }

    @Implementation
    protected int get_framerate() {
        return 0;
    }

    @Implementation
    protected String get_error_msg() {
        return "";
    }

    @Implementation
    protected boolean vapi_set_pic_params(int inputFormat, int inputW, int inputH, int outputW, int outputH, boolean fillHorizontal) {
        return true;
    }

    @Implementation
    protected boolean vapi_set_audio_params(int bitrate, int channels, int sampleRate) {
        return true;
    }

    @Implementation
    protected boolean vapi_set_video_params(int bitrate, int bitrateMin, int bitrateMode, int fps, int gop, String preset, String profile, String tune) {
        return true;
    }

    @Implementation
    protected boolean vapi_set_stream_params(String url, int connectCount, int connectInterval) {
        this.url = url;
        return true;
    }

    @Implementation
    protected boolean vapi_init() {
        inited = true;
        uninited = false;
        return true;
    }

    @Implementation
    protected boolean vapi_start() {
        if (!inited) {
            return false;
        }
        started = true;
        framesQueued = 0;
        setState(STATE_CONNECTED);
        return true;
    }

    @Implementation
    protected boolean vapi_stop() {
        if (started) {
            started = false;
            setState(STATE_STOPPED);
        }
        return true;
    }

    @Implementation
    protected void vapi_uninit() {
        started = false;
        inited = false;
        uninited = true;
    }

    @Implementation
    protected boolean vapi_is_stopped() {
        return !started;
    }

    @Implementation
    protected boolean vapi_is_uninited() {
        return uninited;
    }

    @Implementation
    protected boolean vapi_set_audio_hard_encoder(boolean enable) {
        return true;
    }

    @Implementation
    protected boolean vapi_set_video_hard_encoder(boolean enable) {
        return true;
    }

    @Implementation
    protected void vapi_set_sps_pps(byte[] sps, byte[] pps) {
    }

    @Implementation
    protected void vapi_send_nal(byte[] nal, long size, long pts, long dts) {
    }

    @Implementation
    protected void vapi_send_aac(byte[] aac, long size, long pts, long dts) {
    }

    @Implementation
    protected void vapi_set_audio_header(byte[] header) {
    }

    /** Reports the state through LiveCast's own callback, as the native library does. */
    private void setState(int newState) {
        state = newState;
        try {
            Method callback = Class.forName("com.syvitia.livesdk.LiveCast").getDeclaredMethod("state_callback", int.class);
            callback.setAccessible(true);
            callback.invoke(null, newState);
        } catch (Exception e) {
            throw new IllegalStateException("LiveCast.state_callback", e);
        }
    }
}
