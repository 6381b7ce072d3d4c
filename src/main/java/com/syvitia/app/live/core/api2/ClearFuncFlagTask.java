/*
 * Ignores the delegate it receives and writes -1 under the "key_live_funcflag" preference through
 * the owning API's context. Each delegate stores the same value, so the result does not depend on
 * how many there are.
 */
package com.syvitia.app.live.core.api2;

import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.task.EntityTask;
import com.syvitia.app.live.core.util.LivePrefs;

public final class ClearFuncFlagTask extends EntityTask {
    final LiveRoomApi api;

    public ClearFuncFlagTask(LiveRoomApi api) {
        this.api = api;
    }

    @Override
    public void handleItem(ContactDelegate callbackObj)
            throws Exception {
        // 功能开关标记重置为 -1
        LivePrefs.putPref(api.getContext(), "key_live_funcflag", -1L);
    }
}
