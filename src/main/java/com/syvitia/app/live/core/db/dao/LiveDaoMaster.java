/*
 * Wires the live-feature DAOs into one greenDAO schema at version 6. The constructor registers
 * eight DAO classes, whose configurations newSession hands to a LiveDaoSession, and
 * createAllTables creates tables for the same eight. OpenHelper builds all tables on a fresh
 * database, and DevOpenHelper adds upgrades through MigrationHelper with MigrationScripts and
 * refuses downgrades. A new DAO has to be added both to the constructor and to createAllTables.
 * Raising SCHEMA_VERSION is what makes SQLiteOpenHelper call onUpgrade on existing installs.
 */
package com.syvitia.app.live.core.db.dao;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvitia.app.live.core.db.dao.migration.DbCorruptionHandler;
import com.syvitia.app.live.core.db.dao.migration.MigrationHelper;
import com.syvitia.app.live.core.db.dao.migration.MigrationScripts;
import com.syvitia.util.Logger;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public final class LiveDaoMaster extends AbstractDaoMaster {
	public static final int SCHEMA_VERSION;

	static {
		// Initializes the migration scripts class along with this one.
		String[][] scripts = MigrationScripts.scripts;
		SCHEMA_VERSION = 6;
	}

	/** Creates underlying database table using DAOs. */
	public static void createAllTables(Database db, boolean ifNotExists) {
		GiftsEntityDao.createTable(db, true);
		GuardEntityDao.createTable(db, true);
		HistoryEntityDao.createTable(db, true);
		LevelEntityDao.createTable(db, true);
		MotorEntityDao.createTable(db, true);
		LiveSearchModeDao.createTable(db, true);
		LiveRoomFreeGiftDao.createTable(db, true);
		GoodsEntityDao.createTable(db, true);
	}

	/**
	 * Wraps the raw Android database in greenDAO's StandardDatabase so the DAOs work through the
	 * Database interface.
	 */
	public LiveDaoMaster(SQLiteDatabase db) {
		this(new StandardDatabase(db));
	}

	@Override
	public final void registerDaoClass(Class<? extends AbstractDao<?, ?>> daoClass) {
		super.registerDaoClass(daoClass);
	}

	/**
	 * registerDaoClass builds a DaoConfig for each DAO class into daoConfigMap, which every
	 * session later clones; a DAO missing here makes LiveDaoSession's constructor fail on a null
	 * lookup.
	 */
	private LiveDaoMaster(Database db) {
		super(db, SCHEMA_VERSION);
		super.registerDaoClass(GiftsEntityDao.class);
		super.registerDaoClass(GuardEntityDao.class);
		super.registerDaoClass(HistoryEntityDao.class);
		super.registerDaoClass(LevelEntityDao.class);
		super.registerDaoClass(MotorEntityDao.class);
		super.registerDaoClass(LiveSearchModeDao.class);
		super.registerDaoClass(LiveRoomFreeGiftDao.class);
		super.registerDaoClass(GoodsEntityDao.class);
	}

	public final LiveDaoSession newSession() {
		// Session scope caches loaded entities per session, so loading the same keyed row twice in
		// one session returns the same object.
		return new LiveDaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	@Override
	public final LiveDaoSession newSession(IdentityScopeType type) {
		return new LiveDaoSession(db, type, daoConfigMap);
	}

	public static abstract class OpenHelper extends SQLiteOpenHelper {
		/**
		 * Opens at SCHEMA_VERSION with no cursor factory and no corruption handler.
		 */
		public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, null, SCHEMA_VERSION);
		}

		@TargetApi(11)
		public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			// Only this constructor installs DbCorruptionHandler, which SQLiteOpenHelper calls when
			// it detects a corrupt database.
			super(context, name, null, SCHEMA_VERSION, new DbCorruptionHandler());
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// onCreate runs only when the database file has no version yet; it builds every table
			// at once, so a fresh install never passes through onUpgrade.
			Logger.d("DaoMasterLive: version = " + SCHEMA_VERSION);
			createAllTables(new StandardDatabase(db), true);
		}
	}

	/** Migrates existing tables on upgrade. */
	public static final class DevOpenHelper extends OpenHelper {
		public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, null);
		}

		public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			// Goes to the constructor that installs DbCorruptionHandler; the database still opens
			// at SCHEMA_VERSION.
			super(context, name, null, 11);
		}

		@Override
		public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Logger.e("DaoMasterLive: Upgrading from version " + oldVersion + " to " + newVersion);
			// SQLiteOpenHelper runs onUpgrade inside a transaction, so rethrowing as an unchecked
			// exception rolls back a partial migration, keeps the old stored version and makes the
			// open call fail instead of leaving a half-migrated schema. Upgrading from 4 to 6, for
			// example, hands MigrationHelper 4, 6 and the whole script table.
			try {
				MigrationHelper.executeStatements(db, oldVersion, newVersion, MigrationScripts.scripts);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// SQLiteOpenHelper's default onDowngrade throws SQLiteException, so opening a database
			// whose stored version is above 6 fails.
			super.onDowngrade(db, oldVersion, newVersion);
			Logger.e("DaoMasterLive: onDowngrade oldVersion = " + oldVersion + " to newVersion = " + newVersion);
		}
	}

}
