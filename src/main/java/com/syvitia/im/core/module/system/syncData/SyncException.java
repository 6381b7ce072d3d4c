package com.syvitia.im.core.module.system.syncData;

/**
 * Thrown by a sync handler when the synced data cannot be saved for the logged-in account;
 * SyncDataDispatcher then logs the account out.
 */
public class SyncException extends RuntimeException {

    public SyncException() {
        super();
    }

}
