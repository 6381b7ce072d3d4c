// Stand-in for the native pre-processing plug-in of the voice-link engine (no native library
// here). It keeps the callback and whether it is registered; with no engine running, no audio
// frame is produced. The formats reported are the engine's defaults: 44100 Hz stereo mixed audio,
// 48000 Hz mono playback.
package com.syvitia.livesdk;

public class AudioVideoPreProcessing {
    private IAgoraDataCallback callback;
    private boolean registered;
    private int mixedSampleRate = 44100;
    private int mixedChannels = 2;
    private int playbackSampleRate = 48000;
    private int playbackChannels = 1;

    public void set_callback(IAgoraDataCallback callback) {
        this.callback = callback;
    }

    public void registerPreProcessing() {
        registered = true;
    }

    public void deregisterPreProcessing() {
        registered = false;
    }

    public int getMixedAudioSampleRate() {
        return mixedSampleRate;
    }

    public int getMixedAudioChannels() {
        return mixedChannels;
    }

    public int getPlaybackAudioSampleRate() {
        return playbackSampleRate;
    }

    public int getPlaybackAudioChannels() {
        return playbackChannels;
    }
}
