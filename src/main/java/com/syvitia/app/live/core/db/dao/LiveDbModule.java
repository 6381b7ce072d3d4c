/*
 * Opens the app's live SQLite database once per process and exposes the greenDAO master and
 * session built on it. getInstance creates the single instance lazily, and the constructor opens
 * the writable database with retries. If the database is still null it throws; otherwise it builds
 * the session and sets SQL logging for all query builders.
 */
package com.syvitia.app.live.core.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.syvitia.util.DebugFlags;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;

import org.greenrobot.greendao.query.QueryBuilder;

public class LiveDbModule {

    private static volatile LiveDbModule mInstance;
    public LiveDaoMaster daoMaster;
    public LiveDaoSession daoSession;

    public SQLiteDatabase database;
    /**
     * Retry budget for openDatabase, which lowers it on each failed open, so at most 11 open
     * attempts are made in total.
     */
    public int openRetries = 10;

    private LiveDbModule(Context context) {
        String dbPath = Environment.getDataDirectory() + "/data/" + context.getPackageName() + "/databases/";

        String dbFile = dbPath + "link_live_sys.db";
        LiveDaoMaster.DevOpenHelper helper;
        if (NetworkUtil.useExtendedOpenHelper()){
            helper = new LiveDaoMaster.DevOpenHelper(context, dbFile, null, 11);
        } else {
            helper = new LiveDaoMaster.DevOpenHelper(context, dbFile, null);
        }
        openDatabase(helper);
        if (database == null) {
            throw new IllegalStateException("LiveDbModule: database could not be opened: " + dbFile);
        }
        daoMaster = new LiveDaoMaster(database);
        daoSession = daoMaster.newSession();

        // 设置SQL日志开关
        QueryBuilder.LOG_SQL = !DebugFlags.isReleaseBuild;
        QueryBuilder.LOG_VALUES = !DebugFlags.isReleaseBuild;

        Logger.d("GameTalk, LiveDbModule init");
    }

    public static final LiveDbModule getInstance(Context context) {
        // A null context returns whatever instance exists, which is null before the first
        // creation; the volatile field plus the second check inside the lock keep two threads from
        // building two instances.
        if (mInstance == null && context != null) {
            synchronized (LiveDbModule.class) {
                if (mInstance == null) {
                    mInstance = new LiveDbModule(context);
                }
            }
        }
        return mInstance;
    }

    private void openDatabase(LiveDaoMaster.DevOpenHelper helper) {
        try {
            this.database = helper.getWritableDatabase();
        } catch (Throwable t) {
            // Retries by recursion before logging, so the message for an earlier failure is
            // written only after the nested attempts have finished.
            if (openRetries-- > 0)
                openDatabase(helper);
            Logger.e("LiveDbModule", "openSysDatabase DaoMasterSys Throwable : " + t.getMessage());
        }
    }
}
