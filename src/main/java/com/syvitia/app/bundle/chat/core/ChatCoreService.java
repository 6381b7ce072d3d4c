/*
 * Connects the chat bundle to the IM core. On attach it registers a heartbeat timer listener,
 * handlers for two sync data types, listeners for the initial and incremental sync phases and an
 * account event listener, then deletes notice rows older than one day. The account listener
 * decides at login whether message history needs syncing and records that per user in
 * ChatSettings. On logout it clears the push registration before the logout completes. The inner
 * ChatSyncListener sends sync items of type 11 to SyncHistoryMsgModule and reports sync completion
 * to MessageReceiver. The getters return modules from this manager's getModule or from the core
 * ModuleManager and Bootstrap.
 */
package com.syvitia.app.bundle.chat.core;

import com.syvitia.im.core.module.EventModule;
import android.text.TextUtils;

import bolts.Task;

import com.syvitia.android.aidlbean.model.ModUserInfo;
import com.syvitia.app.bundle.chat.core.config.ChatConfig;
import com.syvitia.app.bundle.chat.core.config.ChatNativeCallbacks;
import com.syvitia.app.bundle.chat.core.config.ChatSettings;
import com.syvitia.app.bundle.chat.core.dao.ChatMsgDao;
import com.syvitia.app.bundle.chat.core.db.ChatDBHelper;
import com.syvitia.app.bundle.chat.core.receive.MessageReceiver;
import com.syvitia.app.bundle.chat.core.receive.SyncHistoryMsgModule;
import com.syvitia.app.bundle.chat.core.send.ChatDbModule;
import com.syvitia.app.bundle.chat.core.send.ChatImgModule;
import com.syvitia.app.bundle.chat.core.send.ChatMsgSender;
import com.syvitia.app.bundle.chat.core.send.ChatModule;
import com.syvitia.app.bundle.chat.core.send.ChatNotifyManager;
import com.syvitia.app.bundle.chat.core.send.ChatRecentModule;
import com.syvitia.app.bundle.chat.core.send.ChatSearcher;
import com.syvitia.app.bundle.chat.core.send.ChatStateHelper;
import com.syvitia.app.bundle.chat.core.send.DirectSendHelper;
import com.syvitia.app.bundle.chat.core.send.ResendMsgTask;
import com.syvitia.app.bundle.chat.core.send.VideoMsgSender;
import com.syvitia.app.bundle.chat.core.send.VoiceMsgSender;
import com.syvitia.app.bundle.chat.core.sync.NoOpPendingSync;
import com.syvitia.app.bundle.chat.core.sync.SyncPendingMessages;
import com.syvitia.app.bundle.chat.ui.fcm.FcmMessagingService;
import com.syvitia.app.bundle.chat.ui.fcm.InstanceIdHelper;
import com.syvitia.im.core.CoreService;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.api.jni.LinkSocketCallback;
import com.syvitia.im.core.listeners.account.CompletionListener;
import com.syvitia.im.core.listeners.account.ModuleEvent;
import com.syvitia.im.core.listeners.sync.SyncAdapter;
import com.syvitia.im.core.module.BaseManager;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.AccountModule;
import com.syvitia.im.core.module.account.AccountUserManager;
import com.syvitia.im.core.module.account.LoginModule;
import com.syvitia.im.core.module.common.RedDotModule;
import com.syvitia.im.core.module.contact.ContactManager;
import com.syvitia.im.core.module.contact.ContactTypeModule;
import com.syvitia.im.core.module.contact.FollowContactModule;
import com.syvitia.im.core.module.system.SystemHelper;
import com.syvitia.im.core.module.system.syncData.NewInitManager;
import com.syvitia.im.core.module.system.syncData.NewSyncManager;
import com.syvitia.im.core.module.system.syncData.SyncDataDispatcher;
import com.syvitia.im.core.module.system.syncData.SyncState;
import com.syvitia.app.framework.wl.executor.SharedExecutor;
import com.syvitia.util.Logger;

/**
 * 聊天模块服务
 */

public class ChatCoreService extends BaseManager {
    /**
     * Added to the system service in attach; on each timer tick it asks FcmMessagingService to
     * start the push services, tagged with the reason "onHeartBeat".
     */
    private SyncAdapter heartBeatListener = new SyncAdapter() {
        @Override
        public void onTimer() {
            FcmMessagingService.startPushServices(mContext, "onHeartBeat");
        }
    };

    static {
        // The static initializer runs once, when the class is first loaded and before any instance
        // exists, so the chat native callbacks are installed on LinkSocketCallback before attach.
        LinkSocketCallback.nativeChatCallbacks = new ChatNativeCallbacks();
    }

    /**
     * Looks up the instance through BaseManager.getModuleInstance, keyed by this class.
     */
    public static ChatCoreService getInstance() {
        return getModuleInstance(ChatCoreService.class);
    }

