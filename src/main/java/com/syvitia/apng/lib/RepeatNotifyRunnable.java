package com.syvitia.apng.lib;

/**
 * Wraps ApngDrawable.notifyRepeat so it can be used as a Runnable.
 */
final class RepeatNotifyRunnable implements Runnable {
    private final ApngDrawable drawable;

    public RepeatNotifyRunnable(ApngDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        ApngDrawable.notifyRepeat(drawable);
    }
}
