/*
 * Maps RecentLiveEmoji entities to a table with no primary key, where each row holds one sticker
 * for one user and each USER_ID and STICKER_ID pair may appear once. createTable runs the two
 * statements built by buildCreateTableSql and buildUniqueIndexSql, in that order, because the
 * index needs the table to exist. readEntity moves eight fields by column position 0 to 7, and
 * both bindValues overloads bind them at parameters 1 to 8. hasKey, getKey, readKey and
 * updateKeyAfterInsert give false or null for every entity or row, so the DAO reports no key for
 * any of them.
 */
package com.syvitia.im.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.RecentLiveEmoji;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "RECENT_LIVE_EMOJI".
 */
public class RecentLiveEmojiDao extends org.greenrobot.greendao.AbstractDao {

    /**
     * Not final. buildUniqueIndexSql reads this field every time it is called, while
     * buildCreateTableSql uses the name passed in.
     */
    public static String TABLENAME = "RECENT_LIVE_EMOJI";

    /**
     * Ordinals give the cursor column index, and bind indexes are the ordinal plus one. No
     * property passes true for the primary-key flag.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "_id", false, "_ID");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property StickerId = new Property(2, Long.class, "stickerId", false, "STICKER_ID");
        public final static Property StickerUrl = new Property(3, String.class, "stickerUrl", false, "STICKER_URL");
        public final static Property StickerName = new Property(4, String.class, "stickerName", false, "STICKER_NAME");
        public final static Property Timestamp = new Property(5, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Level = new Property(6, Long.class, "level", false, "LEVEL");
        public final static Property StickerType = new Property(7, Long.class, "stickerType", false, "STICKER_TYPE");
    }


    public RecentLiveEmojiDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table and its unique index. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String tablename = RecentLiveEmojiDao.TABLENAME;
        if (!TextUtils.isEmpty(tablename)) {
            RecentLiveEmojiDao.TABLENAME = tablename;
        }
        // The table statement is built from the local copy of the name and the index statement
        // from TABLENAME. Both hold the same value here because the copy was just written back.
        String sql = buildCreateTableSql(true,tablename);
        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }
        // The unique index makes a plain insert of a second row with an existing userId and
        // stickerId pair fail with a constraint error. SQLite treats NULLs as distinct in unique
        // indexes, so rows with a null userId or stickerId never collide.
        sql = buildUniqueIndexSql(true);
        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }
    }

    /** The statement always uses IF NOT EXISTS. */
    public static String buildUniqueIndexSql(boolean ifNotExists) {
        // Ending the index name with the table name gives each table name its own index.
        String sql = "CREATE UNIQUE INDEX IF NOT EXISTS [IDX_RECENT_LIVE_EMOJI_USER_ID_STICKER_ID_"+ RecentLiveEmojiDao.TABLENAME +"] ON ["
                + RecentLiveEmojiDao.TABLENAME + "] (\"USER_ID\",\"STICKER_ID\");";
        return sql;
    }

    /** The statement always uses IF NOT EXISTS. */
    public static String buildCreateTableSql(boolean ifNotExists, String tablename) {
        // No column is declared PRIMARY KEY, so rows are identified only by SQLite's hidden rowid,
        // and _ID is not filled automatically.
        String sql = "CREATE TABLE IF NOT EXISTS \"" + tablename + "\" (" + //
                "\"_ID\" INTEGER," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"STICKER_ID\" INTEGER," + // 2: stickerId
                "\"STICKER_URL\" TEXT," + // 3: stickerUrl
                "\"STICKER_NAME\" TEXT," + // 4: stickerName
                "\"TIMESTAMP\" INTEGER," + // 5: timestamp
                "\"LEVEL\" INTEGER," + // 6: level
                "\"STICKER_TYPE\" INTEGER" + // 7: stickerType
                ");";
        return sql;
    }

