/*
 * Maps RedotRead entities to and from a SQLite table through greenDAO, keyed by the text REDOT_ID
 * column. createTable builds the table from getCreateTableSql and then adds a unique index over
 * REDOT_ID and LABEL. On write, greenDAO passes each statement to bindValues, which fills slots 1
 * to 6 in the order of Properties. On read, readEntity and readKey take values from cursor columns
 * 0 to 5 in that same order. The static TABLENAME is read both for the table and for the index
 * name.
 */
package com.syvitia.im.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.RedotRead;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REDOT_READ".
 */
public class RedotReadDao extends org.greenrobot.greendao.AbstractDao<RedotRead, String> {

    /**
     * Public and not final, so other code can reassign it; createTable reads it at call time.
     */
    public static String TABLENAME = "REDOT_READ";

    /**
     * Properties of entity RedotRead.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _ID is a plain nullable INTEGER here, not the rowid alias, because the primary key is
         * REDOT_ID.
         */
        public final static Property Id = new Property(0, Long.class, "_id", false, "_ID");
        public final static Property RedotId = new Property(1, String.class, "redotId", true, "REDOT_ID");
        public final static Property Label = new Property(2, String.class, "label", false, "LABEL");
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
        public final static Property Timestamp = new Property(4, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Reserve = new Property(5, String.class, "reserve", false, "RESERVE");
    }


    public RedotReadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        
        String TABLENAMES = TABLENAME;
        if (!TextUtils.isEmpty(TABLENAMES)) {
            TABLENAME = TABLENAMES;
        }
        // Both this statement and the index below carry IF NOT EXISTS, so calling createTable
        // again on an existing database changes nothing.
        String sql = getCreateTableSql(true, TABLENAMES);
        if (!TextUtils.isEmpty(sql))
            db.execSQL(sql);
        // CREATE UNIQUE INDEX
        sql = "CREATE UNIQUE INDEX IF NOT EXISTS " + "[IDX_REDOT_READ_REDOT_ID_LABEL_" + TABLENAME
                + "] ON " + "[" + TABLENAMES + "]" + " (\"REDOT_ID\",\"LABEL\");";
        // With the default name the index is IDX_REDOT_READ_REDOT_ID_LABEL_REDOT_READ. A second
        // row with the same REDOT_ID and LABEL pair is rejected.
        if (!TextUtils.isEmpty(sql))
            db.execSQL(sql);
    }
    
    // The table is always created with IF NOT EXISTS, whatever ifNotExists says.
    public static String getCreateTableSql(boolean ifNotExists, String tableName) {
        return "CREATE TABLE IF NOT EXISTS \"" + tableName + "\" (" + //
                "\"_ID\" INTEGER," + // 0: id
                "\"REDOT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 1: redotId
                "\"LABEL\" TEXT," + // 2: label
                "\"STATUS\" INTEGER," + // 3: status
                "\"TIMESTAMP\" INTEGER," + // 4: timestamp
                "\"RESERVE\" TEXT);";//5: reserve
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, RedotRead entity) {
        if (stmt == null || entity == null) {
            return;
        }
        // The statement is reused, so clearing keeps a field that is null now from keeping the
        // previous entity's value. A slot left unbound is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String redotId = entity.getRedotId();
        if (redotId != null) {
            // Statement slots count from 1 while Properties count from 0. For example, redotId
            // "r1" with a null label puts 'r1' in slot 2 and leaves slot 3 NULL.
            stmt.bindString(2, redotId);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(3, label);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer is widened to long for binding, and readEntity narrows it back with
            // getInt.
            stmt.bindLong(4, status);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(5, timestamp);
        }
 
        String reserve = entity.getReserve();
        if (reserve != null) {
            stmt.bindString(6, reserve);
        }
    }
    
    @Override
    public final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, RedotRead entity) {
        // Binds exactly as the SQLiteStatement overload above does; both must keep the same slot
        // order as the table.
        if (stmt == null || entity == null) {
            return;
        }
        stmt.clearBindings();
 
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String redotId = entity.getRedotId();
        if (redotId != null) {
            stmt.bindString(2, redotId);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(3, label);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(5, timestamp);
        }
 
        String reserve = entity.getReserve();
        if (reserve != null) {
            stmt.bindString(6, reserve);
        }
    }

    @Override
    public final String readKey(Cursor cursor, int offset) {
        // Reads the key from fixed column 1 (REDOT_ID). The offset is not added to it.
        return cursor.isNull(1) ? null : cursor.getString(1);
    }

    /** @inheritdoc */
    @Override
    public final RedotRead readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull, so a SQL NULL becomes a Java null instead of a
        // default primitive value.
        RedotRead entity = new RedotRead( //
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getString(1), // redotId
            cursor.isNull(2) ? null : cursor.getString(2), // label
            cursor.isNull(3) ? null : cursor.getInt(3), // status
            cursor.isNull(4) ? null : cursor.getLong(4), // timestamp
            cursor.isNull(5) ? null : cursor.getString(5) // reserve
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, RedotRead entity, int offset) {
        entity.set_id(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setRedotId(cursor.isNull(1) ? null : cursor.getString(1));
        entity.setLabel(cursor.isNull(2) ? null : cursor.getString(2));
        entity.setStatus(cursor.isNull(3) ? null : cursor.getInt(3));
        entity.setTimestamp(cursor.isNull(4) ? null : cursor.getLong(4));
        entity.setReserve(cursor.isNull(5) ? null : cursor.getString(5));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(RedotRead entity, long rowId) {
        // rowId is not used, because the key is the redotId the caller already set.
        return entity.getRedotId();
    }
    
    /** @inheritdoc */
    @Override
    public final String getKey(RedotRead entity) {
        if(entity != null) {
            return entity.getRedotId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public final boolean hasKey(RedotRead entity) {
        // An entity with a null redotId counts as having no key.
        return entity.getRedotId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
