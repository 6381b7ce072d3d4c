/*
 * Persists sticker face items in STICKER_FACE_ITEM through greenDAO. Each row holds an
 * autoincrement _id, a FACE_ID number, a unique FACE_ITEM string, a CONFIG string and an IS_LOCK
 * integer. bindValues writes these into statement positions 1–5, the readEntity methods and
 * readKey read cursor columns 0–4 in the same order, and updateKeyAfterInsert copies the new row
 * id into the entity for getKey and hasKey. FACE_ID has no constraint here, so many items can
 * share one faceId.
 */
package com.syvitia.im.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.StickerFaceItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STICKER_FACE_ITEM".
*/
public class StickerFaceItemDao extends AbstractDao<StickerFaceItem, Long> {

    public static String TABLENAME = "STICKER_FACE_ITEM";

    /**
     * Properties of entity StickerFaceItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FaceId = new Property(1, Long.class, "faceId", false, "FACE_ID");
        public final static Property FaceItem = new Property(2, String.class, "faceItem", false, "FACE_ITEM");
        public final static Property Config = new Property(3, String.class, "config", false, "CONFIG");
        /**
         * IS_LOCK is an Integer property stored in an INTEGER column; it is written with bindLong
         * and read back with getInt.
         */
        public final static Property IsLock = new Property(4, Integer.class, "isLock", false, "IS_LOCK");
    }


    public StickerFaceItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table; always uses IF NOT EXISTS, whatever ifNotExists says. */
    public static void createTable(Database db, boolean ifNotExists) {
        String sql = null;
        if (!TextUtils.isEmpty(TABLENAME)) {
            TABLENAME = TABLENAME;
        }
        // Uniqueness sits on FACE_ITEM rather than FACE_ID, so inserting a second row with an
        // existing faceItem string fails, while several rows may share a faceId.
        sql = "CREATE TABLE IF NOT EXISTS \"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FACE_ID\" INTEGER," + // 1: faceId
                "\"FACE_ITEM\" TEXT UNIQUE ," + // 2: faceItem
                "\"CONFIG\" TEXT," + // 3: config
                "\"IS_LOCK\" INTEGER);"; // 4: isLock
        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, StickerFaceItem entity) {
        if (stmt != null && entity != null) {
            // Clearing first stops values from an earlier entity staying bound; a null id then
            // lets SQLite assign the next _id.
            stmt.clearBindings();
 
            Long id = entity.getId();
            if (id != null) {
                stmt.bindLong(1, id);
            }
 
            Long faceId = entity.getFaceId();
            if (faceId != null) {
                stmt.bindLong(2, faceId);
            }
 
            String faceItem = entity.getFaceItem();
            if (faceItem != null) {
                stmt.bindString(3, faceItem);
            }
 
            String config = entity.getConfig();
            if (config != null) {
                stmt.bindString(4, config);
            }
 
            Integer isLock = entity.getIsLock();
            if (isLock != null) {
                // The Integer is widened to long for binding, and values read back with getInt fit
                // because they started as int.
                stmt.bindLong(5, isLock);
            }
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for SQLiteStatement; positions 1–5 and the widening
     * of isLock must match it.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, StickerFaceItem entity) {
        if (stmt != null && entity != null) {
            stmt.clearBindings();
 
            Long id = entity.getId();
            if (id != null) {
                stmt.bindLong(1, id);
            }
 
            Long faceId = entity.getFaceId();
            if (faceId != null) {
                stmt.bindLong(2, faceId);
            }
 
            String faceItem = entity.getFaceItem();
            if (faceItem != null) {
                stmt.bindString(3, faceItem);
            }
 
            String config = entity.getConfig();
            if (config != null) {
                stmt.bindString(4, config);
            }
 
            Integer isLock = entity.getIsLock();
            if (isLock != null) {
                stmt.bindLong(5, isLock);
            }
        }
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // The primary key comes from column 0 and is null when that column is NULL.
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }    

    /** @inheritdoc */
    @Override
    public final StickerFaceItem readEntity(Cursor cursor, int offset) {
        // NULL columns stay null, and IS_LOCK comes back through getInt to match its Integer type.
        StickerFaceItem entity = new StickerFaceItem(
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getLong(1), // faceId
            cursor.isNull(2) ? null : cursor.getString(2), // faceItem
            cursor.isNull(3) ? null : cursor.getString(3), // config
            cursor.isNull(4) ? null : cursor.getInt(4) // isLock
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, StickerFaceItem entity, int offset) {
        // Overwrites all five fields of the given entity, setting null wherever a column is NULL.
        entity.setId(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setFaceId(cursor.isNull(1) ? null : cursor.getLong(1));
        entity.setFaceItem(cursor.isNull(2) ? null : cursor.getString(2));
        entity.setConfig(cursor.isNull(3) ? null : cursor.getString(3));
        entity.setIsLock(cursor.isNull(4) ? null : cursor.getInt(4));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(StickerFaceItem entity, long rowId) {
        // Stores the row id as the entity's key; for example, rowId 42 sets the id to 42 and
        // returns 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public final Long getKey(StickerFaceItem entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean hasKey(StickerFaceItem entity) {
        // True once an id is present; the entity passed in must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
