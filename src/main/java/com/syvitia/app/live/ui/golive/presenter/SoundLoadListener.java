/*
 * Plays each sample once SoundPool finishes loading it, at full volume on both channels, priority
 * 0, no loop and rate 1, whatever the load status.
 */
package com.syvitia.app.live.ui.golive.presenter;

import android.media.SoundPool;

final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    final GoLivePresenter presenter;

    SoundLoadListener(GoLivePresenter p) {
        presenter = p;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        soundPool.play(sampleId, 1, 1, 0, 0, 1);
    }
}