    /**
     * The core's event module, loaded on first use.
     */
    public static EventModule getEventModule() {
        return getInstance().getModule(EventModule.class);
    }

    @Override
    public void attach(CoreService service) {
        // The base attach runs first, because the listeners registered below use mContext and
        // getModule from the base class.
        super.attach(service);

        Logger.d("ChatCoreService onCreate");
        ModuleManager.getInstance().getSystemService().addModule(heartBeatListener);

        // Maps sync data types 50 and 4 to handler classes; the dispatcher receives the classes,
        // not instances.
        SyncDataDispatcher.registerHandler(50, NoOpPendingSync.class);
        SyncDataDispatcher.registerHandler(4, SyncPendingMessages.class);

        // Both listeners are the same class: the one built with true goes to the initial-sync
        // manager and acts only on rejected items, and the one built with false goes to the
        // incremental-sync manager and acts only on accepted items.
        NewInitManager.addListener(new ChatSyncListener(true));
        NewSyncManager.addListener(new ChatSyncListener(false));

        ModuleManager.addListener(new ModuleEvent() {
            @Override
            public int onUserUpdate(ModUserInfo userInfo, boolean migrate) {
                // The result is 0 (no history sync) or 11. Case by case: a new registration
                // (new-user flag 1) keeps 0. A login that is not a migration resets syncRetryCount
                // and gives 11. A migration gives 11 only when ChatSettings reports this user's
                // history as synced. An empty user name or a null userInfo keeps 0.
                int syncType = 0;
                if (null != userInfo) {
                    Logger.d("ChatCoreService onLoginSuccess");
                    String userName = userInfo.tUserName.pcBuff;
                    SyncHistoryMsgModule syncState = getSyncHistoryMsgModule();
                    Long newuser = userInfo.iSwitchStatus;
                    if (!TextUtils.isEmpty(userName)) {
                        getAccountModule();
                        if (ModuleManager.getInstance().getLoginModule().getNewUserFlag() == 1) {
                            Logger.d("SyncHistoryMsgModule", "sync history msg - new regist");
                        } else if (!migrate) {
                            Logger.d("SyncHistoryMsgModule", "sync history msg - first login");
                            syncState.syncRetryCount = 0;
                            syncType = 11;
                        } else if (ChatSettings.isHistorySynced(userName)) {
                            Logger.d("SyncHistoryMsgModule", "sync history msg - continue sync");
                            syncType = 11;
                        }
                    }
                    if (syncType != 0) {
                        // Only a nonzero type is saved, keyed by user name, and never while the
                        // login module reports a new user.
                        if (getLoginModule().getNewUserFlag() != 1) {
                            ChatSettings.setSyncHistoryState(userName, syncType);
                        }
                    }
                }
                // Runs on every path, a null userInfo included, so the push instance ID is
                // registered after each user update.
                InstanceIdHelper.getInstance(mContext).registerIdOnLogin();
                return syncType;
            }

            @Override
            public void onNewUser() {
                ChatMsgSender syncTask = getChatMsgSender();
                // ResendMsgTask runs on the shared executor through Bolts, so resending pending
                // messages does not block this callback.
                Task.call(new ResendMsgTask(syncTask), SharedExecutor.getExecutor());
                InstanceIdHelper.getInstance(mContext).registerIdOnLogin();
            }

            @Override
            public void onUserFailed() {
                InstanceIdHelper.getInstance(mContext).registerIdOnLogin();
            }

            @Override
            public void setCompletionListener(CompletionListener listener) {
                // The logout path deletes the instance ID and removes the stored registration id
                // and notify flag first, keeping the old id in gcmId.
                InstanceIdHelper helper = InstanceIdHelper.getInstance(mContext);
                Logger.d("InstanceIdHelper", "logoutDeleteId");
                InstanceIdHelper.deleteInstanceId();
                ChatConfig config = ChatConfig.getInstance();
                String gcmId = config.getString("gcm_registration_id", "");
                config.remove("gcm_registration_id");
                config.remove("gcm_need_notify");
                config.applyEdits();
                // With a stored id, push setting 3 is sent for that id with a bind callback that
                // holds the listener. When the call returns nonzero, or when no id was stored,
                // logoutAfterUnbind receives the listener directly.
                if (!TextUtils.isEmpty(gcmId)) {
                    ChatMsgSender pushManager = ChatCoreService.getInstance().getChatMsgSender();
                    int ret = pushManager.setPushSetting(3, gcmId, helper.createBindCallback(3, gcmId, listener));
                    if (ret != 0) {
                        helper.logoutAfterUnbind(listener);
                    }
                } else {
                    helper.logoutAfterUnbind(listener);
                }
            }
        });

        // Runs after all listeners are registered, on every attach.
        cleanDeleteNoticeHistory();
    }

