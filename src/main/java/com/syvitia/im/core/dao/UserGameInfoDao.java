/*
 * Maps UserGameInfo entities to rows of the USER_GAME_INFO SQLite table for greenDAO's
 * AbstractDao, keyed by a Long auto-increment _id. createTable builds the table, a unique index on
 * the user name and record id pair, and a plain index on user name. Writes go from an entity
 * through either bindValues overload into a prepared statement, using 1-based parameter positions
 * in the Properties column order. Reads come back from a cursor through readEntity, using the same
 * order at 0-based indexes. After an insert, updateKeyAfterInsert copies SQLite's new row id into
 * the entity so later updates and deletes can find it by key.
 */
package com.syvitia.im.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.UserGameInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type matches id, the only property flagged as primary key in Properties.
 */
public class UserGameInfoDao extends AbstractDao<UserGameInfo, Long> {

	/**
	 * createTable reads this mutable static for the table name and puts it inside both index
	 * names, so changing it before createTable changes all three.
	 */
	public static String TABLENAME = "USER_GAME_INFO";

	/**
	 * Properties of entity UserGameInfo.
	 */
	public static class Properties {
		/**
		 * Each Property's ordinal is its column position: readEntity reads cursor index equal to
		 * the ordinal, and bindValues binds at ordinal plus one, so id at 0 binds at 1. Only this
		 * property is marked as primary key, mapped to the "_id" column.
		 */
		public final static Property id = new Property(0, Long.class, "id", true, "_id");
		public final static Property userName = new Property(1, String.class, "userName", false, "USER_NAME");
		public final static Property recordID = new Property(2, Long.class, "recordID", false, "RECORD_ID");
		public final static Property gameName = new Property(3, String.class, "gameName", false, "GAME_NAME");
		public final static Property joinTime = new Property(4, Long.class, "joinTime", false, "JOIN_TIME");
		public final static Property gameSmallHeadImgUrl = new Property(5, String.class, "gameSmallHeadImgUrl", false, "GAME_SMALL_HEAD_IMG_URL");
		/**
		 * iFlag is the only Integer property; it is read with getInt and bound through bindLong,
		 * which widens it to long.
		 */
		public final static Property iFlag = new Property(6, Integer.class, "iFlag", false, "I_FLAG");
		public final static Property gameTagId = new Property(7, String.class, "gameTagId", false, "GAME_TAG_ID");
		public final static Property gameTagPostCount = new Property(8, Long.class, "gameTagPostCount", false, "GAME_TAG_POST_COUNT");
		public final static Property gameTagJson = new Property(9, String.class, "gameTagJson", false, "GAME_TAG_JSON");
		public final static Property pcGamePkgId = new Property(10, String.class, "pcGamePkgId", false, "PC_GAME_PKG_ID");
		public final static Property iGameBeloneId = new Property(11, Long.class, "iGameBeloneId", false, "I_GAME_BELONE_ID");
		public final static Property iPlayerCount = new Property(12, Long.class, "iPlayerCount", false, "I_PLAYER_COUNT");
		public final static Property iGroupCount = new Property(13, Long.class, "iGroupCount", false, "I_GROUP_COUNT");
		/**
		 * Last column at ordinal 14, so statements carry 15 parameters. A new property takes
		 * ordinal 15 and must be added at the same position in createTable, both bindValues
		 * overloads and both readEntity methods.
		 */
		public final static Property iGBCGiftBagCount = new Property(14, Long.class, "iGBCGiftBagCount", false, "I_GBCGIFT_BAG_COUNT");
	}

