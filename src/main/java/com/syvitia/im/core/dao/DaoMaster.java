/*
 * Sets up greenDAO for the user database at schema version 8. DevOpenHelper, through its
 * OpenHelper base, creates all 24 tables when the file is new. When the stored version is older,
 * it runs the UserSchemaUpgrades statements through SqlScriptRunner. DaoMaster then registers one
 * DaoConfig per DAO class, and newSession builds a DaoSession from that config map.
 */
package com.syvitia.im.core.dao;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.syvitia.im.core.dao.migration.CorruptionHandler;
import com.syvitia.im.core.dao.migration.SqlScriptRunner;
import com.syvitia.im.core.dao.migration.UserSchemaUpgrades;
import com.syvitia.util.Logger;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 8): knows all DAOs.
*/
public final class DaoMaster extends AbstractDaoMaster {
	/**
	 * Set in the static block, so it is not a compile-time constant. Any read from another class
	 * therefore makes sure DaoMaster is initialized, and UserSchemaUpgrades with it.
	 */
	public static final int SCHEMA_VERSION;

	static {
		// Reading the upgrade scripts initializes their class along with this one.
		String[][] upgradeStatements = UserSchemaUpgrades.UPGRADE_STATEMENTS;
		SCHEMA_VERSION = 8;
	}
	
	/** Creates underlying database table using DAOs. */
	public static void createAllTables(Database db, boolean ifNotExists) {
		// Passing true makes each CREATE TABLE use IF NOT EXISTS, so on a database that already
		// has some tables only the missing ones are added.
		UserInfoDao.createTable(db, true);
		FollowContactEntityDao.createTable(db, true);
		StickerInfoDao.createTable(db, true);
		StickerItemDao.createTable(db, true);
		StickerRecentDao.createTable(db, true);
		StickerAvatarDao.createTable(db, true);
		StickerFaceDao.createTable(db, true);
		StickerFaceItemDao.createTable(db, true);
		StickerFaceSavedDao.createTable(db, true);
		SettingDao.createTable(db, true);
		UserGameInfoDao.createTable(db, true);
		UserProfileEntityDao.createTable(db, true);
		TranslationCacheDao.createTable(db, true);
		ProfileAnchorInfoDao.createTable(db, true);
		LiveNotificationDao.createTable(db, true);
		ContactTypeDao.createTable(db, true);
		RelayRoomInfoEntityDao.createTable(db, true);
		UserFollowGameInfoDao.createTable(db, true);
		ChallengeInfoEntityDao.createTable(db, true);
		ChallengeTagEntityDao.createTable(db, true);
		InviteUserInfoDao.createTable(db, true);
		RedotReadDao.createTable(db, true);
		InteractMsgEntityDao.createTable(db, true);
		RecentLiveEmojiDao.createTable(db, true);
	}
	
	public static abstract class OpenHelper extends SQLiteOpenHelper {
		public OpenHelper(Context context, String name, CursorFactory factory) {
			// Opens at SCHEMA_VERSION whatever the caller passes. A stored version of 7 leads to
			// onUpgrade(db, 7, 8), and a new file leads to onCreate.
			super(context, name, null, SCHEMA_VERSION);
		}
		/**
		 * Same as above, but attaches a CorruptionHandler that SQLiteDatabase calls when it finds
		 * the file corrupt; needs API level 11.
		 */
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public OpenHelper(Context context, String name, CursorFactory factory, int version) {
			super(context, name, null, SCHEMA_VERSION, new CorruptionHandler());
		}

		@Override
	    public void onCreate(SQLiteDatabase db) {
	        Logger.d("DaoMaster: version = " + SCHEMA_VERSION);
	        createAllTables(new StandardDatabase(db), true);
	    }
	}
	
	/** Open helper that runs the upgrade scripts of the user database. */
	public static final class DevOpenHelper extends OpenHelper {
		public DevOpenHelper(Context context, String name, CursorFactory factory) {
			super(context, name, null);
		}

		public DevOpenHelper(Context context, String name, CursorFactory factory, int version) {
			// Reaches OpenHelper's four-argument constructor, so this variant gets the
			// CorruptionHandler.
			super(context, name, null, 11);
		}

		/**
		 * Exceptions from the scripts are logged and not rethrown. SQLiteOpenHelper therefore
		 * still records newVersion afterwards, and the same upgrade step is not offered again on
		 * later opens.
		 */
		@Override
	    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Logger.e("DaoMaster: Upgrading from version " + oldVersion + " to " + newVersion);
			try {
				SqlScriptRunner.executeScripts(db, oldVersion, newVersion, UserSchemaUpgrades.UPGRADE_STATEMENTS);
			} catch (Exception e) {
				Logger.e("zhangsan : onUpgradeUser , " + e.getMessage());
			}
	    }
		/**
		 * SQLiteOpenHelper's default onDowngrade throws SQLiteException, so opening a file stored
		 * at version 9 with this helper fails here.
		 */
		@Override
        public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			super.onDowngrade(db, oldVersion, newVersion);
			Logger.e("DaoMaster: onDowngrade oldVersion = " + oldVersion + " to newVersion = " + newVersion);
        }
	}
	
	public DaoMaster(SQLiteDatabase db) {
		this(new StandardDatabase(db));
	}
	private DaoMaster(Database db) {
		// The literal 8 matches SCHEMA_VERSION. Each registerDaoClass call below builds a
		// DaoConfig for that DAO on this database and stores it in daoConfigMap under the DAO
		// class, where DaoSession looks it up.
		super(db, 8);
		super.registerDaoClass((Class) UserInfoDao.class);
		super.registerDaoClass(FollowContactEntityDao.class);
		super.registerDaoClass(StickerInfoDao.class);
		super.registerDaoClass((Class) StickerItemDao.class);
		super.registerDaoClass((Class) StickerRecentDao.class);
		super.registerDaoClass(StickerAvatarDao.class);
		super.registerDaoClass(StickerFaceDao.class);
		super.registerDaoClass(StickerFaceItemDao.class);
		super.registerDaoClass(StickerFaceSavedDao.class);
		super.registerDaoClass(SettingDao.class);
		super.registerDaoClass(UserGameInfoDao.class);
		super.registerDaoClass(UserProfileEntityDao.class);
		super.registerDaoClass(TranslationCacheDao.class);
		super.registerDaoClass((Class) ProfileAnchorInfoDao.class);
		super.registerDaoClass((Class) LiveNotificationDao.class);
		super.registerDaoClass(ContactTypeDao.class);
		super.registerDaoClass(RelayRoomInfoEntityDao.class);
		super.registerDaoClass(UserFollowGameInfoDao.class);
		super.registerDaoClass(ChallengeInfoEntityDao.class);
		super.registerDaoClass((Class) ChallengeTagEntityDao.class);
		super.registerDaoClass((Class) InviteUserInfoDao.class);
		super.registerDaoClass(RedotReadDao.class);
		super.registerDaoClass((Class) InteractMsgEntityDao.class);
		super.registerDaoClass((Class) RecentLiveEmojiDao.class);
	}
	public final DaoSession newSession() {
		// Uses the Session identity scope, so within one session loading the same key returns the
		// same cached entity object.
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	@Override
	public final DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}
	/**
	 * Public, so outside code can add configs; DaoSession only reads the classes it names.
	 */
	@Override
	public final void registerDaoClass(Class<? extends AbstractDao<?, ?>> daoClass) {
		super.registerDaoClass(daoClass);
	}
}
