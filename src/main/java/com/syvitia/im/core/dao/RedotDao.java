/*
 * Maps Redot entities to a REDOT table keyed by REDOT_ID, which is declared INTEGER PRIMARY KEY
 * and so serves as SQLite's row id. When an entity is inserted, updateKeyAfterInsert copies the
 * row id SQLite assigned into its redotId, so an entity saved with no id comes back with one.
 * readEntity reads columns by position 0 to 4, and both bindValues overloads bind parameters 1 to
 * 5 in the same order. getKey, hasKey and readKey all work with redotId.
 */
package com.syvitia.im.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.Redot;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "REDOT".
 */
public class RedotDao extends org.greenrobot.greendao.AbstractDao {

    public static String TABLENAME = "REDOT";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "_id", false, "_ID");
        public final static Property RedotId = new Property(1, Long.class, "redotId", true, "REDOT_ID");
        public final static Property ParentId = new Property(2, Long.class, "parentId", false, "PARENT_ID");
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
        public final static Property Reserve = new Property(4, String.class, "reserve", false, "RESERVE");
    }


    /**
     * Takes a DaoSessionSys, not a DaoSession, and passes it to the base class.
     */
    public RedotDao(DaoConfig config, DaoSessionSys daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String tablename = RedotDao.TABLENAME;
        if (!TextUtils.isEmpty(tablename)) {
            RedotDao.TABLENAME = tablename;
        }
        // Because REDOT_ID is INTEGER PRIMARY KEY, inserting it as NULL lets SQLite choose the
        // value, usually one more than the largest existing id; after rows 1 to 7, the new row
        // gets 8.
        String sql = "CREATE TABLE IF NOT EXISTS \"" + tablename + "\" (" + //
                "\"_ID\" INTEGER," + // 0: id
                "\"REDOT_ID\" INTEGER PRIMARY KEY ," + // 1: redotId
                "\"PARENT_ID\" INTEGER," + // 2: parentId
                "\"STATUS\" INTEGER," + // 3: status
                "\"RESERVE\" TEXT" + // 4: reserve
                ");";
        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }
    }

    /** Reads an entity from the current cursor row. */
    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps an SQL NULL as null. Status is read with getInt to match the
        // Integer field.
        Redot entity = new Redot( //
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getLong(1), // redotId
            cursor.isNull(2) ? null : cursor.getLong(2), // parentId
            cursor.isNull(3) ? null : cursor.getInt(3), // status
            cursor.isNull(4) ? null : cursor.getString(4) // reserve
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, Object object, int offset) {
        // Fills the given entity in place. The cast throws ClassCastException for any other type.
        Redot entity = (Redot) object;
        entity.set_id(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setRedotId(cursor.isNull(1) ? null : cursor.getLong(1));
        entity.setParentId(cursor.isNull(2) ? null : cursor.getLong(2));
        entity.setStatus(cursor.isNull(3) ? null : cursor.getInt(3));
        entity.setReserve(cursor.isNull(4) ? null : cursor.getString(4));
     }

    /** @inheritdoc */
    @Override
    public final boolean hasKey(Object object) {
        // An entity with a null redotId has no key yet, which is the case before its first insert.
        return ((Redot) object).getRedotId() != null;
    }

    /** @inheritdoc */
    @Override
    public final Object updateKeyAfterInsert(Object object, long rowId) {
        ((Redot) object).setRedotId(rowId);
        // Before this return, rowId is written into redotId. Since REDOT_ID is the row-id column,
        // this is the value SQLite stored, and the entity and row now share one key.
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public final Object readKey(Cursor cursor, int offset) {
        // Column 1 is REDOT_ID, matching the RedotId ordinal.
        return cursor.isNull(1) ? null : cursor.getLong(1);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object object) {
        Redot entity = (Redot) object;
        if (stmt != null && entity != null) {
            // Null fields are skipped, so clearing first turns them into SQL NULL instead of
            // values left from a previous entity.
            stmt.clearBindings();
 
             Long id = entity.get_id();
             if (id != null) {
                stmt.bindLong(1, id);
            }
 
             Long redotId = entity.getRedotId();
             if (redotId != null) {
                // A null redotId leaves parameter 2 unbound, so the insert gets a SQLite-chosen id
                // that updateKeyAfterInsert then copies back.
                stmt.bindLong(2, redotId);
            }
 
             Long parentId = entity.getParentId();
             if (parentId != null) {
                stmt.bindLong(3, parentId);
            }
 
             Integer status = entity.getStatus();
             if (status != null) {
                // The Integer status is widened to long for bindLong; the INTEGER column holds it
                // unchanged.
                stmt.bindLong(4, status);
            }
 
             String reserve = entity.getReserve();
             if (reserve != null) {
                stmt.bindString(5, reserve);
            }
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Object object) {
        Redot entity = (Redot) object;
        if (stmt != null && entity != null) {
            // Same bindings as the SQLiteStatement overload through greenDAO's DatabaseStatement.
            // Both overloads must keep matching indexes.
            stmt.clearBindings();
 
             Long id = entity.get_id();
             if (id != null) {
                stmt.bindLong(1, id);
            }
 
             Long redotId = entity.getRedotId();
             if (redotId != null) {
                stmt.bindLong(2, redotId);
            }
 
             Long parentId = entity.getParentId();
             if (parentId != null) {
                stmt.bindLong(3, parentId);
            }
 
             Integer status = entity.getStatus();
             if (status != null) {
                stmt.bindLong(4, status);
            }
 
             String reserve = entity.getReserve();
             if (reserve != null) {
                stmt.bindString(5, reserve);
            }
        }
    }

    /** @inheritdoc */
    @Override
    public final Object getKey(Object object) {
        Redot entity = (Redot) object;
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getRedotId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True allows greenDAO to update rows in this table, matched by REDOT_ID.
        return true;
    }
}
