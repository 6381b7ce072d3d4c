package com.syvitia.apng.lib;

/**
 * Wraps ApngDrawable.prepareDecoder so it can be used as a Runnable.
 */
final class PrepareRunnable implements Runnable {
    private final ApngDrawable drawable;

    public PrepareRunnable(ApngDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        ApngDrawable.prepareDecoder(drawable);
    }
}
