package com.syvitia.android.gamelive.ui.login;

import android.media.MediaPlayer;

/**
 * Relays playback errors to PreLoginActivity$1.access$3200 and returns its result as the handled
 * flag.
 */
final class PreLoginVideoErrorListener implements MediaPlayer.OnErrorListener
{
    private final PreLoginActivity$1 owner;
    
    public PreLoginVideoErrorListener(final PreLoginActivity$1 owner) {
        this.owner = owner;
    }
    
    /**
     * Under MediaPlayer rules, returning false also triggers the completion listener.
     */
    @Override
    public final boolean onError(final MediaPlayer mediaPlayer, final int n, final int n2) {
        return PreLoginActivity$1.access$3200(this.owner, mediaPlayer, n, n2);
    }
}
