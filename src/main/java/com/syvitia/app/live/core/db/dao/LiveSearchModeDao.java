/*
 * Persists LiveSearchMode entries for greenDAO in a keyless table, each with an id, a type, text
 * content, an update time and a username. createTable first creates the table and then a unique
 * index on TYPE and CONTENT, so a given pair of non-null type and content appears in at most one
 * row. Writes go through bindValues and reads through the readEntity methods, all using the same
 * fixed column order. The key methods report that the entity has no key.
 */
package com.syvitia.app.live.core.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.app.live.core.db.dao.model.LiveSearchMode;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LiveSearchModeDao extends AbstractDao<LiveSearchMode, Void> {

	public static String TABLENAME = "LIVE_SEARCH_MODE";

	public static class Properties {
		/**
		 * _ID is an ordinary nullable INTEGER column, not flagged as primary key, so greenDAO
		 * never fills it after an insert.
		 */
		public static final Property Id = new Property(0, Long.class, "_id", false, "_ID");
		public static final Property Type = new Property(1, Integer.class, "type", false, "TYPE");
		public static final Property Content = new Property(2, String.class, "content", false, "CONTENT");
		public static final Property UpdateTime = new Property(3, Long.class, "updateTime", false, "UPDATE_TIME");
		public static final Property Username = new Property(4, String.class, "username", false, "USERNAME");
	}

	public LiveSearchModeDao(DaoConfig config, LiveDaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table and its unique index. */
	public static void createTable(Database db, boolean ifNotExists) {
		String tableName = TABLENAME;
		if (!TextUtils.isEmpty(tableName)) {
			TABLENAME = tableName;
		}
		// The table must exist before the index statement runs, so these two steps cannot be
		// swapped.
		String sql = createTableSql(true, tableName);
		if (!TextUtils.isEmpty(sql)) {
			db.execSQL(sql);
		}

		sql = createUniqueIndexSql(true);
		if (!TextUtils.isEmpty(sql)) {
			db.execSQL(sql);
		}
	}

	/** Always builds the statement with IF NOT EXISTS. */
	public static String createUniqueIndexSql(boolean ifNotExists) {
		// The index name embeds TABLENAME, giving
		// IDX_LIVE_SEARCH_MODE_TYPE_CONTENT_LIVE_SEARCH_MODE for the default name. A plain insert
		// of a second row with the same TYPE and CONTENT fails with a constraint error; SQLite
		// treats NULLs as distinct, so rows with a null type or content never clash.
		return "CREATE UNIQUE INDEX IF NOT EXISTS [IDX_LIVE_SEARCH_MODE_TYPE_CONTENT_" + TABLENAME + "] ON ["
				+ TABLENAME + "] (\"TYPE\",\"CONTENT\");";
	}

	/** Always builds the statement with IF NOT EXISTS. */
	public static String createTableSql(boolean ifNotExists, String tableName) {
		return "CREATE TABLE IF NOT EXISTS \"" + tableName + "\" (" +
				"\"_ID\" INTEGER," + // 0: id
				"\"TYPE\" INTEGER," + // 1: type
				"\"CONTENT\" TEXT," + // 2: content
				"\"UPDATE_TIME\" INTEGER," + // 3: updateTime
				"\"USERNAME\" TEXT);"; // 4: username
	}

	@Override
	public final void bindValues(SQLiteStatement stmt, LiveSearchMode entity) {
		if (stmt != null && entity != null) {
			// Clearing first makes every null field go in as NULL; this matters for the unique
			// index, since a type or content left over from a previous entity could raise a false
			// duplicate.
			stmt.clearBindings();
			Long id = entity.get_id();
			if (id != null) {
				stmt.bindLong(1, id);
			}
			// The Integer type is widened to long for binding and read back with getInt.
			Integer type = entity.getType();
			if (type != null) {
				stmt.bindLong(2, type);
			}
			String content = entity.getContent();
			if (content != null) {
				stmt.bindString(3, content);
			}
			Long updateTime = entity.getUpdateTime();
			if (updateTime != null) {
				stmt.bindLong(4, updateTime);
			}
			String username = entity.getUsername();
			if (username != null) {
				stmt.bindString(5, username);
			}
		}

	}

	@Override
	public final void bindValues(DatabaseStatement stmt, LiveSearchMode entity) {
		if (stmt != null && entity != null) {
			stmt.clearBindings();
			Long id = entity.get_id();
			if (id != null) {
				stmt.bindLong(1, id);
			}
			Integer type = entity.getType();
			if (type != null) {
				stmt.bindLong(2, type);
			}
			String content = entity.getContent();
			if (content != null) {
				stmt.bindString(3, content);
			}
			Long updateTime = entity.getUpdateTime();
			if (updateTime != null) {
				stmt.bindLong(4, updateTime);
			}

			String username = entity.getUsername();
			if (username != null) {
				stmt.bindString(5, username);
			}
		}

	}

	@Override
	public final LiveSearchMode readEntity(Cursor cursor, int offset) {
		// Each column is checked with isNull first, since Cursor getters on NULL values are
		// implementation-defined; an entry with no username comes back with username null rather
		// than an empty or default value.
		LiveSearchMode entity = new LiveSearchMode( //
				cursor.isNull(0) ? null : cursor.getLong(0), // id
				cursor.isNull(1) ? null : cursor.getInt(1), // type
				cursor.isNull(2) ? null : cursor.getString(2), // content
				cursor.isNull(3) ? null : cursor.getLong(3), // updateTime
				cursor.isNull(4) ? null : cursor.getString(4) // username
		);
		return entity;
	}

	@Override
	public final void readEntity(Cursor cursor, LiveSearchMode entity, int offset) {
		// Overwrites every field of the given entity, nulls included, from the same indexes as the
		// constructor path.
		entity.set_id(cursor.isNull(0) ? null : cursor.getLong(0));
		entity.setType(cursor.isNull(1) ? null : cursor.getInt(1));
		entity.setContent(cursor.isNull(2) ? null : cursor.getString(2));
		entity.setUpdateTime(cursor.isNull(3) ? null : cursor.getLong(3));
		entity.setUsername(cursor.isNull(4) ? null : cursor.getString(4));
	}

	@Override
	public final Void readKey(Cursor cursor, int offset) {
		return null;
	}

	@Override
	public final Void updateKeyAfterInsert(LiveSearchMode entity, long rowId) {
		return null;
	}

	@Override
	public final Void getKey(LiveSearchMode entity) {
		return null;
	}

	@Override
	public final boolean hasKey(LiveSearchMode entity) {
		return false;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
}
