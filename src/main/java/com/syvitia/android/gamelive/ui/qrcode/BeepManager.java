/*
 * Plays a short beep and a 200 ms vibration as scan feedback. The constructor reads the ringer
 * mode and, if it is normal, builds one MediaPlayer for the bundled beep resource.
 * playBeepSoundAndVibrate then reuses that player on each call. Whether it beeps depends on the
 * ringer mode seen at the last updateBeepSettings call, not on the mode at play time.
 */
package com.syvitia.android.gamelive.ui.qrcode;

import android.os.Vibrator;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.pocketsocial.streamcraft.R;

import java.io.IOException;

final class BeepManager {

    final Activity activity;
    MediaPlayer mediaPlayer;
    boolean shouldBeep;
    boolean updated;

    BeepManager(Activity activity) {
        this.activity = activity;
        this.mediaPlayer = null;
        updateBeepSettings();
    }

    /**
     * Re-reads the ringer mode. The player is built at most once, so a later switch to silent
     * keeps the player but stops the beep through shouldBeep.
     */
    final void updateBeepSettings() {
        this.shouldBeep = BeepManager.isRingerNormal(this.activity);
        updated = true;
        if (shouldBeep && mediaPlayer == null) {
            // Play the beep on the music stream.
            this.activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = BeepManager.buildMediaPlayer(this.activity);
        }
    }

    /**
     * Plays the beep when the ringer was normal at the last settings check, then vibrates briefly.
     */
    final void playBeepSoundAndVibrate() {
        if (shouldBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        // The vibration runs on every call, whatever the ringer mode is.
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200L);
        }
    }

    private static boolean isRingerNormal(Context context) {
        AudioManager audioService = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        return audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    private static MediaPlayer buildMediaPlayer(Context activity) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Rewinding on completion lets the next start() play the beep from its beginning.
                mp.seekTo(0);
            }
        });

        AssetFileDescriptor file = activity.getResources().openRawResourceFd(R.raw.beep);
        try {
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            // The descriptor is closed once the player has taken its data source.
            file.close();
            mediaPlayer.setVolume(0.20f, 0.20f);
            mediaPlayer.prepare();
        } catch (IOException e) {
            // On a read failure the caller gets null, so later calls only vibrate.
            mediaPlayer = null;
        }
        return mediaPlayer;
    }

}