	public UserGameInfoDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the table and its indexes; "IF NOT EXISTS" is always used, {@code ifNotExists} is ignored. */
	public static void createTable(Database db, boolean ifNotExists) {
		String tablename = TABLENAME;
		if(!TextUtils.isEmpty(tablename)){
			TABLENAME = tablename ;
		}
		String constraint = "IF NOT EXISTS ";
		// In SQLite, INTEGER PRIMARY KEY makes _id an alias for the rowid. A null id on insert
		// lets SQLite assign one, and AUTOINCREMENT keeps ids of deleted rows from being reused.
		String sql = "CREATE TABLE " + constraint + "\"" + tablename + "\" (" + //
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"\"USER_NAME\" TEXT," + // 1: userName
				"\"RECORD_ID\" INTEGER," + // 2: recordID
				"\"GAME_NAME\" TEXT," + // 3: gameName
				"\"JOIN_TIME\" INTEGER," + // 4: joinTime
				"\"GAME_SMALL_HEAD_IMG_URL\" TEXT," + // 5: gameSmallHeadImgUrl
				"\"I_FLAG\" INTEGER," + // 6: iFlag
				"\"GAME_TAG_ID\" TEXT," + // 7: gameTagId
				"\"GAME_TAG_POST_COUNT\" INTEGER," + // 8: gameTagPostCount
				"\"GAME_TAG_JSON\" TEXT," + // 9: gameTagJson
				"\"PC_GAME_PKG_ID\" TEXT," + // 10: pcGamePkgId
				"\"I_GAME_BELONE_ID\" INTEGER," + // 11: iGameBeloneId
				"\"I_PLAYER_COUNT\" INTEGER," + // 12: iPlayerCount
				"\"I_GROUP_COUNT\" INTEGER," + // 13: iGroupCount
				"\"I_GBCGIFT_BAG_COUNT\" INTEGER);"; // 14: iGBCGiftBagCount
		if(!TextUtils.isEmpty(sql)){
			db.execSQL(sql);
		}

		// The unique index makes SQLite reject a second row with the same user name and record id,
		// e.g. two rows ("a", 7). Rows where either column is NULL never clash, because SQLite
		// treats NULLs as distinct. Appending the table name gives each table name its own index.
		sql = "CREATE UNIQUE INDEX " + constraint + "[IDX_USER_GAME_INFO_USER_NAME_RECORD_ID_"+tablename+"] ON " + "[" + tablename + "] (" + //
				"\"USER_NAME\"," + // 0: userName
				"\"RECORD_ID\");"; // 1: recordID
		if(!TextUtils.isEmpty(sql)){
			db.execSQL(sql);
		}
		// Add Indexes
		sql = "CREATE INDEX " + constraint + "[IDX_USER_GAME_INFO_USER_NAME_"+tablename+"] ON " + "[" + tablename + "] (" + //
				"\"USER_NAME\");"; // 0: userName
		if(!TextUtils.isEmpty(sql)){
			db.execSQL(sql);
		}
	}

