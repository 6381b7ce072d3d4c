/*
 * SyncTask whose isReady always returns true and which does nothing else.
 */
package com.syvitia.app.bundle.chat.core.sync;

import com.syvitia.im.core.module.system.syncData.SyncTask;

public class NoOpPendingSync extends SyncTask {

    @Override
    public final boolean isReady() {
        return true;
    }
}
