/*
 * Maps GoodsEntity objects to and from rows of one SQLite table through greenDAO, keyed by the
 * goods id. Properties, the CREATE statement, the bind indices and the cursor offsets all share
 * one six-column order, so adding or moving a column means changing all four. Writes go through
 * the two bindValues overloads, and reads go through readEntity and readKey.
 */
package com.syvitia.app.live.core.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.app.live.core.db.dao.model.GoodsEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keyed by the goods id. PLATFORM and ATTRIBUTES came with schema version 6.
 */
public class GoodsEntityDao extends AbstractDao<GoodsEntity, Long> {
	public static String TABLENAME = "GOODS_ENTITY";

	/**
	 * A Property's first argument is its ordinal, which is also its offset from the start column
	 * in readEntity; only GoodsId has the primary-key flag set.
	 */
	public static class Properties {
		public static final Property GoodsId = new Property(0, Long.class, "goodsId", true, "GOODS_ID");
		public static final Property GoodsType = new Property(1, Integer.class, "goodsType", false, "GOODS_TYPE");
		public static final Property Param1 = new Property(2, String.class, "param1", false, "PARAM1");
		public static final Property Param2 = new Property(3, String.class, "param2", false, "PARAM2");
		public static final Property Platform = new Property(4, Integer.class, "platform", false, "PLATFORM");
		public static final Property Attributes = new Property(5, Integer.class, "attributes", false, "ATTRIBUTES");
	}

	public GoodsEntityDao(DaoConfig config, LiveDaoSession daoSession) {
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
		// GOODS_ID is INTEGER PRIMARY KEY, which SQLite treats as the rowid, so a row inserted
		// without an id gets one from the database.
		return "CREATE TABLE IF NOT EXISTS \"" + tableName + "\" (" +
				"\"GOODS_ID\" INTEGER PRIMARY KEY ," + // 0: goodsId
				"\"GOODS_TYPE\" INTEGER," + // 1: goodsType
				"\"PARAM1\" TEXT," + // 2: param1
				"\"PARAM2\" TEXT," + // 3: param2
				"\"PLATFORM\" INTEGER," + // 4: platform
				"\"ATTRIBUTES\" INTEGER);"; // 5: attributes
	}

	/**
	 * Bind indices are 1-based, so goodsId goes to index 1 and attributes to index 6.
	 * clearBindings first resets every parameter to NULL, so a null field stays unbound and is
	 * stored as NULL instead of keeping the previous row's value.
	 */
	@Override
	public final void bindValues(SQLiteStatement stmt, GoodsEntity entity) {
		if (stmt != null && entity != null) {
			stmt.clearBindings();
			Long goodsId = entity.getGoodsId();
			if (goodsId != null) {
				stmt.bindLong(1, goodsId);
			}
			// getGoodsType turns a null type into 0, so this column is always bound and an entity
			// with no type is stored as 0.
			stmt.bindLong(2, entity.getGoodsType());
			String param1 = entity.getParam1();
			if (param1 != null) {
				stmt.bindString(3, param1);
			}
			String param2 = entity.getParam2();
			if (param2 != null) {
				stmt.bindString(4, param2);
			}
			Integer platform = entity.getPlatform();
			if (platform != null) {
				stmt.bindLong(5, platform);
			}
			Integer attributes = entity.getAttributes();
			if (attributes != null) {
				stmt.bindLong(6, attributes);
			}
		}
	}

	/**
	 * This overload does the same binding for greenDAO's statement wrapper; the two overloads must
	 * stay identical so both write paths store the same row.
	 */
	@Override
	public final void bindValues(DatabaseStatement stmt, GoodsEntity entity) {
		if (stmt != null && entity != null) {
			stmt.clearBindings();
			Long goodsId = entity.getGoodsId();
			if (goodsId != null) {
				stmt.bindLong(1, goodsId);
			}
			stmt.bindLong(2, entity.getGoodsType());
			String param1 = entity.getParam1();
			if (param1 != null) {
				stmt.bindString(3, param1);
			}
			String param2 = entity.getParam2();
			if (param2 != null) {
				stmt.bindString(4, param2);
			}
			Integer platform = entity.getPlatform();
			if (platform != null) {
				stmt.bindLong(5, platform);
			}
			Integer attributes = entity.getAttributes();
			if (attributes != null) {
				stmt.bindLong(6, attributes);
			}
		}
	}

	/**
	 * offset is the column where this table's columns begin in the cursor: with offset 0, GOODS_ID
	 * is column 0 and ATTRIBUTES is column 5. Each NULL column becomes a null field.
	 */
	@Override
	public final GoodsEntity readEntity(Cursor cursor, int offset) {
		return new GoodsEntity(
				cursor.isNull(offset) ? null : cursor.getLong(offset), // goodsId
				cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // goodsType
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // param1
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // param2
				cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // platform
				cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5)); // attributes
	}

	@Override
	public final void readEntity(Cursor cursor, GoodsEntity entity, int offset) {
		entity.setGoodsId(cursor.isNull(offset) ? null : cursor.getLong(offset));
		entity.setGoodsType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
		entity.setParam1(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setParam2(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setPlatform(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
		entity.setAttributes(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
	}

	@Override
	public final Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	/**
	 * Writes the rowid SQLite assigned back into the entity as its goods id, since the rowid and
	 * the goods id are the same column.
	 */
	@Override
	public final Long updateKeyAfterInsert(GoodsEntity entity, long rowId) {
		entity.setGoodsId(rowId);
		return rowId;
	}

	@Override
	public final Long getKey(GoodsEntity entity) {
		return entity != null ? entity.getGoodsId() : null;
	}

	/**
	 * An entity with a null id counts as having no key.
	 */
	@Override
	public final boolean hasKey(GoodsEntity entity) {
		return entity.getGoodsId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
}
