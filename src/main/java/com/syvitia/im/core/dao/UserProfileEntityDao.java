/*
 * Maps UserProfileEntity objects to rows of USER_PROFILE_ENTITY for greenDAO, keyed by the user
 * name string rather than a numeric id. createTable builds the table with USER_NAME as a text
 * primary key, plus an index on that column. bindValues writes an entity's fields at 1-based
 * statement positions, and readEntity reads them back at 0-based cursor indexes in the same order.
 * The caller supplies the key, so an insert leaves it unchanged, and the extra _ID column holds
 * only what the entity carries.
 */
package com.syvitia.im.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.UserProfileEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The String key type matches userName, the property flagged as primary key.
 */
public class UserProfileEntityDao extends AbstractDao<UserProfileEntity, String> {

	public static String TABLENAME = "USER_PROFILE_ENTITY";

	/**
	 * Properties of entity UserProfileEntity.
	 */
	public static class Properties {
		/**
		 * An ordinary nullable INTEGER column, neither the SQLite rowid nor the key. No method
		 * here assigns it, so it holds whatever value the entity carries.
		 */
		public final static Property rowId = new Property(0, Long.class, "_id", false, "_ID");
		/**
		 * At ordinal 1, so readKey and readEntity take the key from cursor index 1, and bindValues
		 * binds it at position 2.
		 */
		public final static Property userName = new Property(1, String.class, "userName", true, "USER_NAME");
		public final static Property iUserTotalPoints = new Property(2, Long.class, "iUserTotalPoints", false, "I_USER_TOTAL_POINTS");
		public final static Property iFollowedUserCount = new Property(3, Long.class, "iFollowedUserCount", false, "I_FOLLOWED_USER_COUNT");
		public final static Property iFollowingUserCount = new Property(4, Long.class, "iFollowingUserCount", false, "I_FOLLOWING_USER_COUNT");
		public final static Property iWeAnswerCount = new Property(5, Long.class, "iWeAnswerCount", false, "I_WE_ANSWER_COUNT");
		public final static Property followed = new Property(6, Long.class, "followed", false, "FOLLOWED");
		public final static Property following = new Property(7, Long.class, "following", false, "FOLLOWING");
	}


	public UserProfileEntityDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the table and its index; "IF NOT EXISTS" is always used, {@code ifNotExists} is ignored. */
	public static void createTable(Database db, boolean ifNotExists) {
		String tablename = TABLENAME;
		if(!TextUtils.isEmpty(tablename)){
			TABLENAME = tablename ;
		}
		String constraint = "IF NOT EXISTS ";
		// TEXT PRIMARY KEY NOT NULL means each row needs a user name, and a second row with the
		// same name is rejected. Unlike an INTEGER PRIMARY KEY, this column is not a rowid alias.
		String sql = "CREATE TABLE " + constraint + "\"" + tablename + "\" (" + //
				"\"_ID\" INTEGER," + // 0: rowId
				"\"USER_NAME\" TEXT PRIMARY KEY NOT NULL ," + // 1: userName
				"\"I_USER_TOTAL_POINTS\" INTEGER," + // 2: iUserTotalPoints
				"\"I_FOLLOWED_USER_COUNT\" INTEGER," + // 3: iFollowedUserCount
				"\"I_FOLLOWING_USER_COUNT\" INTEGER," + // 4: iFollowingUserCount
				"\"I_WE_ANSWER_COUNT\" INTEGER," + // 5: iWeAnswerCount
				"\"FOLLOWED\" INTEGER," + // 6: followed
				"\"FOLLOWING\" INTEGER);"; // 7: following

		if(!TextUtils.isEmpty(sql)){
			db.execSQL(sql);
		}
		// Add Indexes
		sql = "CREATE INDEX " + constraint + "[IDX_USER_PROFILE_ENTITY_USER_NAME_"+tablename+"] ON " + "[" + tablename + "] (" + //
				"\"USER_NAME\");"; // 0: userName
		if(!TextUtils.isEmpty(sql)){
			db.execSQL(sql);
		}
	}

	/**
	 * Takes the user name key from cursor index 1, or null when that column is NULL.
	 */
	@Override
	public final String readKey(Cursor cursor, int offset) {
		return cursor.isNull(1) ? null : cursor.getString(1);
	}

