package com.syvitia.apng.lib;

/**
 * Wraps ApngDrawable's lambda0 accessor so it can be used as a Runnable.
 */
final class ApngLambda0Runnable implements Runnable {
    private final ApngDrawable drawable;

    public ApngLambda0Runnable(ApngDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        ApngDrawable.accessor$ApngDrawable$lambda0(drawable);
    }
}