	/**
	 * Takes the key from cursor index 0, the _id column, and returns null when that column is
	 * NULL.
	 */
	@Override
	public final Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(0) ? null : cursor.getLong(0);
	}

	/**
	 * clearBindings first resets every parameter to NULL, and then only non-null fields are bound.
	 * A null field therefore writes NULL instead of a value left over from the last entity bound
	 * to the same reused statement. A null statement or entity makes the call do nothing.
	 */
	@Override
	public final void bindValues(SQLiteStatement stmt, UserGameInfo entity) {
		if(stmt != null && entity != null){
			stmt.clearBindings();
			Long id = entity.getId();
			if(id != null){
				stmt.bindLong(1, id);
			}

			String userName = entity.getUserName();
			if(userName != null){
				stmt.bindString(2, userName);
			}

			Long recordID = entity.getRecordID();
			if(recordID != null){
				stmt.bindLong(3, recordID);
			}

			String gameName = entity.getGameName();
			if(gameName != null){
				stmt.bindString(4, gameName);
			}

			Long joinTime = entity.getJoinTime();
			if(joinTime != null){
				stmt.bindLong(5, joinTime);
			}

			String gameSmallHeadImgUrl = entity.getGameSmallHeadImgUrl();
			if(gameSmallHeadImgUrl != null){
				stmt.bindString(6, gameSmallHeadImgUrl);
			}

			Integer iFlag = entity.getIFlag();
			if(iFlag != null){
				stmt.bindLong(7, iFlag);
			}

			String gameTagId = entity.getGameTagId();
			if(gameTagId != null){
				stmt.bindString(8, gameTagId);
			}

			Long gameTagPostCount = entity.getGameTagPostCount();
			if(gameTagPostCount != null){
				stmt.bindLong(9, gameTagPostCount);
			}

			String gameTagJson = entity.getGameTagJson();
			if(gameTagJson != null){
				stmt.bindString(10, gameTagJson);
			}

			String pcGamePkgId = entity.getPcGamePkgId();
			if(pcGamePkgId != null){
				stmt.bindString(11, pcGamePkgId);
			}

			Long iGameBeloneId = entity.getIGameBeloneId();
			if(iGameBeloneId != null){
				stmt.bindLong(12, iGameBeloneId);
			}

			Long iPlayerCount = entity.getIPlayerCount();
			if(iPlayerCount != null){
				stmt.bindLong(13, iPlayerCount);
			}

			Long iGroupCount = entity.getIGroupCount();
			if(iGroupCount != null){
				stmt.bindLong(14, iGroupCount);
			}

			Long iGBCGiftBagCount = entity.getIGBCGiftBagCount();
			if(iGBCGiftBagCount != null){
				stmt.bindLong(15, iGBCGiftBagCount);
			}
		}
	}

	/**
	 * Same mapping as the SQLiteStatement overload, written against greenDAO's DatabaseStatement
	 * wrapper. Change both together, or rows written through one path will differ from rows
	 * written through the other.
	 */
	@Override
	public final void bindValues(DatabaseStatement stmt, UserGameInfo entity) {
		if(stmt != null && entity != null){
			stmt.clearBindings();

			Long id = entity.getId();
			if(id != null){
				stmt.bindLong(1, id);
			}

			String userName = entity.getUserName();
			if(userName != null){
				stmt.bindString(2, userName);
			}

			Long recordID = entity.getRecordID();
			if(recordID != null){
				stmt.bindLong(3, recordID);
			}
			String gameName = entity.getGameName();
			if(gameName != null){
				stmt.bindString(4, gameName);
			}

			Long joinTime = entity.getJoinTime();
			if(joinTime != null){
				stmt.bindLong(5, joinTime);
			}

			String gameSmallHeadImgUrl = entity.getGameSmallHeadImgUrl();
			if(gameSmallHeadImgUrl != null){
				stmt.bindString(6, gameSmallHeadImgUrl);
			}

			Integer iFlag = entity.getIFlag();
			if(iFlag != null){
				stmt.bindLong(7, iFlag);
			}

			String gameTagId = entity.getGameTagId();
			if(gameTagId != null){
				stmt.bindString(8, gameTagId);
			}

			Long gameTagPostCount = entity.getGameTagPostCount();
			if(gameTagPostCount != null){
				stmt.bindLong(9, gameTagPostCount);
			}

			String gameTagJson = entity.getGameTagJson();
			if(gameTagJson != null){
				stmt.bindString(10, gameTagJson);
			}

			String pcGamePkgId = entity.getPcGamePkgId();
			if(pcGamePkgId != null){
				stmt.bindString(11, pcGamePkgId);
			}

			Long iGameBeloneId = entity.getIGameBeloneId();
			if(iGameBeloneId != null){
				stmt.bindLong(12, iGameBeloneId);
			}

			Long iPlayerCount = entity.getIPlayerCount();
			if(iPlayerCount != null){
				stmt.bindLong(13, iPlayerCount);
			}

			Long iGroupCount = entity.getIGroupCount();
			if(iGroupCount != null){
				stmt.bindLong(14, iGroupCount);
			}

			Long iGBCGiftBagCount = entity.getIGBCGiftBagCount();
			if(iGBCGiftBagCount != null){
				stmt.bindLong(15, iGBCGiftBagCount);
			}
		}
	}

	/**
	 * Builds a new entity from the current row, turning SQL NULL into null for every field.
	 * Constructor arguments are positional, so their order must match the column order in
	 * Properties.
	 */
	@Override
	public final UserGameInfo readEntity(Cursor cursor, int offset) {
		UserGameInfo entity = new UserGameInfo(//
				cursor.isNull(0) ? null : cursor.getLong(0), // id
				cursor.isNull(1) ? null : cursor.getString(1), // userName
				cursor.isNull(2) ? null : cursor.getLong(2), // recordID
				cursor.isNull(3) ? null : cursor.getString(3), // gameName
				cursor.isNull(4) ? null : cursor.getLong(4), // joinTime
				cursor.isNull(5) ? null : cursor.getString(5), // gameSmallHeadImgUrl
				cursor.isNull(6) ? null : cursor.getInt(6), // iFlag
				cursor.isNull(7) ? null : cursor.getString(7), // gameTagId
				cursor.isNull(8) ? null : cursor.getLong(8), // gameTagPostCount
				cursor.isNull(9) ? null : cursor.getString(9), // gameTagJson
				cursor.isNull(10) ? null : cursor.getString(10), // pcGamePkgId
				cursor.isNull(11) ? null : cursor.getLong(11), // iGameBeloneId
				cursor.isNull(12) ? null : cursor.getLong(12), // iPlayerCount
				cursor.isNull(13) ? null : cursor.getLong(13), // iGroupCount
				cursor.isNull(14) ? null : cursor.getLong(14) // iGBCGiftBagCount
		);
		return entity;
	}

	/**
	 * Overwrites every field of an existing instance from the current row, the id included, so the
	 * instance matches the row, with nulls where the row has NULL.
	 */
	@Override
	public final void readEntity(Cursor cursor, UserGameInfo entity, int offset) {
		entity.setId(cursor.isNull(0) ? null : cursor.getLong(0));
		entity.setUserName(cursor.isNull(1) ? null : cursor.getString(1));
		entity.setRecordID(cursor.isNull(2) ? null : cursor.getLong(2));
		entity.setGameName(cursor.isNull(3) ? null : cursor.getString(3));
		entity.setJoinTime(cursor.isNull(4) ? null : cursor.getLong(4));
		entity.setGameSmallHeadImgUrl(cursor.isNull(5) ? null : cursor.getString(5));
		entity.setIFlag(cursor.isNull(6) ? null : cursor.getInt(6));
		entity.setGameTagId(cursor.isNull(7) ? null : cursor.getString(7));
		entity.setGameTagPostCount(cursor.isNull(8) ? null : cursor.getLong(8));
		entity.setGameTagJson(cursor.isNull(9) ? null : cursor.getString(9));
		entity.setPcGamePkgId(cursor.isNull(10) ? null : cursor.getString(10));
		entity.setIGameBeloneId(cursor.isNull(11) ? null : cursor.getLong(11));
		entity.setIPlayerCount(cursor.isNull(12) ? null : cursor.getLong(12));
		entity.setIGroupCount(cursor.isNull(13) ? null : cursor.getLong(13));
		entity.setIGBCGiftBagCount(cursor.isNull(14) ? null : cursor.getLong(14));
	}

	/**
	 * Receives SQLite's row id after an insert; since _id is the rowid alias, that row id is the
	 * stored key. For example, the first insert into a new table gets 1, which is set on the
	 * entity and returned.
	 */
	@Override
	public final Long updateKeyAfterInsert(UserGameInfo entity, long rowId) {
		entity.setId(rowId);
		return rowId;
	}

	/**
	 * Returns null for a null entity and for an entity that has not been given an id.
	 */
	@Override
	public final Long getKey(UserGameInfo entity) {
		if(entity != null){
			return entity.getId();
		} else{
			return null;
		}
	}

	/**
	 * True once the entity has an id, whether the caller set it or updateKeyAfterInsert did.
	 */
	@Override
	public final boolean hasKey(UserGameInfo entity) {
		return entity.getId() != null;
	}

    /**
     * Returning true reports that entity fields can be written in place, as readEntity(Cursor,
     * UserGameInfo, int) and updateKeyAfterInsert do.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
