package com.syvitia.app.live.ui.widget.videoview;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface RenderHolder {
    IRenderView getRenderView();
    void bindToPlayer(IMediaPlayer player);
}
