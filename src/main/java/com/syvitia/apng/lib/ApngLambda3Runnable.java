package com.syvitia.apng.lib;

/**
 * Wraps ApngDrawable's lambda3 accessor so it can be used as a Runnable.
 */
final class ApngLambda3Runnable implements Runnable {
    private final ApngDrawable drawable;

    public ApngLambda3Runnable(ApngDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        ApngDrawable.accessor$ApngDrawable$lambda3(drawable);
    }
}
