/*
 * Persists MotorEntity objects for greenDAO in a four-column keyless table holding an id, an icon
 * and an swf value beside an internal _ID. The ID column is declared UNIQUE, so at most one row
 * exists per non-null id value. bindValues and the two readEntity methods move values in the same
 * fixed column order. The key methods report that no key exists, so rows are reached through
 * queries.
 */
package com.syvitia.app.live.core.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.app.live.core.db.dao.model.MotorEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MotorEntityDao extends AbstractDao<MotorEntity, Void> {
	public static String TABLENAME = "MOTOR_ENTITY";

	public static class Properties {
		/**
		 * There are two id-like fields: property "_id" maps to column _ID through get_id, while
		 * entityId maps property "id" to column ID through getId, so mixing them up writes the
		 * wrong column.
		 */
		public static final Property id = new Property(0, Long.class, "_id", false, "_ID");
		public static final Property entityId = new Property(1, Integer.class, "id", false, "ID");
		public static final Property icon = new Property(2, String.class, "icon", false, "ICON");
		public static final Property swf = new Property(3, String.class, "swf", false, "SWF");
	}

	public MotorEntityDao(DaoConfig config, LiveDaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table; always uses IF NOT EXISTS. */
	public static void createTable(Database db, boolean ifNotExists) {
		String tableName = TABLENAME;
		if (!TextUtils.isEmpty(tableName)) {
			TABLENAME = tableName;
		}
		// UNIQUE on ID means a plain insert of a second motor with the same id fails with a
		// constraint error, while several rows with a NULL ID are allowed.
		String sql = "CREATE TABLE IF NOT EXISTS \"" + tableName + "\" (" +
				"\"_ID\" INTEGER," + // 0: id
				"\"ID\" INTEGER UNIQUE ," + // 1: entityId
				"\"ICON\" TEXT," + // 2: icon
				"\"SWF\" TEXT);"; // 3: swf
		if (!TextUtils.isEmpty(sql)) {
			db.execSQL(sql);
		}
	}

	@Override
	public final void bindValues(SQLiteStatement stmt, MotorEntity entity) {
		if (stmt != null && entity != null) {
			// Clearing first stores a null id as NULL, which the UNIQUE rule does not count as a
			// duplicate, instead of reusing a previous entity's id.
			stmt.clearBindings();
			Long _id = entity.get_id();
			if (_id != null) {
				stmt.bindLong(1, _id);
			}

			Integer entityId = entity.getId();
			if (entityId != null) {
				stmt.bindLong(2, entityId);
			}

			String icon = entity.getIcon();
			if (icon != null) {
				stmt.bindString(3, icon);
			}

			String swf = entity.getSwf();
			if (swf != null) {
				stmt.bindString(4, swf);
			}
		}

	}

	@Override
	public final void bindValues(DatabaseStatement stmt, MotorEntity entity) {
		if (stmt != null && entity != null) {
			stmt.clearBindings();

			Long _id = entity.get_id();
			if (_id != null) {
				stmt.bindLong(1, _id);
			}

			Integer entityId = entity.getId();
			if (entityId != null) {
				stmt.bindLong(2, entityId);
			}

			String icon = entity.getIcon();
			if (icon != null) {
				stmt.bindString(3, icon);
			}

			String swf = entity.getSwf();
			if (swf != null) {
				stmt.bindString(4, swf);
			}
		}

	}

	@Override
	public final MotorEntity readEntity(Cursor cursor, int offset) {
		MotorEntity entity = new MotorEntity( //
				cursor.isNull(0) ? null : cursor.getLong(0), // id
				cursor.isNull(1) ? null : cursor.getInt(1), // entityId
				cursor.isNull(2) ? null : cursor.getString(2), // icon
				cursor.isNull(3) ? null : cursor.getString(3) // swf
		);
		return entity;
	}

	@Override
	public final void readEntity(Cursor cursor, MotorEntity entity, int offset) {
		// Overwrites every field of the given entity, nulls included, from the same indexes as the
		// constructor path.
		entity.set_id(cursor.isNull(0) ? null : cursor.getLong(0));
		entity.setId(cursor.isNull(1) ? null : cursor.getInt(1));
		entity.setIcon(cursor.isNull(2) ? null : cursor.getString(2));
		entity.setSwf(cursor.isNull(3) ? null : cursor.getString(3));
	}

	@Override
	public final Void readKey(Cursor cursor, int offset) {
		return null;
	}

	@Override
	public final Void updateKeyAfterInsert(MotorEntity entity, long rowId) {
		return null;
	}

	@Override
	public final Void getKey(MotorEntity entity) {
		return null;
	}

	@Override
	public final boolean hasKey(MotorEntity entity) {
		return false;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
}
