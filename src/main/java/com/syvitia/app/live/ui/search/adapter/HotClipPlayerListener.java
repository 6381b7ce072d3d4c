/*
 * Reacts to playback events from one hot-clip player row, updating that row's views and the state
 * the HotClipAdapter shares across rows: the player, muted, playBgShown, autoPlayed,
 * playingPosition and stopOnExit. Full-screen requests and clip-profile requests are forwarded to
 * the adapter's clickListener, and are dropped while it is null. The drawable is the row's loading
 * animation, which is stopped once state 1 or 3 arrives, while state 2 ends a clip and may advance
 * to the next item.
 */
package com.syvitia.app.live.ui.search.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.android.aidlbean.response.GetClipProfileResponse;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.util.NetworkUtil;

final class HotClipPlayerListener implements HotLiveClipPlayerIjkView.HotLiveClipListener {
    final HotClipAdapter.HotClipHolder holder;
    final AnimationDrawable drawable;

    HotClipPlayerListener(final HotClipAdapter.HotClipHolder holder, final AnimationDrawable drawable) {
        this.holder = holder;
        this.drawable = drawable;
    }

    @Override
    public final void onPlayStarted() {
        // Each clip that starts is given the adapter-wide mute flag, so one mute choice carries
        // over to every later clip.
        holder.adapter.setMute(holder.adapter.muted);
    }

    @Override
    public final void onFullscreenClick() {
        if (holder.adapter.clickListener != null) {
            // The listener receives this row's container, the one player shared by the adapter and
            // this clip's title.
            holder.adapter.clickListener.enterFullScreen(holder.videoContainer, holder.adapter.player, holder.clipInfo.pcVideoTitle);
        }
    }

    @Override
    public final void onPlayStateChanged(int state) {
        // States 1 and 3 hide the same five overlays and stop the animation; they differ only in
        // whether the play background is shown, true for 1 and false for 3, and playBgShown
        // mirrors that value.
        if (state == 1) {
            holder.adapter.player.setPlayBgVisible(true);
            holder.adapter.playBgShown = true;
            holder.coverView.setVisibility(View.GONE);
            holder.playIconView.setVisibility(View.GONE);
            holder.viewCountView.setVisibility(View.GONE);
            holder.durationView.setVisibility(View.GONE);
            holder.tagView.setVisibility(View.GONE);
            drawable.stop();
        } else if (state == 3) {
            holder.adapter.player.setPlayBgVisible(false);
            holder.adapter.playBgShown = false;
            holder.coverView.setVisibility(View.GONE);
            holder.playIconView.setVisibility(View.GONE);
            holder.viewCountView.setVisibility(View.GONE);
            holder.durationView.setVisibility(View.GONE);
            holder.tagView.setVisibility(View.GONE);
            drawable.stop();
        } else if (state == 2
                && holder.adapter.clickListener != null) {
            // State 2 acts only while a clickListener is attached. Auto-advance needs a next item,
            // plus either network type 4 or the un-wifi setting. Clip type 11 keeps its player.
            holder.adapter.player.setPlayBgVisible(false);
            holder.adapter.playBgShown = false;
            holder.adapter.autoPlayed = true;
            // For example, with playingPosition 3 the next index is 4, so auto-advance needs
            // items.size() of at least 5.
            int nextIndex = holder.adapter.playingPosition + 1;
            boolean unWifiAutoPlay = SystemConfig.getInstance().getBoolean("key_un_wifi_auto_play", false);
            boolean wifiAutoPlay =
                    (NetworkUtil.getNetworkType(((BaseListAdapter) holder.adapter).mContext) == 4);
            if (holder.adapter.items.size() > nextIndex && (wifiAutoPlay || unWifiAutoPlay)) {
                if (holder.adapter.displayMode != 11) {
                    holder.adapter.releasePlayer();
                }
                holder.adapter.clickListener.onPlayNext(nextIndex);
            } else {
                if (holder.adapter.displayMode != 11) {
                    holder.adapter.releasePlayer();
                } else {
                    // Full screen keeps the finished clip; leaving full screen then stops it.
                    holder.adapter.stopOnExit = true;
                }
            }
        }
    }

    /**
     * Nothing is done when a clip profile has loaded.
     */
    @Override
    public final void onClipLoaded(ClipInfo clipInfo) {

    }

    @Override
    public final void requestClip(
            long clipId,
            RequestCallback<GetClipProfileResponse> requestCallback,
            boolean immediately) {
        // Without a clickListener the request is dropped and requestCallback is never called.
        if (holder.adapter.clickListener != null) {
            holder.adapter.clickListener.requestClipProfile(clipId, requestCallback, immediately);
        }
    }
}
