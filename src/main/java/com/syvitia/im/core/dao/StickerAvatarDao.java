/*
 * Persists StickerAvatar rows, each an autoincrement id plus an avatar path, in the STICKER_AVATAR
 * table through greenDAO. bindValues writes the two fields into statement positions 1 and 2, and
 * readEntity and readKey read them from cursor columns 0 and 1. After an insert,
 * updateKeyAfterInsert copies SQLite's row id back into the entity, and getKey and hasKey then see
 * it.
 */
package com.syvitia.im.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.StickerAvatar;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STICKER_AVATAR".
*/
public class StickerAvatarDao extends AbstractDao<StickerAvatar, Long> {

    public static String TABLENAME = "STICKER_AVATAR";

    /**
     * Properties of entity StickerAvatar.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * This is the only primary-key property (fourth argument true); its column is the
         * lowercase _id, unlike the uppercase names of the other columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AvatarPath = new Property(1, String.class, "avatarPath", false, "AVATAR_PATH");
    }


    public StickerAvatarDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table; always uses IF NOT EXISTS, whatever ifNotExists says. */
    public static void createTable(Database db, boolean ifNotExists) {
        String sql = null;
        if (!TextUtils.isEmpty(TABLENAME)) {
            TABLENAME = TABLENAME;
        }
        // AUTOINCREMENT on the INTEGER primary key makes _id the SQLite row id and stops new ids
        // from reusing those of deleted rows.
        sql = "CREATE TABLE IF NOT EXISTS \"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AVATAR_PATH\" TEXT);"; // 1: avatarPath
        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, StickerAvatar entity) {
        if (stmt != null && entity != null) {
            // Clearing first means an entity with a null id is inserted with NULL in _id, which
            // lets SQLite assign the next id.
            stmt.clearBindings();
 
            Long id = entity.getId();
            if (id != null) {
                stmt.bindLong(1, id);
            }
 
            String avatarPath = entity.getAvatarPath();
            if (avatarPath != null) {
                stmt.bindString(2, avatarPath);
            }
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, StickerAvatar entity) {
        if (stmt != null && entity != null) {
            stmt.clearBindings();
 
            Long id = entity.getId();
            if (id != null) {
                stmt.bindLong(1, id);
            }
 
            String avatarPath = entity.getAvatarPath();
            if (avatarPath != null) {
                stmt.bindString(2, avatarPath);
            }
        }
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // The key comes from column 0, and NULL stays null rather than becoming 0.
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }    

    /** @inheritdoc */
    @Override
    public final StickerAvatar readEntity(Cursor cursor, int offset) {
        StickerAvatar entity = new StickerAvatar(
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getString(1) // avatarPath
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, StickerAvatar entity, int offset) {
        entity.setId(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setAvatarPath(cursor.isNull(1) ? null : cursor.getString(1));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(StickerAvatar entity, long rowId) {
        // Writes the new row id into the entity; for example, the first insert into an empty table
        // gives rowId 1, and the entity's id becomes 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public final Long getKey(StickerAvatar entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean hasKey(StickerAvatar entity) {
        // True once the entity has an id, whether the caller set it or updateKeyAfterInsert did.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
