/*
 * Maps RecentMsgHistoryKey objects to rows of a four-column SQLite table for greenDAO. The two
 * bindValues overloads write an entity's fields into a prepared statement, the readEntity and
 * readKey methods rebuild an entity from a cursor, and createTable issues the matching CREATE
 * TABLE. All of them rely on one fixed column order: id, userName, iUid and iBeginSeq sit at
 * cursor columns 0 to 3 and at statement parameters 1 to 4, matching the ordinals in Properties.
 * After an insert, updateKeyAfterInsert stores the new row id back on the entity.
 */
package com.syvitia.app.bundle.chat.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.app.bundle.chat.core.dao.model.RecentMsgHistoryKey;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class RecentMsgHistoryKeyDao extends org.greenrobot.greendao.AbstractDao {

	public static String TABLENAME = "RECENT_MSG_HISTORY_KEY";

	/**
	 * Statement parameters are 1-based, so each field's parameter is its Properties ordinal plus
	 * one. A null field is skipped, and because clearBindings ran first, that parameter stays NULL
	 * instead of keeping an earlier value. A null statement or entity returns without binding
	 * anything.
	 */
	@Override
	public final void bindValues(SQLiteStatement stmt, Object entity) {
		RecentMsgHistoryKey item = (RecentMsgHistoryKey) entity;

		if (stmt == null || item == null) {
			return;
		}

		stmt.clearBindings();

		Long id = item.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}

		String userName = item.getUserName();
		if (userName != null) {
			stmt.bindString(2, userName);
		}

		Long iUid = item.getIUid();
		if (iUid != null) {
			stmt.bindLong(3, iUid);
		}

		Long iBeginSeq = item.getIBeginSeq();
		if (iBeginSeq != null) {
			stmt.bindLong(4, iBeginSeq);
		}
	}

	/**
	 * Does the same binding as the SQLiteStatement overload, but through greenDAO's statement
	 * wrapper. Both overloads must use the same parameter order.
	 */
	@Override
	public final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Object entity) {
		RecentMsgHistoryKey item = (RecentMsgHistoryKey) entity;

		if (stmt == null || item == null) {
			return;
		}

		stmt.clearBindings();

		Long id = item.getId();
		if (id != null) {
			stmt.bindLong(1, id);// cursor index = 0
		}

		String userName = item.getUserName();
		if (userName != null) {
			stmt.bindString(2, userName);
		}

		Long iUid = item.getIUid();
		if (iUid != null) {
			stmt.bindLong(3, iUid);
		}

		Long iBeginSeq = item.getIBeginSeq();
		if (iBeginSeq != null) {
			stmt.bindLong(4, iBeginSeq);
		}
	}

	/**
	 * Returns the _id as a boxed Long, or null when that column is NULL.
	 */
	@Override
	public final Object readKey(Cursor cursor, int columnOffset) {
		// the key is always read from column 0, the offset is not applied
		return !cursor.isNull(0) ? cursor.getLong(0) : null;
	}

	/**
	 * Fills an existing entity in place and overwrites every field, id included. A NULL column
	 * becomes a null field rather than 0.
	 */
	@Override
	public final void readEntity(Cursor cursor, Object entity, int offset) {
		RecentMsgHistoryKey item = (RecentMsgHistoryKey) entity;

		// columns are read from index 0, the offset is not applied
		boolean flag = cursor.isNull(0);
		Long id = flag ? null : Long.valueOf(cursor.getLong(0));
		item.setId(id);

		flag = cursor.isNull(1);
		String userName = flag ? null : cursor.getString(1);
		item.setUserName(userName);

		flag = cursor.isNull(2);
		Long iUid = flag ? null : Long.valueOf(cursor.getLong(2));
		item.setIUid(iUid);

		flag = cursor.isNull(3);
		Long iBeginSeq = flag ? null : Long.valueOf(cursor.getLong(3));
		item.setIBeginSeq(iBeginSeq);
	}

	/**
	 * Builds a new entity through the four-argument constructor. The arguments are passed in
	 * column order: id, userName, iUid, iBeginSeq.
	 */
	@Override
	public final Object readEntity(Cursor cursor, int offset) {
		Long id = null;
		String userName = null;
		Long iUid = null;
		Long iBeginSeq = null;
		// columns are read from index 0, the offset is not applied
		boolean flag = cursor.isNull(0);
		id = flag ? null : Long.valueOf(cursor.getLong(0));

		flag = cursor.isNull(1);
		userName = flag ? null : cursor.getString(1);

		flag = cursor.isNull(2);
		iUid = flag ? null : Long.valueOf(cursor.getLong(2));

		flag = cursor.isNull(3);
		iBeginSeq = flag ? null : Long.valueOf(cursor.getLong(3));

		RecentMsgHistoryKey item = new RecentMsgHistoryKey(id, userName, iUid, iBeginSeq);

		return item;
	}

	/**
	 * Because _id is declared INTEGER PRIMARY KEY, SQLite's rowId is the same value as _id.
	 * Setting it makes the entity's key match its stored row, and it is returned boxed as a Long.
	 */
	@Override
	public final Object updateKeyAfterInsert(Object entity, long rowId) {
		((RecentMsgHistoryKey) entity).setId(rowId);
		return rowId;
	}

	@Override
	public final Object getKey(Object entity) {
		RecentMsgHistoryKey item = (RecentMsgHistoryKey) entity;

		if (item != null) {
			return item.getId();
		} else {
			return null;
		}
	}

	/**
	 * A null id means the entity has no row yet. Unlike getKey, there is no null check on the
	 * entity itself.
	 */
	@Override
	public final boolean hasKey(Object entity) {
		return ((RecentMsgHistoryKey) entity).getId() != null;
	}

	public RecentMsgHistoryKeyDao(DaoConfig config, ChatDaoSession chatDaoSession) {
		super(config, chatDaoSession);
	}

	/**
	 * 创建一张表
	 */
	public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
		String tableName = TABLENAME;
		if (!TextUtils.isEmpty(tableName)) {
			TABLENAME = tableName;
		}

		// With the default name this builds: CREATE TABLE IF NOT EXISTS "RECENT_MSG_HISTORY_KEY"
		// ("_id" INTEGER PRIMARY KEY AUTOINCREMENT ,"USER_NAME" TEXT,"I_UID" INTEGER,"I_BEGIN_SEQ"
		// INTEGER); The column order must match the Properties ordinals.
		StringBuilder createSb = new StringBuilder();
		createSb.append("CREATE TABLE");

		// IF NOT EXISTS is always used, whatever ifNotExists says
		createSb.append(" IF NOT EXISTS");

		createSb.append(" \"");
		createSb.append(tableName);
		createSb.append("\" (");

		// idProperty
		createSb.append("\"").append("_id").append("\"").append(" ").append("INTEGER").append(" PRIMARY KEY").append(" ").append("AUTOINCREMENT").append(" ").append(",");

		// userNameProperty
		createSb.append("\"").append("USER_NAME").append("\"").append(" ").append("TEXT").append(",");

		// iUidProperty
		createSb.append("\"").append("I_UID").append("\"").append(" ").append("INTEGER").append(",");

		// iBeginSeqProperty
		createSb.append("\"").append("I_BEGIN_SEQ").append("\"").append(" ").append("INTEGER");

		createSb.append(");");

		String sql = createSb.toString();
		// The built string is never empty, so execSQL always runs, and any SQL error it raises
		// reaches the caller.
		if (!TextUtils.isEmpty(sql)) {
			db.execSQL(sql);
		}
	}

	/**
	 * Column metadata for greenDAO: ordinal, Java type, field name, primary-key flag and column
	 * name. Each ordinal equals the cursor column that readEntity reads.
	 */
	public static class Properties {

		public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");

		public static final Property userNameProperty = new Property(1, String.class, "userName", false, "USER_NAME");

		public static final Property iUidProperty = new Property(2, Long.class, "iUid", false, "I_UID");

		public static final Property iBeginSeqProperty = new Property(3, Long.class, "iBeginSeq", false, "I_BEGIN_SEQ");
	}


    /**
     * Returning true marks entities of this type as updatable in place, which the three-argument
     * readEntity supports.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
