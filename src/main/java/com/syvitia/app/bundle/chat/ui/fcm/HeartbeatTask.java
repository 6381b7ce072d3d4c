/*
 * Background job started by startPushServices. It always asks the login module to re-authenticate,
 * then sends a heartbeat through HeartbeatService only if the user is logged in, logging under the
 * caller's tag. It returns null, since only its side effects matter.
 */
package com.syvitia.app.bundle.chat.ui.fcm;

import android.content.Context;

import com.syvitia.app.bundle.chat.service.HeartbeatService;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.Logger;

import java.util.concurrent.Callable;

final class HeartbeatTask implements Callable {
    private final String tag;

    private final Context context;

    public HeartbeatTask(String tag, Context context) {
        this.tag = tag;
        this.context = context;
    }

    @Override
    public final Object call() {
        ModuleManager.getInstance().getLoginModule().callServiceReauth();
        if (ModuleManager.getInstance().getLoginModule().isLogined()) {
            Logger.d(tag, "callHeartbeatService");
            HeartbeatService.sendHeartbeatIfDue(context);
        }
        return null;
    }
}
