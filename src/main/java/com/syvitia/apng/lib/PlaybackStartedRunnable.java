package com.syvitia.apng.lib;

/**
 * Wraps ApngDrawable.onPlaybackStarted so it can be used as a Runnable.
 */
final class PlaybackStartedRunnable implements Runnable {
    private final ApngDrawable drawable;

    public PlaybackStartedRunnable(ApngDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        ApngDrawable.onPlaybackStarted(drawable);
    }
}
