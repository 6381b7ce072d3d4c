/*
 * A Runnable that calls pause on the given ai when run. Instances come only from the static create
 * factory.
 */
package com.google.android.gms.ads.internal;

final class PauseRunnable implements Runnable {
    private final ai adPresenter;

    private PauseRunnable(ai adPresenter) {
        this.adPresenter = adPresenter;
    }

    static Runnable create(ai adPresenter) {
        return new PauseRunnable(adPresenter);
    }

    @Override
    public final void run() {
        this.adPresenter.pause();
    }
}
