/*
 * Handles account cmd items by passing the whole batch to the account service; a negative save
 * result makes isReady throw SyncException, and an empty batch is accepted without calling the
 * service.
 */
package com.syvitia.im.core.module.system.syncData.handler;

import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.syncData.SyncException;
import com.syvitia.im.core.module.system.syncData.SyncTask;

public class AccountSyncHandler extends SyncTask {

    @Override
    public final boolean isReady() {
        if (!cmdItems.isEmpty() && ModuleManager.getInstance().getAccountService().saveCmdItems(cmdItems) < 0) {
            throw new SyncException();
        }
        return true;
    }

}
