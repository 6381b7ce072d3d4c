package com.syvitia.apng.lib;

/**
 * Wraps ApngDrawable's lambda2 accessor so it can be used as a Runnable.
 */
final class ApngLambda2Runnable implements Runnable {
    private final ApngDrawable drawable;

    public ApngLambda2Runnable(ApngDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        ApngDrawable.accessor$ApngDrawable$lambda2(drawable);
    }
}
