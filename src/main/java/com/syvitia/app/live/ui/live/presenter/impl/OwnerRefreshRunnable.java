/*
 * Runnable that calls requestClipPreview on the presenter it was built with each time it runs.
 */
package com.syvitia.app.live.ui.live.presenter.impl;

final class OwnerRefreshRunnable implements Runnable {
    private final LiveRoomPresenter owner;
    public OwnerRefreshRunnable(LiveRoomPresenter owner) {
        this.owner = owner;
    }
    @Override
    public final void run() {
        this.owner.requestClipPreview();
    }
}
