// Stand-in for the raw-audio hook of the native voice-link engine (not available here): the
// callback that engine feeds with 16-bit PCM frames, as its callers in the app implement it.
package com.syvitia.livesdk;

public interface IAgoraDataCallback {
    /** The local microphone's frame. */
    void onRecordAudioData(byte[] data);

    /** The local microphone mixed with the linked users' voices. */
    void onMixedAudioData(byte[] data);

    /** The linked users' voices only. */
    void onPlaybackAudioData(byte[] data);
}
