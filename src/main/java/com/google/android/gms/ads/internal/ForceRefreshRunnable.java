/*
 * A Runnable that calls forceRefresh on the given ai when run. The constructor is private, so
 * instances come only from create.
 */
package com.google.android.gms.ads.internal;

final class ForceRefreshRunnable implements Runnable {
    private final ai adPresenter;

    private ForceRefreshRunnable(ai adPresenter) {
        this.adPresenter = adPresenter;
    }

    static Runnable create(ai adPresenter) {
        return new ForceRefreshRunnable(adPresenter);
    }

    @Override
    public final void run() {
        this.adPresenter.forceRefresh();
    }
}
