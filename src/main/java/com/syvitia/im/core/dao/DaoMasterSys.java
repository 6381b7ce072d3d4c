/*
 * Does for the system database what DaoMaster does for the user one, at schema version 5 with
 * eight tables. DevOpenHelperSys creates the tables or runs the AccountSchemaUpgrades statements
 * through SqlScriptRunner. DaoMasterSys registers a DaoConfig per DAO class so that newSession can
 * build a DaoSessionSys.
 */
package com.syvitia.im.core.dao;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.syvitia.im.core.dao.migration.AccountSchemaUpgrades;
import com.syvitia.im.core.dao.migration.CorruptionHandler;
import com.syvitia.im.core.dao.migration.SqlScriptRunner;
import com.syvitia.util.Logger;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 5): knows all DAOs.
 */
public final class DaoMasterSys extends AbstractDaoMaster {
	/**
	 * Not a compile-time constant, so reading it from elsewhere initializes this class and,
	 * through the static block, AccountSchemaUpgrades.
	 */
	public static final int SCHEMA_VERSION;

	static {
		// Reading the upgrade scripts initializes their class along with this one.
		String[][] upgradeStatements = AccountSchemaUpgrades.UPGRADE_STATEMENTS;
		SCHEMA_VERSION = 5;
	}
	
	/** Creates underlying database table using DAOs. */
	public static void createAllTables(Database db, boolean ifNotExists) {
        // With true, each table is created only if absent, so these eight calls leave existing
        // tables alone.
        AccountInfoDao.createTable(db, true);
        SyncKeyInfoDao.createTable(db, true);
        SyncMultiKeyDao.createTable(db, true);
        RedotDao.createTable(db, true);
        AccountHelpInfoDao.createTable(db, true);
        AccountSettingDao.createTable(db, true);
        GameInfoEntityDao.createTable(db, true);
        SearchLangInfoDao.createTable(db, true);
    }

	public static abstract class OpenHelperSys extends SQLiteOpenHelper {
		public OpenHelperSys(Context context, String name, CursorFactory factory) {
			// Uses SCHEMA_VERSION, so a file stored at version 3 triggers onUpgrade(db, 3, 5) when
			// opened.
			super(context, name, null, SCHEMA_VERSION);
		}
		/**
		 * The only constructor here that installs a CorruptionHandler; requires API level 11.
		 */
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public OpenHelperSys(Context context, String name, CursorFactory factory, int version) {
			super(context, name, null, SCHEMA_VERSION, new CorruptionHandler());
		}

		@Override
	    public void onCreate(SQLiteDatabase db) {
			Logger.d("DaoMasterSys: version = " + SCHEMA_VERSION);
	        createAllTables(new StandardDatabase(db), true);
	    }
	}
	
	/** Open helper that runs the upgrade scripts of the system database. */
	public static final class DevOpenHelperSys extends OpenHelperSys {
		public DevOpenHelperSys(Context context, String name, CursorFactory factory) {
			super(context, name, null);
		}

		public DevOpenHelperSys(Context context, String name, CursorFactory factory, int version) {
			// Chooses the CorruptionHandler constructor of OpenHelperSys.
			super(context, name, null, 11);
		}

		/**
		 * A failing script is only logged. SQLiteOpenHelper still stores newVersion afterwards, so
		 * that upgrade is not attempted again.
		 */
		@Override
		public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Logger.e("DaoMasterSys: Upgrading from version " + oldVersion + " to " + newVersion);
			try {
				SqlScriptRunner.executeScripts(db, oldVersion, newVersion, AccountSchemaUpgrades.UPGRADE_STATEMENTS);
			} catch (Exception e) {
				Logger.e("zhangsan : onUpgradeSystem , " + e.getMessage());
			}
		}
		/**
		 * The base onDowngrade throws SQLiteException, so a file stored at version 6 or higher
		 * cannot be opened with this helper.
		 */
		@Override
		public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			super.onDowngrade(db, oldVersion, newVersion);
			Logger.e("DaoMasterSys: onDowngrade oldVersion = " + oldVersion + " to newVersion = " + newVersion);
		}
	}
	
	public DaoMasterSys(SQLiteDatabase db) {
		this(new StandardDatabase(db));
	}
	
	private DaoMasterSys(Database db) {
		// The literal 5 matches SCHEMA_VERSION. These registrations must cover every DAO class
		// DaoSessionSys reads, or its constructor fails on a null config.
		super(db, 5);
        super.registerDaoClass(AccountInfoDao.class);
        super.registerDaoClass((Class) SyncKeyInfoDao.class);
        super.registerDaoClass(SyncMultiKeyDao.class);
        super.registerDaoClass((Class) RedotDao.class);
        super.registerDaoClass((Class) AccountHelpInfoDao.class);
        super.registerDaoClass((Class) AccountSettingDao.class);
        super.registerDaoClass(GameInfoEntityDao.class);
        super.registerDaoClass(SearchLangInfoDao.class);

	}
	
	@Override
	public final void registerDaoClass(Class<? extends AbstractDao<?, ?>> daoClass) {
		super.registerDaoClass(daoClass);
	}
	
	/**
	 * Session scope keeps one cached object per key for the life of the returned session.
	 */
	public final DaoSessionSys newSession() {
		return new DaoSessionSys(db, IdentityScopeType.Session, daoConfigMap);
	}

	@Override
	public final DaoSessionSys newSession(IdentityScopeType type) {
		return new DaoSessionSys(db, type, daoConfigMap);
	}
}
