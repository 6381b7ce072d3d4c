/*
 * Plays one local audio file at a time through a single shared MediaPlayer, switching between play
 * and stop. filePath names the loaded track, and togglePlay compares each request against it. An
 * empty path only notifies, the same path stops, and a different path stops the old track and
 * starts the new one. play builds and prepares the player synchronously. Completion, load failure
 * and a toggle all report onPlaybackStopped to the listener before the player is released.
 * countdownTask counts mLength down once a second on handler.
 */
package com.syvitia.app.bundle.chat.ui.extend.voice;

import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class AudioPlayer {

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile AudioPlayer instance;

    // 声音播放状态变化监听事件
    public interface PlaybackEvents {
    }

    /**
     * Seconds left for countdownTask; play resets it to 0 each time a track is loaded.
     */
    private int                mLength;        // 长度
    /**
     * Path of the track now loaded, or null when idle; togglePlay compares every incoming path
     * against it.
     */
    public String              filePath;       // 播放文件路径
    private MediaPlayer        mediaPlayer;       // 声音播放器
    private boolean            paused;            // 是否暂停播放
    public PlaybackListener    listener;
    private Handler            handler;

    private AudioPlayer() {

    }

    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * 播放/停止播放声音文件
     * @param filePath 声音文件路径
     * @param length 长度
     */
    public final void togglePlay(String filePath, int length) {
        // 声音文件路径为空时只通知监听器
        if (TextUtils.isEmpty(filePath)) {
            if (listener != null) {
                // The reported path is the current one, which is null if nothing has been loaded.
                listener.onPlaybackStopped(AudioPlayer.this.filePath);
            }
            return;
        }

        if (TextUtils.isEmpty(AudioPlayer.this.filePath)) {
            AudioPlayer.this.filePath = filePath;
            play(0);
        } else if (!AudioPlayer.this.filePath.equals(filePath)) { // play the newly selected track immediately
            if (listener != null) {
                listener.onPlaybackStopped(AudioPlayer.this.filePath);
            }
            // The listener is told about the old path before stop() nulls it, then the new path is
            // stored and played from the start.
            stop(); // stop
            AudioPlayer.this.filePath = filePath;
            play(0);
        } else if (AudioPlayer.this.filePath.equals(filePath)) {
            if (listener != null) {
                listener.onPlaybackStopped(AudioPlayer.this.filePath);
            }
            stop(); // stop play
        }
    }

    /**
     * 开始播放声音文件
     */
    private void play(int startWhenPrepared) {
        try {
            // 检测声音文件是否存在
            File file = new File(filePath);
            // A missing file clears filePath and returns with no player created.
            if (!file.exists()) {
                filePath = null;
                return;
            }
            mLength = 0;
            mediaPlayer = new MediaPlayer(); // create the MediaPlayer
            try {
                mediaPlayer.setDataSource(filePath);
                // prepare() blocks until the file is ready, so start() below runs right after it
                // on the calling thread.
                mediaPlayer.prepare();
                mediaPlayer.setLooping(false);

                // On natural end the listener gets the path first, because stop() clears it
                // afterwards.
                final MediaPlayer.OnCompletionListener comListener = new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (listener != null) {
                            listener.onPlaybackStopped(filePath);
                        }
                        stop();
                    }
                };
                mediaPlayer.setOnCompletionListener(comListener);
                // starts playback as soon as mediaPlayer has prepared
                mediaPlayer.start();
                paused = false;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                releaseFailedPlayer();
                return;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                releaseFailedPlayer();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                releaseFailedPlayer();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Notifies with the path that failed, then releases the player and clears filePath and paused
     * so togglePlay treats the next call as a fresh start.
     */
    private void releaseFailedPlayer() {
        if (listener != null) {
            listener.onPlaybackStopped(filePath);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        filePath = null;
        paused = false;
    }

    /**
     * 停止播放
     */
    public final void stop() {
        try {
            // With no player this is a no-op and filePath is left as it was.
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            filePath = null;
            paused = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 声音播放状态变化监听器
    public interface PlaybackListener {
        void onPlaybackStopped(String filePath);
    }

    /**
     * Reposts itself on handler every 1000 ms until mLength reaches 0: starting at 3 it runs three
     * times, reposting after 2 and 1 and stopping at 0.
     */
    public final Runnable countdownTask = new Runnable() {
        @Override
        public final void run() {
            mLength = mLength - 1;
            if (mLength <= 0) {
                return;
            }
            handler.postDelayed(countdownTask, 1000);
        }
    };
}
