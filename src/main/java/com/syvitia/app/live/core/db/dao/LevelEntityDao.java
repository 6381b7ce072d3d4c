/*
 * Maps LevelEntity objects to rows of the LEVEL_ENTITY table for greenDAO, with six nullable
 * columns and no primary key. greenDAO calls bindValues to fill insert and update statements, and
 * one of the readEntity methods to turn each query row back into an object. The column order in
 * Properties, the CREATE TABLE text, the bind positions and the cursor indexes all have to agree.
 * With a Void key, the key methods report that no key exists, so rows are reached through queries
 * rather than by id.
 */
package com.syvitia.app.live.core.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.app.live.core.db.dao.model.LevelEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LevelEntityDao extends AbstractDao<LevelEntity, Void> {
	public static String TABLENAME = "LEVEL_ENTITY";

	/**
	 * Each Property gives ordinal, Java type, property name, primary-key flag and column name;
	 * ordinal n matches bind position n+1 and cursor index n, so icon at ordinal 4 is bound at 5
	 * and read at index 4. No property is flagged as primary key.
	 */
	public static class Properties {
		public static final Property id = new Property(0, Long.class, "_id", false, "_ID");
		public static final Property idDb = new Property(1, Integer.class, "id_db", false, "ID_DB");
		public static final Property lv = new Property(2, Integer.class, "lv", false, "LV");
		public static final Property refType = new Property(3, Integer.class, "reftype", false, "REFTYPE");
		public static final Property icon = new Property(4, String.class, "icon", false, "ICON");
		public static final Property exp = new Property(5, Long.class, "exp", false, "EXP");
	}

	public LevelEntityDao(DaoConfig config, LiveDaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table; always uses IF NOT EXISTS. */
	public static void createTable(Database db, boolean ifNotExists) {
		String tableName = TABLENAME;
		if (!TextUtils.isEmpty(tableName)) {
			TABLENAME = tableName;
		}
		String sql = "CREATE TABLE IF NOT EXISTS \"" + tableName + "\" (" +
				"\"_ID\" INTEGER," + // 0: id
				"\"ID_DB\" INTEGER," + // 1: idDb
				"\"LV\" INTEGER," + // 2: lv
				"\"REFTYPE\" INTEGER," + // 3: refType
				"\"ICON\" TEXT," + // 4: icon
				"\"EXP\" INTEGER);"; // 5: exp
		if (!TextUtils.isEmpty(sql)) {
			db.execSQL(sql);
		}
	}

	@Override
	public final void bindValues(SQLiteStatement stmt, LevelEntity entity) {
		if (stmt != null && entity != null) {
			// Clearing first resets every parameter to NULL, so a field that is null on this
			// entity is stored as NULL instead of keeping a value bound for a previous entity on a
			// reused statement.
			stmt.clearBindings();
			Long _id = entity.get_id();
			if (_id != null) {
				stmt.bindLong(1, _id);
			}

			// Integer values are widened to long for bindLong; reading back uses getInt, so the
			// column round-trips the int range.
			Integer idDb = entity.getId_db();
			if (idDb != null) {
				stmt.bindLong(2, idDb);
			}

			Integer lv = entity.getLv();
			if (lv != null) {
				stmt.bindLong(3, lv);
			}

			Integer refType = entity.getReftype();
			if (refType != null) {
				stmt.bindLong(4, refType);
			}

			String icon = entity.getIcon();
			if (icon != null) {
				stmt.bindString(5, icon);
			}

			Long exp = entity.getExp();
			if (exp != null) {
				stmt.bindLong(6, exp);
			}
		}

	}

	@Override
	public final void bindValues(DatabaseStatement stmt, LevelEntity entity) {
		if (stmt != null && entity != null) {
			stmt.clearBindings();

			Long _id = entity.get_id();
			if (_id != null) {
				stmt.bindLong(1, _id);
			}

			Integer idDb = entity.getId_db();
			if (idDb != null) {
				stmt.bindLong(2, idDb);
			}

			Integer lv = entity.getLv();
			if (lv != null) {
				stmt.bindLong(3, lv);
			}

			Integer refType = entity.getReftype();
			if (refType != null) {
				stmt.bindLong(4, refType);
			}

			String icon = entity.getIcon();
			if (icon != null) {
				stmt.bindString(5, icon);
			}

			Long exp = entity.getExp();
			if (exp != null) {
				stmt.bindLong(6, exp);
			}

		}

	}

	@Override
	public final LevelEntity readEntity(Cursor cursor, int offset) {
		// Columns are read by fixed index 0 to 5, with isNull checked first because Cursor's
		// getLong and getInt on a NULL value are implementation-defined, which could turn a
		// missing value into a number.
		LevelEntity entity = new LevelEntity( //
				cursor.isNull(0) ? null : cursor.getLong(0), // id
				cursor.isNull(1) ? null : cursor.getInt(1), // idDb
				cursor.isNull(2) ? null : cursor.getInt(2), // lv
				cursor.isNull(3) ? null : cursor.getInt(3), // refType
				cursor.isNull(4) ? null : cursor.getString(4), // icon
				cursor.isNull(5) ? null : cursor.getLong(5) // exp
		);
		return entity;
	}

	@Override
	public final void readEntity(Cursor cursor, LevelEntity entity, int offset) {
		// Overwrites every field of the given entity, nulls included, from the same column indexes
		// as the constructor path.
		entity.set_id(cursor.isNull(0) ? null : cursor.getLong(0));
		entity.setId_db(cursor.isNull(1) ? null : cursor.getInt(1));
		entity.setLv(cursor.isNull(2) ? null : cursor.getInt(2));
		entity.setReftype(cursor.isNull(3) ? null : cursor.getInt(3));
		entity.setIcon(cursor.isNull(4) ? null : cursor.getString(4));
		entity.setExp(cursor.isNull(5) ? null : cursor.getLong(5));
	}

	@Override
	public final Void readKey(Cursor cursor, int offset) {
		// Returning null here and from getKey, with hasKey false, tells greenDAO that no entity of
		// this type carries a key, so it has no id to cache or look up.
		return null;
	}

	@Override
	public final Void updateKeyAfterInsert(LevelEntity entity, long rowId) {
		// The SQLite row id from an insert is discarded, since the entity has no key field to
		// receive it.
		return null;
	}

	@Override
	public final Void getKey(LevelEntity entity) {
		return null;
	}

	@Override
	public final boolean hasKey(LevelEntity entity) {
		return false;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
}
