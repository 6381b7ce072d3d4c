/*
 * Owns the greenDAO schema for the chat database: the constructor registers seven DAO classes
 * under SCHEMA_VERSION, and each session built from it clones their configurations into its own
 * identity scopes. The nested open helpers drive the SQLite lifecycle. A new database gets every
 * table at once through createAllTables, while DevOpenHelper steps an existing one with a lower
 * stored version forward through SqlUpgrader and UpgradeSqlScripts. BaseOpenHelper's four-argument
 * constructor also attaches CorruptionHandler, which deletes the database files when SQLite
 * reports corruption.
 */
package com.syvitia.app.bundle.chat.core.dao;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvitia.app.bundle.chat.core.dao.helper.CorruptionHandler;
import com.syvitia.app.bundle.chat.core.dao.helper.SqlUpgrader;
import com.syvitia.app.bundle.chat.core.dao.helper.UpgradeSqlScripts;
import com.syvitia.util.Logger;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public final class ChatDaoMaster extends org.greenrobot.greendao.AbstractDaoMaster
{

    /**
     * Schema version: one more than the number of upgrade steps in {@link UpgradeSqlScripts#UPGRADE_SQL}.
     * Upgrades run step by step from the old version to the new one.
     * */
    public static final int SCHEMA_VERSION = UpgradeSqlScripts.UPGRADE_SQL.length +1;

    /** Creates underlying database table using DAOs. The flag is not used; tables are always created only if missing. */
    public static void createAllTables(final org.greenrobot.greendao.database.Database db, final boolean ifNotExists)
    {
        // Six tables are created; SqliteMasterDao, registered in the constructor, is left out
        // here.
        ChatBgDao.createTable(db, true);
        com.syvitia.app.bundle.chat.core.dao.ChatMsgDao.createTable(db, true);
        MsgCountDao.createTable(db, true);
        RecentMsgDao.createTable(db, true);
        ReadStateDao.createTable(db, true);
        RecentMsgHistoryKeyDao.createTable(db, true);
    }

    public ChatDaoMaster(final SQLiteDatabase db)
    {
        this(new org.greenrobot.greendao.database.StandardDatabase(db));
    }

    private ChatDaoMaster(final org.greenrobot.greendao.database.Database db)
    {
        // Every class registered here gets an entry in daoConfigMap; ChatDaoSession looks up all
        // seven, so dropping one would make its constructor fail.
        super(db, SCHEMA_VERSION);
        super.registerDaoClass((Class) ChatBgDao.class);
        super.registerDaoClass((Class) ChatMsgDao.class);
        super.registerDaoClass(MsgCountDao.class);
        super.registerDaoClass(RecentMsgDao.class);
        super.registerDaoClass(ReadStateDao.class);
        super.registerDaoClass((Class) RecentMsgHistoryKeyDao.class);
        super.registerDaoClass(SqliteMasterDao.class);
    }

    @Override
    public final void registerDaoClass(final Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>> daoClass)
    {
        super.registerDaoClass(daoClass);
    }

    @Override
    public final ChatDaoSession newSession(final IdentityScopeType type)
    {
        return new ChatDaoSession(db, type, daoConfigMap);
    }

    public final ChatDaoSession newSession()
    {
        // Session scope caches loaded entities per session, so repeated loads of one key return
        // the same object until ChatDaoSession.clear is called.
        return new ChatDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public static final class DevOpenHelper extends ChatDaoMaster.BaseOpenHelper
    {
        public DevOpenHelper(final Context context, final String name, final CursorFactory factory)
        {
            super(context, name, null);
        }

        @Override
        public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion)
        {
            Logger.e("DaoMasterChat: Upgrading from version " + oldVersion + " to " + newVersion);
            try {
                // Exceptions escaping the migration are logged and not rethrown, so the open still
                // completes.
                SqlUpgrader.migrate(db, oldVersion, newVersion, UpgradeSqlScripts.UPGRADE_SQL);
            } catch (Exception e) {
                Logger.e("jdoe : onUpgradeChat , " + e.getMessage());
            }
        }

        public DevOpenHelper(final Context context, final String name, final CursorFactory factory, final int version) {
            super(context, name, null, 11);
        }

        @Override
        public final void onDowngrade(final SQLiteDatabase db,final int oldVersion, int newVersion) {
            // SQLiteOpenHelper's default downgrade handling throws, rejecting a file whose stored
            // version is above SCHEMA_VERSION.
            super.onDowngrade(db, oldVersion, newVersion);
            Logger.e("DaoMasterChat: onDowngrade oldVersion = " + oldVersion + " to newVersion = " + newVersion);
        }
    }

    public static abstract class BaseOpenHelper extends SQLiteOpenHelper
    {
        public BaseOpenHelper(final Context context, final String name, final CursorFactory factory)
        {
            super(context, name, null, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(final SQLiteDatabase db)
        {
            Logger.d("DaoMasterChat: version = " + SCHEMA_VERSION);
            // Runs only when the file has no stored version; it builds the current schema
            // directly, so the upgrade scripts apply only to databases created at an older
            // version.
            ChatDaoMaster.createAllTables(new org.greenrobot.greendao.database.StandardDatabase(db), true);
        }

        @TargetApi(11)
        public BaseOpenHelper(final Context context, final String name, final CursorFactory factory, final int version)
        {
            // This SQLiteOpenHelper constructor, which takes an error handler, needs API 11; the
            // three-argument one above leaves corruption to the platform's default handling.
            super(context, name, null, SCHEMA_VERSION, new CorruptionHandler());
        }
    }

}
