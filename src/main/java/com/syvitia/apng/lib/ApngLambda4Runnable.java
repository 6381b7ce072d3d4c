package com.syvitia.apng.lib;

/**
 * Wraps ApngDrawable's lambda4 accessor so it can be used as a Runnable.
 */
final class ApngLambda4Runnable implements Runnable {
    private final ApngDrawable drawable;

    public ApngLambda4Runnable(ApngDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        ApngDrawable.accessor$ApngDrawable$lambda4(drawable);
    }
}
