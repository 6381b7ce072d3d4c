/*
 * Wraps another completion listener so it can be registered on a MediaPlayer. The owner must be
 * non-null, because each completion is handed to it, with the same player, without a check.
 */
package com.syvitia.android.gamelive.ui.login;

import android.media.MediaPlayer;

/**
 * Passes playback completion on to its owner listener.
 */
final class PreLoginVideoCompletionListener implements MediaPlayer.OnCompletionListener
{
    private final MediaPlayer.OnCompletionListener owner;
    
    public PreLoginVideoCompletionListener(final MediaPlayer.OnCompletionListener owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onCompletion(final MediaPlayer mediaPlayer) {
        this.owner.onCompletion(mediaPlayer);
    }
}
