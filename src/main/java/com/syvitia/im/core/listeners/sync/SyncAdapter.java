/*
 * SyncCallback with every method empty, so subclasses override only the ready, timer or status
 * events they need.
 */
package com.syvitia.im.core.listeners.sync;

public class SyncAdapter implements SyncCallback {
    @Override
    public void onReady() {
    }

    @Override
    public void onTimer() {
    }

    @Override
    public void onStatus(int status, String key) {
    }
}
