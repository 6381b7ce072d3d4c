/*
 * Persists sticker face records in STICKER_FACE through greenDAO: an autoincrement _id, a unique
 * FACE_ID, two icon strings and a name. Writes go through bindValues, which fills statement
 * positions 1–5 in Properties order. Reads go through readEntity and readKey, which use cursor
 * columns 0–4 in the same order. After an insert, updateKeyAfterInsert stores the SQLite row id in
 * the entity, and getKey and hasKey then report it.
 */
package com.syvitia.im.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.StickerFace;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STICKER_FACE".
*/
public class StickerFaceDao extends AbstractDao<StickerFace, Long> {

    public static String TABLENAME = "STICKER_FACE";

    /**
     * Properties of entity StickerFace.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * _id is the primary key; FACE_ID is a separate Long that the table makes unique.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FaceId = new Property(1, Long.class, "faceId", false, "FACE_ID");
        public final static Property IconChosen = new Property(2, String.class, "iconChosen", false, "ICON_CHOSEN");
        public final static Property IconUnChosen = new Property(3, String.class, "iconUnChosen", false, "ICON_UN_CHOSEN");
        public final static Property FaceName = new Property(4, String.class, "faceName", false, "FACE_NAME");
    }


    public StickerFaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table; always uses IF NOT EXISTS, whatever ifNotExists says. */
    public static void createTable(Database db, boolean ifNotExists) {
        String sql = null;
        if (!TextUtils.isEmpty(TABLENAME)) {
            TABLENAME = TABLENAME;
        }
        // FACE_ID UNIQUE means two faces with the same faceId cannot coexist, and a plain insert
        // of a duplicate fails with a constraint error. SQLite does not count NULL faceIds as
        // duplicates of each other.
        sql = "CREATE TABLE IF NOT EXISTS \"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FACE_ID\" INTEGER UNIQUE ," + // 1: faceId
                "\"ICON_CHOSEN\" TEXT," + // 2: iconChosen
                "\"ICON_UN_CHOSEN\" TEXT," + // 3: iconUnChosen
                "\"FACE_NAME\" TEXT);"; // 4: faceName
        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, StickerFace entity) {
        if (stmt != null && entity != null) {
            // Clearing first leaves every null field as SQL NULL; for example, a new face whose id
            // is null gets its _id assigned by SQLite.
            stmt.clearBindings();
 
            Long id = entity.getId();
            if (id != null) {
                stmt.bindLong(1, id);
            }
 
            Long faceId = entity.getFaceId();
            if (faceId != null) {
                stmt.bindLong(2, faceId);
            }
 
            String iconChosen = entity.getIconChosen();
            if (iconChosen != null) {
                stmt.bindString(3, iconChosen);
            }
 
            String iconUnChosen = entity.getIconUnChosen();
            if (iconUnChosen != null) {
                stmt.bindString(4, iconUnChosen);
            }
 
            String faceName = entity.getFaceName();
            if (faceName != null) {
                stmt.bindString(5, faceName);
            }
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for SQLiteStatement; keep positions 1–5 and their
     * types identical in both.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, StickerFace entity) {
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
 
            String iconChosen = entity.getIconChosen();
            if (iconChosen != null) {
                stmt.bindString(3, iconChosen);
            }
 
            String iconUnChosen = entity.getIconUnChosen();
            if (iconUnChosen != null) {
                stmt.bindString(4, iconUnChosen);
            }
 
            String faceName = entity.getFaceName();
            if (faceName != null) {
                stmt.bindString(5, faceName);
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
    public final StickerFace readEntity(Cursor cursor, int offset) {
        // Builds the entity from columns 0–4; each isNull check keeps a NULL column as null
        // instead of 0 or an empty value.
        StickerFace entity = new StickerFace(
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getLong(1), // faceId
            cursor.isNull(2) ? null : cursor.getString(2), // iconChosen
            cursor.isNull(3) ? null : cursor.getString(3), // iconUnChosen
            cursor.isNull(4) ? null : cursor.getString(4) // faceName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, StickerFace entity, int offset) {
        // Overwrites every field of an existing entity, including setting null where a column is
        // NULL.
        entity.setId(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setFaceId(cursor.isNull(1) ? null : cursor.getLong(1));
        entity.setIconChosen(cursor.isNull(2) ? null : cursor.getString(2));
        entity.setIconUnChosen(cursor.isNull(3) ? null : cursor.getString(3));
        entity.setFaceName(cursor.isNull(4) ? null : cursor.getString(4));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(StickerFace entity, long rowId) {
        // Adopts the row id as the key; for example, if the largest id used so far is 7, the
        // insert gets rowId 8 and the entity's id becomes 8.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public final Long getKey(StickerFace entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean hasKey(StickerFace entity) {
        // True once an id is set; the entity passed in must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
