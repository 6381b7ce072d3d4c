/*
 * Wraps an ImpressionRecorder in a Runnable that NativeAdController.DB queues on its executor; its
 * run body is empty.
 */
package com.google.android.gms.ads.nonagon.ad.nativead;

final class ImpressionTask implements Runnable {
    private final ImpressionRecorder recorder;

    private ImpressionTask(ImpressionRecorder recorder) {
        this.recorder = recorder;
    }

    /**
     * The constructor is private, so this is how instances are built.
     */
    static Runnable create(ImpressionRecorder recorder) {
        return new ImpressionTask(recorder);
    }

    @Override
    public final void run() {
    }
}
