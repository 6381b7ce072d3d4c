/*
 * Keeps one database session for the signed-in user and swaps it when the user changes.
 * getDaoSession reads the current user id and, under a single lock, reopens when the cached
 * session is missing or belongs to another user. openDatabase releases the old session, opens that
 * user's file in their own directory, and retries getting a writable database. onDatabaseDeleted
 * drops the session so the next getDaoSession reopens. Every field that changes after construction
 * is read and written under lock.
 */
package com.syvitia.im.core.module.system;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.syvitia.im.core.dao.DaoMaster;
import com.syvitia.im.core.dao.DaoSession;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;

public final class UserDatabaseManager {

    private final Object    lock    = new Object();
    private long            userId;
    private DaoMaster       daoMaster;
    private DaoMaster.DevOpenHelper   dbHelper;
    private SQLiteDatabase  writableDb;
    private DaoSession      daoSession;
    /**
     * Retry budget for initWritableDb, decremented on each failed attempt and shared by every open
     * this instance makes.
     */
    private int             retryCount = 10;

    private Context         mContext;
    private SQLiteDatabase  database;

    public UserDatabaseManager(SQLiteDatabase database, Context context) {
        this.database = database;
        this.mContext = context;
    }

    /**
     * This check and the returned read run under the lock, so a concurrent reset is never seen
     * half done; openDatabase checks again under the same lock.
     */
    public final DaoSession getDaoSession() {
        // The user id is read before taking the lock, so the comparison inside uses the id as it
        // was at call time.
        long newUserId = ModuleManager.getInstance().getAccountService().getUserId();
        synchronized (lock) {
            if (needsReopen(newUserId)) {
                openDatabase(newUserId);
            }
            return daoSession;
        }
    }

    private void openDatabase(long newUserId) {
        // With a null database the method returns at once, and getDaoSession hands back whatever
        // daoSession holds, initially null.
        if (database == null) {
            return;
        }
        // Re-entrant when reached from getDaoSession, which already holds this lock; the second
        // needsReopen check covers direct callers.
        synchronized (lock) {
            if (needsReopen(newUserId)) {
                releaseSession();
                // userId is set before opening, so a failed open still leaves writableDb null and
                // the next call retries for this user.
                userId = newUserId;
                String dbPath = SystemHelper.getUserDbDir(mContext, newUserId) + "link_main.db";
                if (NetworkUtil.shouldUseFixedDbVersion()) {
                    // Passes an explicit schema version of 11 instead of the helper's default.
                    dbHelper = new DaoMaster.DevOpenHelper(mContext, dbPath, null, 11);
                }else {
                    dbHelper = new DaoMaster.DevOpenHelper(mContext, dbPath, null);
                }
                // Cleared so that a failed initWritableDb is seen below as null rather than as the
                // previous user's database.
                writableDb = null;
                initWritableDb(dbHelper);
                if (writableDb == null) {
                    // On failure the session stays null after releaseSession, so getDaoSession
                    // returns null.
                    return;
                }
                daoMaster = new DaoMaster(writableDb);
                daoSession = daoMaster.newSession();
            }
        }
    }

    private boolean needsReopen(long newUserId) {
        // Any missing piece or a changed user forces a full reopen.
        return writableDb == null || daoSession == null || daoMaster == null || userId != newUserId;
    }

    /**
     * Recursive retry: with a budget of 10 the first open makes at most 11 attempts. Each failure
     * logs its own throwable, and once the budget is spent, writableDb stays null.
     */
    private void initWritableDb(DaoMaster.DevOpenHelper dbHelper) {
        try {
            writableDb = dbHelper.getWritableDatabase();
        } catch(Throwable th) {
            if (retryCount-- > 0) {
                initWritableDb(dbHelper);
            }
            Logger.e("openUserDatabase DaoMaster Throwable : " + th.getMessage());
        }
    }

    /**
     * Called after a corrupt database file was deleted: the session on it is dropped, so the next
     * getDaoSession opens a new file.
     */
    public final void onDatabaseDeleted() {
        synchronized (lock) {
            releaseSession();
        }
    }

    /**
     * Callers hold lock; clears the session's cache and closes the helper, which closes the
     * database it opened.
     */
    private void releaseSession() {
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
        if (daoMaster != null) {
            daoMaster = null;
        }
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }
}
