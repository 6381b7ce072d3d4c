/*
 * Central manager handing out account, contact, system and feature modules. Three system modules
 * are built once through double-checked locking with createModule and kept in volatile fields; the
 * account module is cached after its first registry lookup; every other getter asks the shared
 * registry on each call. attach creates the socket sync module up front when the service is
 * already running, and onDestroy resets static sync state and the account cache.
 */
package com.syvitia.im.core.module;

import com.syvitia.im.core.CoreService;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.listeners.account.ModuleEvent;
import com.syvitia.im.core.listeners.account.ModuleListener;
import com.syvitia.im.core.module.account.AccountModule;
import com.syvitia.im.core.module.account.AccountRegisterModule;
import com.syvitia.im.core.module.account.AccountUserManager;
import com.syvitia.im.core.module.account.LoginModule;
import com.syvitia.im.core.module.account.ReportModule;
import com.syvitia.im.core.module.account.ThirdAccountModule;
import com.syvitia.im.core.module.challenge.ChallengeManager;
import com.syvitia.im.core.module.contact.ContactManager;
import com.syvitia.im.core.module.contact.ContactTypeModule;
import com.syvitia.im.core.module.contact.FollowContactModule;
import com.syvitia.im.core.module.mission.MissionModule;
import com.syvitia.im.core.module.invite.InviteModule;
import com.syvitia.im.core.module.interact.InteractMsgManager;
import com.syvitia.im.core.module.system.IMSocketServiceModule;
import com.syvitia.im.core.module.system.LocationModule;
import com.syvitia.im.core.module.system.NotifyService;
import com.syvitia.im.core.module.system.SocketConnectModule;
import com.syvitia.im.core.module.system.SystemHelper;
import com.syvitia.im.core.module.system.syncData.NewInitManager;
import com.syvitia.im.core.module.system.syncData.NewSyncManager;

public class ModuleManager extends BaseManager {

    /**
     * Volatile so the double-checked locking in the getters below publishes a fully built module
     * to other threads.
     */
    private volatile SocketConnectModule systemService;
    private volatile IMSocketServiceModule syncService;
    private volatile SystemHelper systemHelper;
    private AccountModule accountService;

    /**
     * Filled lazily from the ServiceLocator on the first getInstance; a null result is looked up
     * again on the next call.
     */
    private static ModuleManager instance;

    public static ModuleManager getInstance(){
        if(instance == null){
            instance = getModuleInstance(ModuleManager.class);
        }
        return instance;
    }

    /**
     * Creates the sync module eagerly only when the service reports started; otherwise it waits
     * for the first getSyncService call.
     */
    @Override
    public final void attach(CoreService coreservice) {
        super.attach(coreservice);
        if(coreservice.isStarted()){
            getSyncService();
        }
    }

    /**
     * Does not call super and leaves the three lazily built system modules in place; only
     * accountService is looked up again afterwards.
     */
    @Override
    public final void onDestroy() {
        NewSyncManager.reset();
        NewInitManager.reset();
        accountService = null;
    }

    /**
     * Locks on SystemHelper.class rather than this, so the lock is shared by every ModuleManager;
     * if createModule returns null the field stays null and the next call tries again.
     */
    public final SystemHelper getSystemHelper() {
        if (systemHelper == null) {
            synchronized (SystemHelper.class) {
                if (systemHelper == null) {
                    systemHelper = createModule(SystemHelper.class);
                }
            }
        }
        return systemHelper;
    }

    /**
     * Same pattern as getSystemHelper, locking on SocketConnectModule.class; the result is not in
     * the registry, so destroyModule cannot remove it.
     */
    public final SocketConnectModule getSystemService() {
        if (systemService == null) {
            synchronized (SocketConnectModule.class) {
                if (systemService == null) {
                    systemService = createModule(SocketConnectModule.class);
                }
            }
        }
        return systemService;
    }

    /**
     * Caches the registry's AccountModule; a null result is retried on the next call.
     */
    public final AccountModule getAccountService() {
        if(accountService == null){
            accountService = getModule(AccountModule.class);
        }
        return accountService;
    }

    /**
     * Same double-checked pattern, locking on IMSocketServiceModule.class; attach may already have
     * filled the field.
     */
    public final IMSocketServiceModule getSyncService() {
        if (syncService == null) {
            synchronized (IMSocketServiceModule.class) {
                if (syncService == null) {
                    syncService = createModule(IMSocketServiceModule.class);
                }
            }
        }
        return syncService;
    }

    /**
     * 登录事件监听
     */
    public static void addListener(ModuleEvent loginListener) {
        // Both addListener overloads are static and forward to LoginModule's static methods, so
        // they need no ModuleManager instance.
        LoginModule.addListener(loginListener);
    }

    /**
     * 添加模块事件监听
     */
    public static void addListener(ModuleListener listener) {
        LoginModule.setLoginCallback(listener);
    }

    /**
     * 登录模块
     */
    public final LoginModule getLoginModule() {
        // Like the getters below, asks the registry on each call and keeps no reference, so it
        // reflects the registry's current entry.
        return getModule(LoginModule.class);
    }

    /**
     * 帐号信息
     */
    public final AccountInfo getAccountInfo() {
        // Returns null when the account module could not be obtained.
        AccountModule service = getAccountService();
        if (service != null) {
            return service.getAccountInfo();
        }
        return null;
    }

    public final AccountRegisterModule getAccountRegisterModule() {
        return getModule(AccountRegisterModule.class);
    }

    public final ThirdAccountModule getThirdAccountModule() {
        return getModule(ThirdAccountModule.class);
    }

    /**
     * 联系人定义模块
     */
    public final ContactTypeModule getContactTypeModule() {
        return getModule(ContactTypeModule.class);
    }

    /**
     * 联系人缓存模块
     */
    public final ContactManager getContactManager() {
        return getModule(ContactManager.class);
    }

    /**
     * 好友请求模块
     */
    public final FollowContactModule getFollowContactModule() {
        return getModule(FollowContactModule.class);
    }

    public final AccountUserManager getAccountUserManager() {
        return getModule(AccountUserManager.class);
    }

    public final ReportModule getReportModule() {
        return getModule(ReportModule.class);
    }

    public final ChallengeManager getChallengeManager() {
        return getModule(ChallengeManager.class);
    }

    /**
     * 提醒模块
     */
    public final NotifyService getNotifyService() {
        return getModule(NotifyService.class);
    }

    public final LocationModule getLocationModule() {
        return getModule(LocationModule.class);
    }

    public final InviteModule getInviteModule() {
        return getModule(InviteModule.class);
    }

    public final MissionModule getMissionModule() {
        return getModule(MissionModule.class);
    }

    public final InteractMsgManager getInteractMsgManager() {
        return getModule(InteractMsgManager.class);
    }

}
