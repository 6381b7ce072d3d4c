/*
 * Stores SyncKeyInfo records, kept unique by user and command id, in a SQLite table through
 * greenDAO. createTable builds the table and a unique index over USER_ID and CMD_ID. bindValues
 * writes an entity's five fields into statement parameters 1 to 5, and readEntity and readKey
 * rebuild entities and ids from cursor rows. All of these depend on one column order, the property
 * ordinal, with statement parameters one higher. The DAO is built with a DaoSessionSys rather than
 * the DaoSession that the sticker DAOs take.
 */
package com.syvitia.im.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.SyncKeyInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SYNC_KEY_INFO".
 */
public class SyncKeyInfoDao extends AbstractDao {

    /**
     * Public and not final; createTable reads it for both the table name and the index name.
     */
    public static String TABLENAME = "SYNC_KEY_INFO";

    /**
     * Properties of entity SyncKeyInfo.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 give the column layout shared by createTable, bindValues and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property CmdId = new Property(2, Integer.class, "cmdId", false, "CMD_ID");
        public final static Property CurrKey = new Property(3, Integer.class, "currKey", false, "CURR_KEY");
        public final static Property MaxKey = new Property(4, Integer.class, "maxKey", false, "MAX_KEY");
    }


    /**
     * Takes a DaoSessionSys, not a DaoSession, and passes it to AbstractDao unchanged.
     */
    public SyncKeyInfoDao(DaoConfig config, DaoSessionSys daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table and its index; both always use IF NOT EXISTS. */
    public static void createTable(Database db, boolean ifNotExists) {

        String tableName = TABLENAME;
        if (!TextUtils.isEmpty(tableName)) {
            TABLENAME = tableName;
        }
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so binding a null id lets SQLite choose a new
        // row id on insert.
        String stringStr = "CREATE TABLE IF NOT EXISTS \"" + tableName + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"CMD_ID\" INTEGER," + // 2: cmdId
                "\"CURR_KEY\" INTEGER," + // 3: currKey
                "\"MAX_KEY\" INTEGER" + // 4: maxKey
                ");";
        if (!TextUtils.isEmpty(stringStr)) {
            db.execSQL(stringStr);
        }
        // With the default table name this gives IDX_SYNC_KEY_INFO_USER_ID_CMD_ID_SYNC_KEY_INFO,
        // which ties the index name to this table's name.
        String indexNameUserId = "IDX_SYNC_KEY_INFO_USER_ID_CMD_ID_" + TABLENAME;
        // Composite unique index: a second row with the same USER_ID and CMD_ID, for example user
        // 7 with command 3 twice, is rejected with a constraint error, while pairs containing NULL
        // do not clash.
        stringStr = "CREATE UNIQUE INDEX IF NOT EXISTS [" + indexNameUserId + "] ON ["
                + TABLENAME + "] (" + "\"USER_ID\"," +
                "\"CMD_ID\"" +
                ");";
        if (!TextUtils.isEmpty(stringStr)) {
            db.execSQL(stringStr);
        }
    }

    /** Binds the entity's values to the statement. */
    private void bindValues(SQLiteStatement stmt, SyncKeyInfo entity) {
        if (stmt != null && entity != null) {
            // Needed because the statement is reused; any field left null below then reaches the
            // database as NULL instead of the previous entity's value.
            stmt.clearBindings();

            Long id = entity.getId();
            if (id != null) {
                stmt.bindLong(1, id);
            }

            Long userId = entity.getUserId();
            if (userId != null) {
                stmt.bindLong(2, userId);
            }

            Integer cmdId = entity.getCmdId();
            // Integer values are widened to long; together with userId this value must be unique
            // under the index.
            if (cmdId != null) {
                stmt.bindLong(3, cmdId);
            }

            Integer currKey = entity.getCurrKey();
            if (currKey != null) {
                stmt.bindLong(4, currKey);
            }

            Integer maxKey = entity.getMaxKey();
            if (maxKey != null) {
                stmt.bindLong(5, maxKey);
            }
        }
    }

    /** Binds the entity's values to the statement. */
    private void bindValues(DatabaseStatement stmt, SyncKeyInfo entity) {
        // Mirrors the SQLiteStatement overload parameter for parameter; a null stmt or entity
        // binds nothing.
        if (stmt != null && entity != null) {
            stmt.clearBindings();

            Long id = entity.getId();
            if (id != null) {
                stmt.bindLong(1, id);
            }

            Long userId = entity.getUserId();
            if (userId != null) {
                stmt.bindLong(2, userId);
            }

            Integer cmdId = entity.getCmdId();
            if (cmdId != null) {
                stmt.bindLong(3, cmdId);
            }

            Integer currKey = entity.getCurrKey();
            if (currKey != null) {
                stmt.bindLong(4, currKey);
            }

            Integer maxKey = entity.getMaxKey();
            if (maxKey != null) {
                stmt.bindLong(5, maxKey);
            }
        }
    }

    private Long getKey(SyncKeyInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    /** Reads the entity from the cursor's leading columns; the offset is not applied. */
    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the ordinal order id, userId, cmdId, currKey, maxKey; NULL
        // columns give null instead of 0.
        SyncKeyInfo entity = new SyncKeyInfo(
                cursor.isNull(0) ? null : cursor.getLong(0), // id
                cursor.isNull(1) ? null : cursor.getLong(1), // userId
                cursor.isNull(2) ? null : cursor.getInt(2), // cmdId
                cursor.isNull(3) ? null : cursor.getInt(3), // currKey
                cursor.isNull(4) ? null : cursor.getInt(4) // maxKey
        );
        return entity;
    }

    /** Fills the entity from the cursor's leading columns; the offset is not applied. */
    private void readEntity(Cursor cursor, SyncKeyInfo entity, int offset) {
        // Overwrites all five fields of the passed instance, including resetting a field to null
        // where its column is NULL.
        entity.setId(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setUserId(cursor.isNull(1) ? null : cursor.getLong(1));
        entity.setCmdId(cursor.isNull(2) ? null : cursor.getInt(2));
        entity.setCurrKey(cursor.isNull(3) ? null : cursor.getInt(3));
        entity.setMaxKey(cursor.isNull(4) ? null : cursor.getInt(4));
    }

    /** Reads the key from the cursor's first column; the offset is not applied. */
    @Override
    public final Object readKey(Cursor cursor, int offset) {
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }

    @Override
    public final Object getKey(Object entity) {
        return getKey((SyncKeyInfo) entity);
    }

    @Override
    public final boolean hasKey(Object entity) {
        // A null id means the record has not been inserted yet; the cast fails for any other type.
        return ((SyncKeyInfo) entity).getId() != null;
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((SyncKeyInfo) entity).setId(rowId);
        // The generated row id is already set on the entity; the return value is that id boxed as
        // the Long key.
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement statement, Object object) {
        bindValues(statement, (SyncKeyInfo) object);
    }

    @Override
    public final void bindValues(DatabaseStatement statement, Object object) {
        bindValues(statement, (SyncKeyInfo) object);
    }

    @Override
    public final void readEntity(Cursor cursor, Object object, int offset) {
        readEntity(cursor, (SyncKeyInfo) object, offset);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows an existing entity to be refreshed in place through the three-argument
        // readEntity.
        return true;
    }
}
