/*
 * Resumes the fragment's live video through resumeIfNotForced, unless the fragment is paused, the
 * video fragment or room model is missing, or the room has olstatus 1 with isendlive set.
 */
package com.syvitia.app.live.ui.live;

final class LiveVideoRefreshRunnable implements Runnable {
    final LiveCenterProfileListener listener;

    LiveVideoRefreshRunnable(final LiveCenterProfileListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.fragment.isPaused || listener.fragment.liveVideoFragment == null || listener.fragment.liveRoomModel == null) {
            return;
        }
        if (listener.fragment.liveRoomModel.olstatus == 1 && listener.fragment.liveRoomModel.isendlive) {
            return;
        }
        listener.fragment.liveVideoFragment.resumeIfNotForced();
    }
}
