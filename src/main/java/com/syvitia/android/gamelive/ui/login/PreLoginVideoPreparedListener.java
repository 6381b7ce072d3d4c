/*
 * Wraps another prepared listener so it can be registered on a MediaPlayer. The owner must be
 * non-null, because each prepared callback is passed to it without a check.
 */
package com.syvitia.android.gamelive.ui.login;

import android.media.MediaPlayer;

/**
 * Passes the prepared MediaPlayer on to its owner listener.
 */
final class PreLoginVideoPreparedListener implements MediaPlayer.OnPreparedListener
{
    private final MediaPlayer.OnPreparedListener owner;
    
    public PreLoginVideoPreparedListener(final MediaPlayer.OnPreparedListener owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onPrepared(final MediaPlayer mediaPlayer) {
        this.owner.onPrepared(mediaPlayer);
    }
}
