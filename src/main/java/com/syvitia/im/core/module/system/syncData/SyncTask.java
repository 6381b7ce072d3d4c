/*
 * Abstract batch of sync command items; subclasses decide readiness via isReady, and addItem
 * appends items to the list subclasses read.
 */
package com.syvitia.im.core.module.system.syncData;

import com.syvitia.android.aidlbean.model.CmdItem;

import java.util.ArrayList;
import java.util.List;

public abstract class SyncTask {

    protected boolean enabled;
    protected boolean finished;
    protected boolean paused;

    protected List<CmdItem> cmdItems = new ArrayList<>();

    public final void addItem(CmdItem item) {
        // Appends in call order with no duplicate check.
        cmdItems.add(item);
    }

    public abstract boolean isReady();

}
