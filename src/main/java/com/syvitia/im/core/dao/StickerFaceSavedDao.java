/*
 * Persists saved sticker faces in STICKER_FACE_SAVED through greenDAO, keyed by the FACE_PATH
 * string rather than by a number. bindValues writes _ID, FACE_PATH, IS_ADD_TO_STICKER, ADD_TIME
 * and SINGLE_FRAME_PATH into statement positions 1–5, and the readEntity methods read cursor
 * columns 0–4 in that order. readKey, getKey and hasKey all work on the path. The boolean flag is
 * stored as 1 or 0 and turned back into a Boolean on reading.
 */
package com.syvitia.im.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.StickerFaceSaved;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STICKER_FACE_SAVED".
*/
public class StickerFaceSavedDao extends AbstractDao<StickerFaceSaved, String> {

    public static String TABLENAME = "STICKER_FACE_SAVED";

    /**
     * Properties of entity StickerFaceSaved.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only FacePath is flagged as primary key; _ID is a plain INTEGER column without
         * autoincrement, so it holds whatever value the entity carries.
         */
        public final static Property Id = new Property(0, Long.class, "_id", false, "_ID");
        public final static Property FacePath = new Property(1, String.class, "facePath", true, "FACE_PATH");
        public final static Property IsAddToSticker = new Property(2, Boolean.class, "isAddToSticker", false, "IS_ADD_TO_STICKER");
        public final static Property AddTime = new Property(3, Long.class, "addTime", false, "ADD_TIME");
        public final static Property SingleFramePath = new Property(4, String.class, "singleFramePath", false, "SINGLE_FRAME_PATH");
    }


    public StickerFaceSavedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table; always uses IF NOT EXISTS, whatever ifNotExists says. */
    public static void createTable(Database db, boolean ifNotExists) {
        String sql = null;
        if (!TextUtils.isEmpty(TABLENAME)) {
            TABLENAME = TABLENAME;
        }
        // FACE_PATH is TEXT PRIMARY KEY NOT NULL, so each path appears at most once, and an entity
        // with a null path cannot be inserted.
        sql = "CREATE TABLE IF NOT EXISTS \"" + TABLENAME + "\" (" +
                "\"_ID\" INTEGER," + // 0: id
                "\"FACE_PATH\" TEXT PRIMARY KEY NOT NULL ," + // 1: facePath
                "\"IS_ADD_TO_STICKER\" INTEGER," + // 2: isAddToSticker
                "\"ADD_TIME\" INTEGER," + // 3: addTime
                "\"SINGLE_FRAME_PATH\" TEXT);"; // 4: singleFramePath
        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }
        // A non-unique index on ADD_TIME serves queries that filter or order by add time. Its name
        // ends with the table name, giving IDX_STICKER_FACE_SAVED_ADD_TIME_STICKER_FACE_SAVED.
        sql = "CREATE INDEX IF NOT EXISTS [IDX_STICKER_FACE_SAVED_ADD_TIME_"+ TABLENAME + "] "
                + "ON [" + TABLENAME + "] (\"ADD_TIME\");";
        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, StickerFaceSaved entity) {
        if (stmt != null && entity != null) {
            // Clearing first leaves every null field bound as NULL; a null facePath then hits the
            // NOT NULL constraint on insert.
            stmt.clearBindings();
 
            Long id = entity.get_id();
            if (id != null) {
                stmt.bindLong(1, id);
            }
 
            String facePath = entity.getFacePath();
            if (facePath != null) {
                stmt.bindString(2, facePath);
            }
 
            Boolean isAddToSticker = entity.getIsAddToSticker();
            if (isAddToSticker != null) {
                // The Boolean is stored as 1 for true and 0 for false; a null leaves the column
                // NULL.
                stmt.bindLong(3, isAddToSticker ? 1L: 0L);
            }
 
            Long addTime = entity.getAddTime();
            if (addTime != null) {
                stmt.bindLong(4, addTime);
            }
 
            String singleFramePath = entity.getSingleFramePath();
            if (singleFramePath != null) {
                stmt.bindString(5, singleFramePath);
            }
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for SQLiteStatement, including the 1/0 encoding at
     * position 3.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, StickerFaceSaved entity) {
        if (stmt != null && entity != null) {
            stmt.clearBindings();
 
            Long id = entity.get_id();
            if (id != null) {
                stmt.bindLong(1, id);
            }
 
            String facePath = entity.getFacePath();
            if (facePath != null) {
                stmt.bindString(2, facePath);
            }
 
            Boolean isAddToSticker = entity.getIsAddToSticker();
            if (isAddToSticker != null) {
                stmt.bindLong(3, isAddToSticker ? 1L: 0L);
            }
 
            Long addTime = entity.getAddTime();
            if (addTime != null) {
                stmt.bindLong(4, addTime);
            }
 
            String singleFramePath = entity.getSingleFramePath();
            if (singleFramePath != null) {
                stmt.bindString(5, singleFramePath);
            }
        }
    }

    @Override
    public final String readKey(Cursor cursor, int offset) {
        // The key comes from column 1 (FACE_PATH), not column 0, because the path is the primary
        // key.
        return cursor.isNull(1) ? null : cursor.getString(1);
    }    

    /** @inheritdoc */
    @Override
    public final StickerFaceSaved readEntity(Cursor cursor, int offset) {
        // IS_ADD_TO_STICKER is read as a short and compared with 0, so 1 becomes true, 0 becomes
        // false, and NULL stays null.
        StickerFaceSaved entity = new StickerFaceSaved(
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getString(1), // facePath
            cursor.isNull(2) ? null : cursor.getShort(2) != 0, // isAddToSticker
            cursor.isNull(3) ? null : cursor.getLong(3), // addTime
            cursor.isNull(4) ? null : cursor.getString(4) // singleFramePath
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, StickerFaceSaved entity, int offset) {
        entity.set_id(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setFacePath(cursor.isNull(1) ? null : cursor.getString(1));
        // Uses the same 0/1-to-Boolean conversion as the constructor version above.
        entity.setIsAddToSticker(cursor.isNull(2) ? null : cursor.getShort(2) != 0);
        entity.setAddTime(cursor.isNull(3) ? null : cursor.getLong(3));
        entity.setSingleFramePath(cursor.isNull(4) ? null : cursor.getString(4));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(StickerFaceSaved entity, long rowId) {
        // Ignores rowId, because the key is the path the entity already carries; nothing is
        // written back, and the path is returned as it is.
        return entity.getFacePath();
    }
    
    /** @inheritdoc */
    @Override
    public final String getKey(StickerFaceSaved entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getFacePath();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean hasKey(StickerFaceSaved entity) {
        // True when a path is set; the entity passed in must not be null.
        return entity.getFacePath() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