    /** Reads an entity from the current cursor row. */
    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps an SQL NULL as null in the entity. Positions 0 to 7 follow the
        // column order of buildCreateTableSql.
        RecentLiveEmoji entity = new RecentLiveEmoji( //
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getLong(1), // userId
            cursor.isNull(2) ? null : cursor.getLong(2), // stickerId
            cursor.isNull(3) ? null : cursor.getString(3), // stickerUrl
            cursor.isNull(4) ? null : cursor.getString(4), // stickerName
            cursor.isNull(5) ? null : cursor.getLong(5), // timestamp
            cursor.isNull(6) ? null : cursor.getLong(6), // level
            cursor.isNull(7) ? null : cursor.getLong(7) // stickerType
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, Object object, int offset) {
        // Fills the given entity in place. The cast throws ClassCastException for any other type.
        RecentLiveEmoji entity = (RecentLiveEmoji) object;
        entity.set_id(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setUserId(cursor.isNull(1) ? null : cursor.getLong(1));
        entity.setStickerId(cursor.isNull(2) ? null : cursor.getLong(2));
        entity.setStickerUrl(cursor.isNull(3) ? null : cursor.getString(3));
        entity.setStickerName(cursor.isNull(4) ? null : cursor.getString(4));
        entity.setTimestamp(cursor.isNull(5) ? null : cursor.getLong(5));
        entity.setLevel(cursor.isNull(6) ? null : cursor.getLong(6));
        entity.setStickerType(cursor.isNull(7) ? null : cursor.getLong(7));
     }

    /** @inheritdoc */
    @Override
    public final boolean hasKey(Object object) {
        // False for every entity, consistent with getKey returning null.
        return false;
    }
    
    /** @inheritdoc */
    @Override
    public final Object updateKeyAfterInsert(Object object, long rowId) {
        // The rowId from the insert is discarded, so the entity's _id is not set from it.
        return null;
    }

    /** @inheritdoc */
    @Override
    public final Object readKey(Cursor cursor, int offset) {
        // No key column exists, so every row reads as having a null key.
        return null;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object object) {
        RecentLiveEmoji entity = (RecentLiveEmoji) object;
        if (stmt != null && entity != null) {
            // Null fields are skipped, so clearing first makes them SQL NULL rather than values
            // from a previous entity bound into the same statement.
            stmt.clearBindings();
 
             Long id = entity.get_id();
             if (id != null) {
                // One-based parameter indexes: the field with ordinal n binds at n + 1.
                stmt.bindLong(1, id);
            }
 
             Long userId = entity.getUserId();
             if (userId != null) {
                stmt.bindLong(2, userId);
            }
 
             Long stickerId = entity.getStickerId();
             if (stickerId != null) {
                stmt.bindLong(3, stickerId);
            }
 
             String stickerUrl = entity.getStickerUrl();
             if (stickerUrl != null) {
                stmt.bindString(4, stickerUrl);
            }
 
             String stickerName = entity.getStickerName();
             if (stickerName != null) {
                stmt.bindString(5, stickerName);
            }
 
             Long timestamp = entity.getTimestamp();
             if (timestamp != null) {
                stmt.bindLong(6, timestamp);
            }
 
             Long level = entity.getLevel();
             if (level != null) {
                stmt.bindLong(7, level);
            }
 
             Long stickerType = entity.getStickerType();
             if (stickerType != null) {
                stmt.bindLong(8, stickerType);
            }
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Object object) {
        RecentLiveEmoji entity = (RecentLiveEmoji) object;
        if (stmt != null && entity != null) {
            // Mirrors the SQLiteStatement overload through greenDAO's DatabaseStatement. Both
            // overloads must keep the same indexes.
            stmt.clearBindings();
 
             Long id = entity.get_id();
             if (id != null) {
                stmt.bindLong(1, id);
            }
 
             Long userId = entity.getUserId();
             if (userId != null) {
                stmt.bindLong(2, userId);
            }
 
             Long stickerId = entity.getStickerId();
             if (stickerId != null) {
                stmt.bindLong(3, stickerId);
            }
 
             String stickerUrl = entity.getStickerUrl();
             if (stickerUrl != null) {
                stmt.bindString(4, stickerUrl);
            }
 
             String stickerName = entity.getStickerName();
             if (stickerName != null) {
                stmt.bindString(5, stickerName);
            }
 
             Long timestamp = entity.getTimestamp();
             if (timestamp != null) {
                stmt.bindLong(6, timestamp);
            }
 
             Long level = entity.getLevel();
             if (level != null) {
                stmt.bindLong(7, level);
            }
 
             Long stickerType = entity.getStickerType();
             if (stickerType != null) {
                stmt.bindLong(8, stickerType);
            }
        }
    }

    /** @inheritdoc */
    @Override
    public final Object getKey(Object object) {
        // Null for every entity, including a null argument.
        return null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
