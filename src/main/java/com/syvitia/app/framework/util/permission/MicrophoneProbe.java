package com.syvitia.app.framework.util.permission;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public final class MicrophoneProbe {

    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public static int audioSource = MediaRecorder.AudioSource.MIC;
    public static int sampleRate = 44100;
    public static int bufferSize = 0;
    public static AudioRecord recorder = null;

    /**
     * Probes the microphone by starting a 44.1 kHz stereo 16-bit AudioRecord. On success the
     * recorder is stopped, released and cleared. On failure it is released and cleared as well,
     * and the next call creates a new one; calls must not overlap.
     */
    public static boolean canRecordAudio(Context context) {
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        if (recorder == null) {
            recorder = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
        }

        try {
            recorder.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        if (recorder.getRecordingState()!= AudioRecord.RECORDSTATE_RECORDING){
            recorder.release();
            recorder = null;
            return false;
        } else {
                recorder.stop();
                recorder.release();
                recorder = null;
                return true;
            }
    }
}
