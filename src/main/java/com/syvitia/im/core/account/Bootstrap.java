/*
 * Runs app-startup work in response to account and sync events. When attached, it registers itself
 * with NewInitManager and registers an anonymous ModuleEvent with ModuleManager. After that, every
 * user update, new user, user failure or rejected sync item makes the startup module check for an
 * app update and fetch start pages. It also provides typed getters for several modules through the
 * inherited getModule lookup, plus static shortcuts to ModuleManager's system helper and account
 * info. None of the callbacks can fire until attach has run, because attach is where both
 * listeners are registered.
 */
package com.syvitia.im.core.account;

import com.syvitia.im.core.CoreService;
import com.syvitia.android.aidlbean.model.ModUserInfo;
import com.syvitia.im.core.module.BaseModule;
import com.syvitia.im.core.ServiceLocator;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.listeners.account.CompletionListener;
import com.syvitia.im.core.listeners.account.ModuleEvent;
import com.syvitia.im.core.module.BaseManager;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.FeedbackModule;
import com.syvitia.im.core.module.common.AppStartupModule;
import com.syvitia.im.core.module.common.RedDotModule;
import com.syvitia.im.core.module.emoticon.StickerManager;
import com.syvitia.im.core.module.system.SettingsSyncModule;
import com.syvitia.im.core.module.system.SystemHelper;
import com.syvitia.im.core.module.system.syncData.NewInitManager;
import com.syvitia.im.core.module.system.syncData.SyncListener;
import com.syvitia.im.core.module.system.syncData.SyncState;

public class Bootstrap extends BaseManager implements SyncListener {

    /**
     * The instance is not held in a field here; each call looks it up through the service locator.
     */
    public static Bootstrap getInstance() {
        return ServiceLocator.getInstance().getModule(Bootstrap.class);
    }

    @Override
    public final void attach(CoreService module) {
        super.attach(module);
        NewInitManager.addListener(this);
        // The three user outcomes all trigger the same two steps, and each passes false to
        // checkAppUpdate.
        ModuleManager.addListener(new ModuleEvent() {
            @Override
            public int onUserUpdate(ModUserInfo user, boolean isCreated) {
                getAppStartupModule().checkAppUpdate(false);
                getAppStartupModule().fetchStartPages();
                // Returns -1 for every update, whatever the user or the isCreated flag.
                return -1;
            }

            @Override
            public void onNewUser() {
                getAppStartupModule().checkAppUpdate(false);
                getAppStartupModule().fetchStartPages();
            }

            @Override
            public void onUserFailed() {
                getAppStartupModule().checkAppUpdate(false);
                getAppStartupModule().fetchStartPages();
            }

            // The listener passed in is not stored.
            @Override
            public void setCompletionListener(CompletionListener listener) {
            }
        });
    }

    @Override
    public final void onSyncFinished(int status, boolean finished) {
    }

    /**
     * This is the only path here that passes true to checkAppUpdate; for every type and state it
     * returns false.
     */
    @Override
    public final boolean onItemRejected(int type, SyncState state) {
        getAppStartupModule().checkAppUpdate(true);
        getAppStartupModule().fetchStartPages();
        return false;
    }

    /**
     * Accepted items trigger no work and also return false.
     */
    @Override
    public final boolean onItemAccepted(int type, SyncState state) {
        return false;
    }

    /**
     * Each getter resolves its module on every call, so no reference is cached in this class.
     */
    public final SettingsSyncModule getSettingsSyncModule() {
        return getModule(SettingsSyncModule.class);
    }

    public final AppStartupModule getAppStartupModule() {
        return getModule(AppStartupModule.class);
    }

    public final RedDotModule getRedDotModule() {
        return getModule(RedDotModule.class);
    }

    public final FeedbackModule getFeedbackModule() {
        return getModule(FeedbackModule.class);
    }

    public final StickerManager getStickerManager() {
        return getModule(StickerManager.class);
    }

    /**
     * These two static shortcuts read from the ModuleManager singleton and need no Bootstrap
     * instance.
     */
    public static SystemHelper getSystemSettings() {
        return ModuleManager.getInstance().getSystemHelper();
    }

    public static AccountInfo getAccountInfo() {
        return ModuleManager.getInstance().getAccountInfo();
    }
}
