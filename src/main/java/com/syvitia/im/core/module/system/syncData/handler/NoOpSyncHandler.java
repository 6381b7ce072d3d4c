/*
 * Completes cmd type 19 batches without any work: isReady just returns true.
 */
package com.syvitia.im.core.module.system.syncData.handler;

import com.syvitia.im.core.module.system.syncData.SyncTask;

public class NoOpSyncHandler extends SyncTask {

    @Override
    public final boolean isReady() {
        return true;
    }

}
