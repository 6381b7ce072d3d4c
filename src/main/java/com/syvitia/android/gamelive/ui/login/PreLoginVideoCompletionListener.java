package com.syvitia.android.gamelive.ui.login;

import android.media.MediaPlayer;

/**
 * Passes playback completion on to its PreLoginActivity$1 owner through access$3300.
 */
final class PreLoginVideoCompletionListener implements MediaPlayer.OnCompletionListener
{
    private final PreLoginActivity$1 owner;
    
    public PreLoginVideoCompletionListener(final PreLoginActivity$1 owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onCompletion(final MediaPlayer mediaPlayer) {
        PreLoginActivity$1.access$3300(this.owner, mediaPlayer);
    }
}
