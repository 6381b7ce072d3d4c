package com.syvitia.android.gamelive.ui.login;

import android.media.MediaPlayer;

/**
 * Relays playback errors to its owner listener and returns its result as the handled
 * flag.
 */
final class PreLoginVideoErrorListener implements MediaPlayer.OnErrorListener
{
    private final MediaPlayer.OnErrorListener owner;
    
    public PreLoginVideoErrorListener(final MediaPlayer.OnErrorListener owner) {
        this.owner = owner;
    }
    
    /**
     * Under MediaPlayer rules, returning false also triggers the completion listener.
     */
    @Override
    public final boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra) {
        return this.owner.onError(mediaPlayer, what, extra);
    }
}
