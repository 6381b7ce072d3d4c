/*
 * Stores LiveRoomFreeGift objects for greenDAO in a two-column table keyed by studioId, one row
 * per studio id. Unlike the keyless DAOs beside it, this one has a real primary key, so the key
 * methods read and write it. readKey takes it from cursor index 0, getKey and hasKey take it from
 * the entity, and updateKeyAfterInsert copies the row id SQLite assigns back into the entity.
 * createTable builds its statement through createTableSql, which can also be called on its own.
 */
package com.syvitia.app.live.core.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.app.live.core.db.dao.model.LiveRoomFreeGift;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LiveRoomFreeGiftDao extends AbstractDao<LiveRoomFreeGift, Long> {
	public static String TABLENAME = "LIVE_ROOM_FREE_GIFT";

	public static class Properties {
		/**
		 * The true flag marks studioId as greenDAO's primary-key property; it sits at ordinal 0,
		 * is bound at position 1 and is read from cursor index 0.
		 */
		public static final Property studioId = new Property(0, Long.class,
				"studioId", true, "STUDIO_ID");
		public static final Property surplusNum = new Property(1, Integer.class,
				"surplusNum", false, "SURPLUS_NUM");
	}

	public LiveRoomFreeGiftDao(DaoConfig config, LiveDaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String tableName = TABLENAME;
		if (!TextUtils.isEmpty(tableName)) {
			TABLENAME = tableName;
		}
		String sql = createTableSql(true, tableName);
		if (!TextUtils.isEmpty(sql)) {
			db.execSQL(sql);
		}
	}

	/** Always builds the statement with IF NOT EXISTS. */
	public static String createTableSql(boolean ifNotExists, String tableName) {
		// As INTEGER PRIMARY KEY the column is SQLite's row id, so inserting with a null studioId
		// lets SQLite choose one, and inserting an existing studioId violates the key unless
		// insertOrReplace is used.
		return "CREATE TABLE IF NOT EXISTS \"" + tableName + "\" (" +
				"\"STUDIO_ID\" INTEGER PRIMARY KEY ," + // 0: studioId
				"\"SURPLUS_NUM\" INTEGER);"; // 1: surplusNum
	}

	@Override
	public final void bindValues(SQLiteStatement stmt, LiveRoomFreeGift entity) {
		if (stmt != null && entity != null){
			// Clearing first leaves a null studioId bound as NULL, which lets SQLite allocate the
			// key on insert, and keeps a previous entity's surplusNum from leaking into this row.
			stmt.clearBindings();
			Long studioId = entity.getStudioId();
			if (studioId != null) {
				stmt.bindLong(1, studioId);
			}

			Integer surplusNum = entity.getSurplusNum();
			if (surplusNum != null) {
				stmt.bindLong(2, surplusNum);
			}
		}

	}

	@Override
	public final void bindValues(DatabaseStatement stmt, LiveRoomFreeGift entity) {
		if (stmt != null && entity != null){
			stmt.clearBindings();

			Long studioId = entity.getStudioId();
			if (studioId != null) {
				stmt.bindLong(1, studioId);
			}

			Integer surplusNum = entity.getSurplusNum();
			if (surplusNum != null) {
				stmt.bindLong(2, surplusNum);
			}

		}

	}

	@Override
	public final LiveRoomFreeGift readEntity(Cursor cursor, int offset) {
		LiveRoomFreeGift entity = new LiveRoomFreeGift( //
				cursor.isNull(0) ? null : cursor.getLong(0), // studioId
				cursor.isNull(1) ? null : cursor.getInt(1) // surplusNum
		);
		return entity;
	}

	@Override
	public final void readEntity(Cursor cursor, LiveRoomFreeGift entity, int offset) {
		entity.setStudioId(cursor.isNull(0) ? null : cursor.getLong(0));
		entity.setSurplusNum(cursor.isNull(1) ? null : cursor.getInt(1));
	}

	@Override
	public final Long readKey(Cursor cursor, int offset) {
		// Returns null for a NULL key column so it is not mistaken for studio id 0.
		if (cursor.isNull(0)) {
			return null;
		}
		return cursor.getLong(0);
	}

	@Override
	public final Long updateKeyAfterInsert(LiveRoomFreeGift entity, long rowId) {
		// Here rowId equals studioId. An entity inserted with a null studioId into an empty table
		// gets row id 1, and setStudioId(1) makes the object match its row; one inserted with 42
		// gets 42 back.
		entity.setStudioId(rowId);
		return rowId;
	}

	@Override
	public final Long getKey(LiveRoomFreeGift entity) {
		if (entity != null) {
			return entity.getStudioId();
		} else {
			return null;
		}
	}

	@Override
	public final boolean hasKey(LiveRoomFreeGift entity) {
		// Requires a non-null entity; a null studioId means the entity has no key yet, so an
		// insert has SQLite assign one.
		return entity.getStudioId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
}
