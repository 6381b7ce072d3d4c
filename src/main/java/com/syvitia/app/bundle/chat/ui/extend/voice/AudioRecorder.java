/*
 * Holds one shared MediaRecorder reference and stops recording on the thread of the Handler last
 * given to getInstance. stop defers the real stop and release so it happens at least one second
 * after startTime, then clears recorder and recording. delete removes an old recording file by
 * path if it exists.
 */
package com.syvitia.app.bundle.chat.ui.extend.voice;

import android.media.MediaRecorder;
import android.os.Handler;
import android.text.TextUtils;

import com.syvitia.util.Logger;

import java.io.File;

public final class AudioRecorder {

    MediaRecorder recorder     = null;
    private Handler mHandler;
    double amplitude = 0;
    long startTime;
    boolean recording = false;
    private static AudioRecorder instance;

    private AudioRecorder() {

    }

    /**
     * Each call replaces mHandler, so the most recent caller's Handler posts the next stop.
     */
    public static synchronized AudioRecorder getInstance(Handler hander) {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        instance.mHandler = hander;
        return instance;
    }

    public static void delete(String oldFilePath) {
        if (TextUtils.isEmpty(oldFilePath)) {
            return;
        }
        File f = new File(oldFilePath);
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * stop recording and clear recorder instance
     */
    public final void stop() {
        // Nothing happens unless a recorder exists and recording is set.
        if (recorder == null || !recording) {
            return;
        }
        int delay = 0;
        // Elapsed time picks the delay: stopped 400 ms in, it waits 1000 ms and runs at about 1400
        // ms; past 1000 ms it is posted with no delay.
        if ((System.currentTimeMillis() - startTime) > 1000) {
            delay = 0;
        } else {
            delay = 1000;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                try {
                    recorder.setOnErrorListener(null);
                    recorder.stop();
                    recorder.release();
                } catch (IllegalStateException ex) {
                    // A failed stop still releases the native recorder.
                    Logger.e("stopRecord", ex.getMessage());
                    recorder.release();
                } catch (Exception ex) {
                    Logger.e("stopRecord", ex.getMessage());
                    if (recorder != null) {
                        recorder.reset();
                        recorder.release();
                        recording = false;
                    }
                }
                // Cleared after every outcome, so a later stop() returns early until a new
                // recorder is set.
                recorder = null;
                recording = false;
            }
        }, delay);

    }

}
