/*
 * Links the media player's prepared callback to the activity, so the activity's own handler runs
 * once the player reports it is ready.
 */
package com.syvitia.app.live.ui.live;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Forwards the player's prepared event to LiveClipActivity.onVideoPrepared.
 */
final class ClipPreparedListener implements IMediaPlayer.OnPreparedListener {
    private final LiveClipActivity activity;

    public ClipPreparedListener(LiveClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(IMediaPlayer mediaPlayer) {
        activity.onVideoPrepared(mediaPlayer);
    }
}
