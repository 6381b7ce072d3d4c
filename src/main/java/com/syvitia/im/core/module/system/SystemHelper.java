/*
 * Opens the "link_sys.db" database in the app's databases directory when the module is attached.
 * It then wires a greenDAO DaoMasterSys, its session and a UserDatabaseManager onto that one
 * SQLiteDatabase. Static helpers give the system and per-user database directories.
 */
package com.syvitia.im.core.module.system;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.syvitia.im.core.dao.DaoMasterSys;
import com.syvitia.im.core.dao.DaoSessionSys;
import com.syvitia.im.core.module.BaseManager;
import com.syvitia.im.core.module.ManagerModule;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;

import java.io.File;

import org.acra.ACRA;

public class SystemHelper extends ManagerModule {
    public UserDatabaseManager dao;
    public DaoSessionSys daoSession;
    public DaoMasterSys daoMaster;
    public SQLiteDatabase database;

    /**
     * A budget of extra open attempts shared by all calls. It drops by one per failure and nothing
     * here resets it.
     */
    public int retryCount = 10;

    @Override
    public final void attach(BaseManager manager, Context context) {
        // The cast requires manager to be a ModuleManager; any other BaseManager throws
        // ClassCastException.
        super.attach((ModuleManager) manager, context);
        String sysPath = SystemHelper.getDbDir(mContext) + "link_sys.db";
        // With NetworkUtil.useFixedDbVersion() the helper opens the database as schema version 11;
        // otherwise it uses the helper's default version.
        DaoMasterSys.DevOpenHelperSys sysHelper = NetworkUtil.useFixedDbVersion()
                ? new DaoMasterSys.DevOpenHelperSys(mContext, sysPath, null, 11)
                : new DaoMasterSys.DevOpenHelperSys(mContext, sysPath, null);
        openDatabase(sysHelper);
        daoMaster = new DaoMasterSys(database);
        daoSession = daoMaster.newSession();
        dao = new UserDatabaseManager(database, mContext);
        // These are static greenDAO switches, so every QueryBuilder logs its SQL and bound values
        // when DebugFlags.DEBUG is set.
        org.greenrobot.greendao.query.QueryBuilder.LOG_SQL = DebugFlags.DEBUG;
        org.greenrobot.greendao.query.QueryBuilder.LOG_VALUES = DebugFlags.DEBUG;
        Logger.d("GameTalk, DbModule init");
    }

    private void openDatabase(DaoMasterSys.DevOpenHelperSys db) {
        try {
            database = db.getWritableDatabase();
        } catch (Throwable e) {
            // Each failure retries recursively while retryCount lasts. After the nested call
            // returns, this attempt's error is still reported and logged, even if the retry opened
            // the database.
            if (retryCount-- > 0) {
                openDatabase(db);
            }
            ACRA.getErrorReporter().handleException(e, DebugFlags.errorReportFlag);
            Logger.e("DbModule", "openSysDatabase DaoMasterSys Throwable : " + e.getMessage());
        }
    }

    public static String getUserDbDir(Context context, long uid) {
        // For uid 42 and a data directory D this gives "D/databases/42/", ending in a separator so
        // file names can be appended.
        return getDbDir(context) + uid + File.separator;
    }

    public static String getDbDir(Context context) {
        // The app's data directory ("<data dir>/data/<package>" on a device), giving
        // "<app data dir>/databases/" with a trailing separator.
        return context.getApplicationInfo().dataDir + "/databases/";
    }
}
