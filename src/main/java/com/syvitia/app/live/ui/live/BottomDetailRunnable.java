package com.syvitia.app.live.ui.live;

/**
 * Holds no state, so the single INSTANCE can be posted repeatedly.
 */
final class BottomDetailRunnable implements Runnable {
    public final static BottomDetailRunnable INSTANCE = new BottomDetailRunnable();

    public BottomDetailRunnable() {
    }

    @Override
    public void run() {
        LiveBottomDetailFragment.access$8700();
    }
}
