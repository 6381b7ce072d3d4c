package com.syvitia.app.live.ui.widget.videoview;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The surface of an IRenderView, bound to a player so the player draws into it.
 */
public interface RenderHolder {
    IRenderView getRenderView();
    void bindToPlayer(IMediaPlayer player);
}