    private void cleanDeleteNoticeHistory() {
        ChatDBHelper db = getChatDBHelper();
        // Works in epoch seconds: keepTime is one day before now. For example, a curTime of
        // 1,000,000 gives 913,600, and rows whose TIME_STAMP is below that are deleted.
        long curTime = System.currentTimeMillis() / 1000;
        long keepTime = curTime - 60 * 60 * 24;
        // The greenDAO bulk delete removes the rows in the database without detaching entities
        // already loaded in its identity scope.
        org.greenrobot.greendao.query.QueryBuilder.internalCreate(db.getNoticeDao()).where(ChatMsgDao.Properties.TIME_STAMP.lt(keepTime)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * isLocal selects which of the two item callbacks does any work. Both delegate to
     * handleSyncItem; the other callback returns false.
     */
    final class ChatSyncListener implements com.syvitia.im.core.module.system.syncData.SyncListener {
        private boolean isLocal;

        ChatSyncListener(boolean local) {
            this.isLocal = local;
        }

        @Override
        public final boolean onItemAccepted(int dataType, SyncState data) {
            if (!isLocal) {
                return handleSyncItem(dataType, data);
            }
            return false;
        }

        @Override
        public final boolean onItemRejected(int dataType, SyncState data) {
            if (isLocal) {
                return handleSyncItem(dataType, data);
            }
            return false;
        }

        private boolean handleSyncItem(int dataType, SyncState data) {
            // Only data type 11 is handled, by SyncHistoryMsgModule.syncHistoryMsg; every other
            // type returns false.
            if (dataType == 11) {
                return ChatCoreService.this.getSyncHistoryMsgModule().syncHistoryMsg(data);
            }
            return false;
        }

        @Override
        public final void onSyncFinished(int flag, boolean success) {
            // For any flag except 1, passes the sync's success to MessageReceiver through
            // setRecvingMsgShown.
            if (1 != flag) {
                ChatCoreService.this.getMessageReceiver().setRecvingMsgShown(success);
            }
        }
    }

    /**
     * The static getters forward to the core ModuleManager or Bootstrap singletons. The final
     * instance getters below resolve chat modules through this manager's getModule.
     */
    public static SystemHelper getSystemHelper() {
        return ModuleManager.getInstance().getSystemHelper();
    }

    public final ChatDbModule getChatDbModule() {
        return getModule(ChatDbModule.class);
    }

    public static AccountModule getAccountModule() {
        return ModuleManager.getInstance().getAccountService();
    }

    public final ChatDBHelper getChatDBHelper() {
        return getModule(ChatDBHelper.class);
    }

    public static RedDotModule getRedDotModule() {
        return Bootstrap.getInstance().getRedDotModule();
    }

    public static LoginModule getLoginModule() {
        return ModuleManager.getInstance().getLoginModule();
    }

    public static AccountUserManager getAccountUserManager() {
        return ModuleManager.getInstance().getAccountUserManager();
    }

    public static FollowContactModule getFollowContactModule() {
        return ModuleManager.getInstance().getFollowContactModule();
    }

    public static ContactManager getContactManager() {
        return ModuleManager.getInstance().getContactManager();
    }

    public static ContactTypeModule getContactTypeModule() {
        return ModuleManager.getInstance().getContactTypeModule();
    }

    public final ChatMsgSender getChatMsgSender() {
        return getModule(ChatMsgSender.class);
    }

    public final ChatRecentModule getChatRecentModule() {
        return getModule(ChatRecentModule.class);
    }

    public final ChatNotifyManager getChatNotifyManager() {
        return getModule(ChatNotifyManager.class);
    }

    public final VoiceMsgSender getVoiceMsgSender() {
        return getModule(VoiceMsgSender.class);
    }

    public final VideoMsgSender getVideoMsgSender() {
        return getModule(VideoMsgSender.class);
    }

    public final MessageReceiver getMessageReceiver() {
        return getModule(MessageReceiver.class);
    }

    public final ChatModule getChatModule() {
        return getModule(ChatModule.class);
    }

    public final ChatImgModule getChatImgModule() {
        return getModule(ChatImgModule.class);
    }

    public final ChatStateHelper getChatStateHelper() {
        return getModule(ChatStateHelper.class);
    }

    public final DirectSendHelper getDirectSendHelper() {
        return getModule(DirectSendHelper.class);
    }

    /**
     * Used by the login listener to reset syncRetryCount and by ChatSyncListener to process
     * history items of type 11.
     */
    public final SyncHistoryMsgModule getSyncHistoryMsgModule() {
        return getModule(SyncHistoryMsgModule.class);
    }

    public final ChatSearcher getChatSearcher() {
        return getModule(ChatSearcher.class);
    }

}
