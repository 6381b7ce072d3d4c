/*
 * Runnable that scrolls the owning ReplayChatView to a position fixed at construction, so the
 * scroll can be posted to run later.
 */
package com.syvitia.app.live.ui.live;

final class PositionRunnable implements Runnable {

    private final ReplayChatView owner;
    private final int position;

    public PositionRunnable(ReplayChatView owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        this.owner.scrollToPosition(this.position);
    }
}
