package com.syvitia.apng.lib;

/**
 * Wraps ApngDrawable.startPlayback so it can be used as a Runnable.
 */
final class PlaybackRunnable implements Runnable {
    private final ApngDrawable drawable;

    public PlaybackRunnable(ApngDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        ApngDrawable.startPlayback(drawable);
    }
}
