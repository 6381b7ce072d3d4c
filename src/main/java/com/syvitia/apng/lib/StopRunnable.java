/*
 * Wraps an ApngDrawable so that running this task calls its stop method.
 */
package com.syvitia.apng.lib;

final class StopRunnable implements Runnable {
    private final ApngDrawable drawable;

    public StopRunnable(ApngDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        drawable.stop();
    }
}