	/**
	 * clearBindings resets all eight parameters to NULL, and then only non-null fields are bound.
	 * For example, an entity with just a user name writes NULL into the other seven columns. A
	 * null statement or entity leaves the statement untouched.
	 */
	@Override
	public final void bindValues(SQLiteStatement stmt, UserProfileEntity entity) {
		if(stmt != null && entity != null){
			stmt.clearBindings();

			Long rowId = entity.get_id();
			if(rowId != null){
				stmt.bindLong(1, rowId);
			}

			String userName = entity.getUserName();
			if(userName != null){
				stmt.bindString(2, userName);
			}

			Long iUserTotalPoints = entity.getIUserTotalPoints();
			if(iUserTotalPoints != null){
				stmt.bindLong(3, iUserTotalPoints);
			}

			Long iFollowedUserCount = entity.getIFollowedUserCount();
			if(iFollowedUserCount != null){
				stmt.bindLong(4, iFollowedUserCount);
			}

			Long iFollowingUserCount = entity.getIFollowingUserCount();
			if(iFollowingUserCount != null){
				stmt.bindLong(5, iFollowingUserCount);
			}

			Long iWeAnswerCount = entity.getIWeAnswerCount();
			if(iWeAnswerCount != null){
				stmt.bindLong(6, iWeAnswerCount);
			}

			Long followed = entity.getFollowed();
			if(followed != null){
				stmt.bindLong(7, followed);
			}

			Long following = entity.getFollowing();
			if(following != null){
				stmt.bindLong(8, following);
			}
		}
	}
	/**
	 * Mirrors the SQLiteStatement overload through greenDAO's DatabaseStatement; both must keep
	 * the same positions.
	 */
	@Override
	public final void bindValues(DatabaseStatement stmt, UserProfileEntity entity) {
		if(stmt != null && entity != null){
			stmt.clearBindings();

			Long rowId = entity.get_id();
			if(rowId != null){
				stmt.bindLong(1, rowId);
			}

			String userName = entity.getUserName();
			if(userName != null){
				stmt.bindString(2, userName);
			}

			Long iUserTotalPoints = entity.getIUserTotalPoints();
			if(iUserTotalPoints != null){
				stmt.bindLong(3, iUserTotalPoints);
			}

			Long iFollowedUserCount = entity.getIFollowedUserCount();
			if(iFollowedUserCount != null){
				stmt.bindLong(4, iFollowedUserCount);
			}

			Long iFollowingUserCount = entity.getIFollowingUserCount();
			if(iFollowingUserCount != null){
				stmt.bindLong(5, iFollowingUserCount);
			}

			Long iWeAnswerCount = entity.getIWeAnswerCount();
			if(iWeAnswerCount != null){
				stmt.bindLong(6, iWeAnswerCount);
			}

			Long followed = entity.getFollowed();
			if(followed != null){
				stmt.bindLong(7, followed);
			}
			Long following = entity.getFollowing();
			if(following != null){
				stmt.bindLong(8, following);
			}
		}
	}

	/**
	 * Constructor arguments are positional and follow the Properties ordinals, with rowId first
	 * and userName second.
	 */
	@Override
	public final UserProfileEntity readEntity(Cursor cursor, int offset) {
		UserProfileEntity entity = new UserProfileEntity(//
				cursor.isNull(0) ? null : cursor.getLong(0), // rowId
				cursor.isNull(1) ? null : cursor.getString(1), // userName
				cursor.isNull(2) ? null : cursor.getLong(2), // iUserTotalPoints
				cursor.isNull(3) ? null : cursor.getLong(3), // iFollowedUserCount
				cursor.isNull(4) ? null : cursor.getLong(4), // iFollowingUserCount
				cursor.isNull(5) ? null : cursor.getLong(5), // iWeAnswerCount
				cursor.isNull(6) ? null : cursor.getLong(6), // followed
				cursor.isNull(7) ? null : cursor.getLong(7) // following
		);
		return entity;
	}

	/**
	 * Overwrites every field of the instance from the current row, the user name key included.
	 */
	@Override
	public final void readEntity(Cursor cursor, UserProfileEntity entity, int offset) {
		entity.set_id(cursor.isNull(0) ? null : cursor.getLong(0));
		entity.setUserName(cursor.isNull(1) ? null : cursor.getString(1));
		entity.setIUserTotalPoints(cursor.isNull(2) ? null : cursor.getLong(2));
		entity.setIFollowedUserCount(cursor.isNull(3) ? null : cursor.getLong(3));
		entity.setIFollowingUserCount(cursor.isNull(4) ? null : cursor.getLong(4));
		entity.setIWeAnswerCount(cursor.isNull(5) ? null : cursor.getLong(5));
		entity.setFollowed(cursor.isNull(6) ? null : cursor.getLong(6));
		entity.setFollowing(cursor.isNull(7) ? null : cursor.getLong(7));
	}

	/**
	 * Discards the row id from SQLite because the key is the user name already set on the entity,
	 * and returns that name. _ID is not filled from the row id.
	 */
	@Override
	public final String updateKeyAfterInsert(UserProfileEntity entity, long rowId) {
		return entity.getUserName();
	}

	/**
	 * A null entity gives a null key instead of an exception.
	 */
	@Override
	public final String getKey(UserProfileEntity entity) {
		if(entity != null){
			return entity.getUserName();
		} else{
			return null;
		}
	}

	/**
	 * True whenever a user name is set. The key comes from the caller, so an entity built with a
	 * name counts as keyed before it is ever inserted.
	 */
	@Override
	public final boolean hasKey(UserProfileEntity entity) {
		return entity.getUserName() != null;
	}

    /**
     * Returns true so that fields can be written into existing instances, as readEntity(Cursor,
     * UserProfileEntity, int) does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
