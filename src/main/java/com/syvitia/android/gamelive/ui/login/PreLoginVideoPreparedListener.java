package com.syvitia.android.gamelive.ui.login;

import android.media.MediaPlayer;

/**
 * Passes the prepared MediaPlayer on to its PreLoginActivity$1 owner through access$3000.
 */
final class PreLoginVideoPreparedListener implements MediaPlayer.OnPreparedListener
{
    private final PreLoginActivity$1 owner;
    
    public PreLoginVideoPreparedListener(final PreLoginActivity$1 owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onPrepared(final MediaPlayer mediaPlayer) {
        PreLoginActivity$1.access$3000(this.owner, mediaPlayer);
    }
}
