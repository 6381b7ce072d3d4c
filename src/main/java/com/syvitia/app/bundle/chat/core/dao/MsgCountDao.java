/*
 * Maps MsgCount entities to rows of the MSG_COUNT SQLite table for greenDAO. createTable builds
 * the table and a unique index on USER_NAME. The bindValues overloads write an entity's seven
 * fields into statement parameters 1 to 7, and the readEntity overloads and readKey read them back
 * from cursor columns 0 to 6. Each step addresses columns by position, so the order in Properties,
 * the CREATE TABLE text, the bind parameter numbers and the cursor indexes must stay aligned. The
 * long id is the row key: it is filled in after insert and read by getKey and hasKey.
 */
package com.syvitia.app.bundle.chat.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.app.bundle.chat.core.dao.model.MsgCount;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MSG_COUNT".
 */
public class MsgCountDao extends AbstractDao<MsgCount, Long> {

    /**
     * Non-final and read on every createTable call, so the table name and the index name both
     * follow its current value.
     */
    public static String TABLENAME = "MSG_COUNT";

    /**
     * Properties of entity MsgCount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its column position, and only Id is flagged as the primary
         * key; it maps to _id, which the INTEGER PRIMARY KEY declaration makes an alias of
         * SQLite's rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Category = new Property(1, String.class, "category", false, "CATEGORY");
        public final static Property UserName = new Property(2, Integer.class, "userName", false, "USER_NAME");
        public final static Property BeginMsgId = new Property(3, Integer.class, "beginMsgId", false, "BEGIN_MSG_ID");
        public final static Property EndMsgId = new Property(4, Integer.class, "endMsgId", false, "END_MSG_ID");
        public final static Property MsgCount = new Property(5, Integer.class, "msgCount", false, "MSG_COUNT");
        public final static Property Status = new Property(6, Integer.class, "status", false, "STATUS");
    }


    public MsgCountDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // the table and its index are always created only when missing; the flag is not consulted
        String constraint = "IF NOT EXISTS";

        if (!TextUtils.isEmpty(TABLENAME)) {
            TABLENAME = TABLENAME;
        }

        // The column list follows Properties order, and AUTOINCREMENT keeps SQLite from reusing
        // the ids of deleted rows.
        String sql = "CREATE TABLE " + constraint + " \"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CATEGORY\" TEXT," + // 1: category
                "\"USER_NAME\" INTEGER," + // 2: userName
                "\"BEGIN_MSG_ID\" INTEGER," + // 3: beginMsgId
                "\"END_MSG_ID\" INTEGER," + // 4: endMsgId
                "\"MSG_COUNT\" INTEGER," + // 5: msgCount
                "\"STATUS\" INTEGER);"; // 6: status

        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }

        // USER_NAME is unique, so inserting a second row with the same value fails, while SQLite
        // still lets several rows hold NULL there; with the default table name the index is called
        // IDX_MSG_COUNT_USER_NAME_MSG_COUNT.
        String uniqueSql = "CREATE UNIQUE INDEX " + constraint + " [IDX_MSG_COUNT_USER_NAME_" + TABLENAME + "] ON [" + TABLENAME + "]"
                + " (\"USER_NAME\");";

        if (!TextUtils.isEmpty(uniqueSql)) {
            db.execSQL(uniqueSql);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, MsgCount entity) {
        if (null == stmt || null == entity) {
            return;
        }

        // Clearing first makes a null field go in as NULL instead of a value left from an earlier
        // entity on a reused statement. For example, an entity with a null id and category "news"
        // binds only parameter 2, so parameter 1 stays NULL and SQLite assigns the next id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(2, category);
        }

        Integer userName = entity.getUserName();
        if (userName != null) {
            stmt.bindLong(3, userName);
        }

        Integer beginMsgId = entity.getBeginMsgId();
        if (beginMsgId != null) {
            stmt.bindLong(4, beginMsgId);
        }

        Integer endMsgId = entity.getEndMsgId();
        if (endMsgId != null) {
            stmt.bindLong(5, endMsgId);
        }

        Integer msgCount = entity.getMsgCount();
        if (msgCount != null) {
            stmt.bindLong(6, msgCount);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, MsgCount entity) {
        if (null == stmt || null == entity) {
            return;
        }

        // Same binding as the SQLiteStatement overload, done through greenDAO's statement wrapper;
        // the two must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(2, category);
        }

        Integer userName = entity.getUserName();
        if (userName != null) {
            stmt.bindLong(3, userName);
        }

        Integer beginMsgId = entity.getBeginMsgId();
        if (beginMsgId != null) {
            stmt.bindLong(4, beginMsgId);
        }

        Integer endMsgId = entity.getEndMsgId();
        if (endMsgId != null) {
            stmt.bindLong(5, endMsgId);
        }

        Integer msgCount = entity.getMsgCount();
        if (msgCount != null) {
            stmt.bindLong(6, msgCount);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }
    }

    @Override
    public final Long getKey(MsgCount entity) {
        // Null-safe and returns null for a null entity, whereas hasKey dereferences the entity and
        // needs a non-null one.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public final boolean hasKey(MsgCount entity) {
        return entity.getId() != null;
    }

    @Override
    public final Long updateKeyAfterInsert(MsgCount entity, long rowId) {
        // Because _id aliases the rowid, the rowId SQLite reports is the new primary key, so it is
        // written into the entity and returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public final MsgCount readEntity(Cursor cursor, int offset) {
        // Columns are read by fixed index 0 to 6 rather than from offset, so the cursor must list
        // them in Properties order starting at index 0; a NULL column becomes a null field instead
        // of 0.
        MsgCount countEntity = new MsgCount(
                cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)), // id
                cursor.isNull(1) ? null : cursor.getString(1), // category
                cursor.isNull(2) ? null : Integer.valueOf(cursor.getInt(2)), // userName
                cursor.isNull(3) ? null : Integer.valueOf(cursor.getInt(3)), // beginMsgId
                cursor.isNull(4) ? null : Integer.valueOf(cursor.getInt(4)), // endMsgId
                cursor.isNull(5) ? null : Integer.valueOf(cursor.getInt(5)), // msgCount
                cursor.isNull(6) ? null : Integer.valueOf(cursor.getInt(6))  // status
        );
        return countEntity;
    }

    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, MsgCount entity, int offset) {
        // Refills an existing instance field by field with the same index and NULL rules as the
        // constructing form.
        entity.setId(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
        entity.setCategory(cursor.isNull(1) ? null : cursor.getString(1));
        entity.setUserName(cursor.isNull(2) ? null : Integer.valueOf(cursor.getInt(2)));
        entity.setBeginMsgId(cursor.isNull(3) ? null : Integer.valueOf(cursor.getInt(3)));
        entity.setEndMsgId(cursor.isNull(4) ? null : Integer.valueOf(cursor.getInt(4)));
        entity.setMsgCount(cursor.isNull(5) ? null : Integer.valueOf(cursor.getInt(5)));
        entity.setStatus(cursor.isNull(6) ? null : Integer.valueOf(cursor.getInt(6)));
     }

    /** @inheritdoc */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // The key is column 0, the _id value, or null when that column is NULL.
        return cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
    }


    /**
     * Returning true lets the base DAO update and refresh existing rows by key.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
