/*
 * A Runnable that calls resume on the given ai when run. Instances come only from the static
 * create factory.
 */
package com.google.android.gms.ads.internal;

final class ResumeRunnable implements Runnable {
    private final ai adPresenter;

    private ResumeRunnable(ai adPresenter) {
        this.adPresenter = adPresenter;
    }

    static Runnable create(ai adPresenter) {
        return new ResumeRunnable(adPresenter);
    }

    @Override
    public final void run() {
        this.adPresenter.resume();
    }
}
