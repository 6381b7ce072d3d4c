/*
 * Handles a server push carrying a bit flag. Account and profile bits trigger one login or avatar
 * action, and sync bits start an incremental sync through NewSyncManager unless notifyEnabled is
 * set.
 */
package com.syvitia.im.core.module.system.syncData;

import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.LoginModule;
import com.syvitia.im.core.module.account.SyncModPwdTask;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.util.Logger;

public final class ServerNotifyHandler {

    private static boolean notifyEnabled;

    private static long lastNotifyTime;

    public static final void N2A_Notify(long notifyFlag) {
        long currentTime = System.currentTimeMillis();
        // The error-level log fires at most once per 30 minutes (1,800,000 ms), while the debug
        // log below fires every time.
        if (currentTime - lastNotifyTime > 60 * 30 * 1000) {
            Logger.e("ServerNotify, N2A_Notify lSelector = " + notifyFlag);
            lastNotifyTime = currentTime;
        }

        Logger.d("ServerNotify lSelector = " + notifyFlag);

        // Zero or negative flags are ignored after logging.
        if (notifyFlag <= 0) {
            return;
        }

        // An else-if chain, so only the first matching bit acts; a flag holding both 4096 and 8192
        // runs only the password task.
        if (ConvertUtil.hasFlag(4096L, notifyFlag)) {
            LoginModule loginModule = ModuleManager.getInstance().getLoginModule();
            bolts.Task.callInBackground(new SyncModPwdTask(loginModule, -73));
        } else if (ConvertUtil.hasFlag(8192L, notifyFlag)) {
            ModuleManager.getInstance().getLoginModule().notifyLoginResult(-73);
        } else if (ConvertUtil.hasFlag(16384L, notifyFlag)) {
            ModuleManager.getInstance().getLoginModule().notifyLoginResult(-51);
        } else if(ConvertUtil.hasFlag(262144L, notifyFlag)) {
            ModuleManager.getInstance().getInteractMsgManager().onUserImgVersionChanged();
        } else if(ConvertUtil.hasFlag(131072L, notifyFlag)) {
            ModuleManager.getInstance().getInteractMsgManager().onUserImgVersionDeleted();
        }

        // While notifyEnabled is true, pushes never start a sync here.
        if (notifyEnabled) {
            return;
        }

        // These are the value ids from CmdKeyMapping plus 65536. On a match, the whole flag, other
        // bits included, becomes the sync selector.
        if (ConvertUtil.hasFlag(notifyFlag, 1L)
                || ConvertUtil.hasFlag(notifyFlag, 2L)
                || ConvertUtil.hasFlag(notifyFlag, 4L)
                || ConvertUtil.hasFlag(notifyFlag, 8L)
                || ConvertUtil.hasFlag(notifyFlag, 512L)
                || ConvertUtil.hasFlag(notifyFlag, 16L)
                || ConvertUtil.hasFlag(notifyFlag, 1024L)
                || ConvertUtil.hasFlag(notifyFlag, 65536L)
                ) {
            NewSyncManager.requestNewSync(notifyFlag);
        }
    }

    public static void setNotifyEnabled(boolean enabled) {
        notifyEnabled = enabled;
    }

}
