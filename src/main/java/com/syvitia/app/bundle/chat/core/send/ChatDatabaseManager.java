/*
 * Keeps one greenDAO database, master and session open for the logged-in user and reopens them
 * when the user id changes or any handle is missing. All opening and DAO creation runs under one
 * lock; getDaoSession checks needsReopen before locking, and reopenDatabase checks it again
 * inside. getChatMsgDao builds one ChatMsgDao per account key on demand, creates its table,
 * registers it with the session and caches it until the next reopen clears the cache.
 */
package com.syvitia.app.bundle.chat.core.send;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.ArrayMap;

import com.syvitia.app.bundle.chat.core.dao.ChatDaoMaster;
import com.syvitia.app.bundle.chat.core.dao.ChatDaoSession;
import com.syvitia.app.bundle.chat.core.dao.ChatMsgDao;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemHelper;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public final class ChatDatabaseManager {

    private Context mContext;

    private final Object lock = new Object();
    /**
     * A counter shared by every open done through this manager; it goes down by one on each failed
     * attempt.
     */
    public int retryCount = 10;

    private SQLiteDatabase database;
    private ChatDaoMaster daoMaster;
    private ChatDaoSession daoSession;
    private ChatDaoMaster.DevOpenHelper openHelper;
    private Map<String, ChatMsgDao> daoCache = new ArrayMap<>();
    private long currentUid; // 当前DaoSession对应的用户ID

    public ChatDatabaseManager(Context context) {
        this.mContext = context;
    }

    private void reopenDatabase(long uid) {
        synchronized (lock) {
            if (!needsReopen(uid)) {
                return;
            }

            // Close Pre.
            daoCache.clear();
            // Cached DAOs belong to the old session, so the cache is emptied and the session
            // cleared before the helper is closed.
            if (daoSession != null) {
                daoSession.clear();
                daoSession = null;
            }
            if (openHelper != null) {
                openHelper.close();
                openHelper = null;
            }
            database = null;
            if (daoMaster != null) {
                daoMaster = null;
            }

            // Open New.
            currentUid = uid;
            // The file is link_chat.db inside the per-user directory, so each uid gets its own
            // database.
            String strTableName = SystemHelper.getUserDbDir(mContext, uid) + "link_chat.db";
            // Schema version 11 is passed explicitly only when NetworkUtil.useSchemaVersion() is
            // true.
            if (NetworkUtil.useSchemaVersion()) {
                openHelper = new ChatDaoMaster.DevOpenHelper(mContext, strTableName, null, 11);
            } else {
                openHelper = new ChatDaoMaster.DevOpenHelper(mContext, strTableName, null);
            }
            openDatabase(openHelper);
            // If every open attempt failed, master and session stay null and needsReopen keeps
            // returning true, so the next call tries again.
            if (database == null) {
                return;
            }
            daoMaster = new ChatDaoMaster(database);

            daoSession = daoMaster.newSession();
        }
    }

    private void openDatabase(ChatDaoMaster.DevOpenHelper openHelper) {
        try {
            // A failed open is retried recursively while retryCount is positive. If every attempt
            // fails, database stays null.
            database = openHelper.getWritableDatabase();
        } catch (Throwable e) {
            if (retryCount-- > 0) {
                openDatabase(openHelper);
            }
            Logger.e("openChatDatabase DaoMasterChat Throwable : " + e.getMessage());
        }
    }

    public ChatMsgDao getChatMsgDao(String account) {
        synchronized (lock) {
            getDaoSession();
            // Example: the first call for an account creates its table and DAO; later calls for it
            // return the cached instance until the user changes.
            if (!daoCache.containsKey(account)) {
                org.greenrobot.greendao.database.StandardDatabase wrapper = new org.greenrobot.greendao.database.StandardDatabase(database);
                ChatMsgDao.createTable(wrapper, true, account);
                daoMaster.registerDaoClass((Class) ChatMsgDao.class);
                org.greenrobot.greendao.internal.DaoConfig daoConfig = new org.greenrobot.greendao.internal.DaoConfig(wrapper, (Class) ChatMsgDao.class).clone();
                // Each DAO gets its own cloned config with a session-scoped identity cache.
                daoConfig.initIdentityScope(IdentityScopeType.Session);
                ChatMsgDao dao = new ChatMsgDao(daoConfig, daoSession);
                daoSession.registerDao(ChatMsg.class, dao);
                daoCache.put(account, dao);
            }
            return daoCache.get(account);
        }
    }

    public ChatDaoSession getDaoSession() {
        long uid = ModuleManager.getInstance().getAccountService().getUserId();
        // The lock is re-entrant, so getChatMsgDao can call this while already holding it.
        if (needsReopen(uid)) {
            reopenDatabase(uid);
        }
        return daoSession;
    }

    private boolean needsReopen(long uid) {
        return database == null || daoSession == null || daoMaster == null || currentUid != uid;
    }
}
