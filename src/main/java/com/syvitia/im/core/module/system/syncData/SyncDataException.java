/*
 * Unchecked exception NewSyncManager throws and catches when a sync key fails to serialise.
 */
package com.syvitia.im.core.module.system.syncData;

import android.support.annotation.Keep;

@Keep
public class SyncDataException extends RuntimeException {

    public SyncDataException(String message) {
        super(message);
    }

}
