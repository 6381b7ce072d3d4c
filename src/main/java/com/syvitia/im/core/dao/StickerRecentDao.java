/*
 * Persists StickerRecent objects in a ten-column SQLite table through greenDAO. createTable makes
 * the table, the two bindValues overloads write an entity's fields into statement parameters 1 to
 * 10, and readEntity, readKey and the key methods turn rows back into entities and ids. Every
 * method relies on one shared column order, the property ordinal, with statement parameters one
 * higher. Unlike the other two tables here, this one has no index, so nothing stops two rows from
 * holding the same values. The Boolean isGif is stored as an INTEGER 0 or 1, and any nonzero value
 * is read back as true.
 */
package com.syvitia.im.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.StickerRecent;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STICKER_RECENT".
 */
public class StickerRecentDao extends AbstractDao {

    /**
     * Public and not final; createTable takes the table name from it at call time.
     */
    public static String TABLENAME = "STICKER_RECENT";

    /**
     * Properties of entity StickerRecent.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 fix the shared layout; the flag true on this line marks _id as the
         * primary key column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EmojiType = new Property(1, Integer.class, "emojiType", false, "EMOJI_TYPE");
        public final static Property EmojiName = new Property(2, String.class, "emojiName", false, "EMOJI_NAME");
        public final static Property EmojiResId = new Property(3, Integer.class, "emojiResId", false, "EMOJI_RES_ID");
        public final static Property EmojiPath = new Property(4, String.class, "emojiPath", false, "EMOJI_PATH");
        public final static Property EmojiThumbPath = new Property(5, String.class, "emojiThumbPath", false, "EMOJI_THUMB_PATH");
        public final static Property EmojiUrl = new Property(6, String.class, "emojiUrl", false, "EMOJI_URL");
        public final static Property EmojiMd5 = new Property(7, String.class, "emojiMd5", false, "EMOJI_MD5");
        /**
         * Declared Boolean but kept in an INTEGER column, because SQLite has no boolean type; see
         * the 1/0 binding and the getShort reading below.
         */
        public final static Property IsGif = new Property(8, Boolean.class, "isGif", false, "IS_GIF");
        /**
         * Example: StickerId is ordinal 9, the last column, so it is bound as parameter 10 and
         * read from cursor column 9.
         */
        public final static Property StickerId = new Property(9, Long.class, "stickerId", false, "STICKER_ID");
    }


    public StickerRecentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table; it always uses IF NOT EXISTS. */
    public static void createTable(Database db, boolean ifNotExists) {

        String tableName = TABLENAME;
        if (!TextUtils.isEmpty(tableName)) {
            TABLENAME = tableName;
        }
        // Column types follow the properties: Long, Integer and Boolean become INTEGER, and String
        // becomes TEXT. The order must stay equal to the ordinals, because both binding and
        // reading are positional.
        String stringStr = "CREATE TABLE IF NOT EXISTS \"" + tableName + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EMOJI_TYPE\" INTEGER," + // 1: emojiType
                "\"EMOJI_NAME\" TEXT," + // 2: emojiName
                "\"EMOJI_RES_ID\" INTEGER," + // 3: emojiResId
                "\"EMOJI_PATH\" TEXT," + // 4: emojiPath
                "\"EMOJI_THUMB_PATH\" TEXT," + // 5: emojiThumbPath
                "\"EMOJI_URL\" TEXT," + // 6: emojiUrl
                "\"EMOJI_MD5\" TEXT," + // 7: emojiMd5
                "\"IS_GIF\" INTEGER," + // 8: isGif
                "\"STICKER_ID\" INTEGER" + // 9: stickerId
                ");";
        if (!TextUtils.isEmpty(stringStr)) {
            db.execSQL(stringStr);
        }
    }

    /** Binds the entity's values to the statement. */
    private void bindValues(SQLiteStatement stmt, StickerRecent entity) {
        if (stmt != null && entity != null) {
            // Wipes the reused statement's earlier bindings, so each null field skipped below goes
            // in as NULL rather than as a leftover value.
            stmt.clearBindings();

            Long id = entity.getId();
            if (id != null) {
                stmt.bindLong(1, id);
            }

            Integer emojiType = entity.getEmojiType();
            if (emojiType != null) {
                // Integer fields are widened to long for binding; a null emojiType leaves
                // EMOJI_TYPE NULL.
                stmt.bindLong(2, emojiType);
            }

            String emojiName = entity.getEmojiName();
            if (emojiName != null) {
                stmt.bindString(3, emojiName);
            }

            Integer emojiResId = entity.getEmojiResId();
            if (emojiResId != null) {
                stmt.bindLong(4, emojiResId);
            }

            String emojiPath = entity.getEmojiPath();
            if (emojiPath != null) {
                stmt.bindString(5, emojiPath);
            }

            String emojiThumbPath = entity.getEmojiThumbPath();
            if (emojiThumbPath != null) {
                stmt.bindString(6, emojiThumbPath);
            }

            String emojiUrl = entity.getEmojiUrl();
            if (emojiUrl != null) {
                stmt.bindString(7, emojiUrl);
            }

            String emojiMd5 = entity.getEmojiMd5();
            if (emojiMd5 != null) {
                stmt.bindString(8, emojiMd5);
            }

            Boolean isGif = entity.getIsGif();
            if (isGif != null) {
                // true is stored as 1 and false as 0; a null isGif is not bound and stays NULL, a
                // third state that readEntity maps back to null.
                stmt.bindLong(9, isGif ? 1L : 0L);
            }

            // The capitalised name is only a local variable; it holds the stickerId field for
            // parameter 10.
            Long StickerId = entity.getStickerId();
            if (StickerId != null) {
                stmt.bindLong(10, StickerId);
            }
        }
    }

    /** Binds the entity's values to the statement. */
    private void bindValues(DatabaseStatement stmt, StickerRecent entity) {
        if (stmt != null && entity != null) {
            // Must bind the same fields to the same numbers as the SQLiteStatement version, or a
            // stored row would depend on which statement type greenDAO passes; nothing is bound
            // when stmt or entity is null.
            stmt.clearBindings();

            Long id = entity.getId();
            if (id != null) {
                stmt.bindLong(1, id);
            }

            Integer emojiType = entity.getEmojiType();
            if (emojiType != null) {
                stmt.bindLong(2, emojiType);
            }

            String emojiName = entity.getEmojiName();
            if (emojiName != null) {
                stmt.bindString(3, emojiName);
            }

            Integer emojiResId = entity.getEmojiResId();
            if (emojiResId != null) {
                stmt.bindLong(4, emojiResId);
            }

            String emojiPath = entity.getEmojiPath();
            if (emojiPath != null) {
                stmt.bindString(5, emojiPath);
            }

            String emojiThumbPath = entity.getEmojiThumbPath();
            if (emojiThumbPath != null) {
                stmt.bindString(6, emojiThumbPath);
            }

            String emojiUrl = entity.getEmojiUrl();
            if (emojiUrl != null) {
                stmt.bindString(7, emojiUrl);
            }

            String emojiMd5 = entity.getEmojiMd5();
            if (emojiMd5 != null) {
                stmt.bindString(8, emojiMd5);
            }

            Boolean isGif = entity.getIsGif();
            if (isGif != null) {
                stmt.bindLong(9, isGif ? 1L : 0L);
            }

            Long StickerId = entity.getStickerId();
            if (StickerId != null) {
                stmt.bindLong(10, StickerId);
            }
        }
    }

    private Long getKey(StickerRecent entity) {
        // A null entity and an entity whose id is unset both give null.
        return entity != null ? entity.getId() : null;
    }

    /** Reads the entity from the cursor's leading columns; the offset is not applied. */
    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        // Arguments go to the ten-argument constructor in ordinal order; a NULL column becomes
        // null, not 0 or false, and any nonzero IS_GIF becomes true.
        StickerRecent entity = new StickerRecent(
                cursor.isNull(0) ? null : cursor.getLong(0), // id
                cursor.isNull(1) ? null : cursor.getInt(1), // emojiType
                cursor.isNull(2) ? null : cursor.getString(2), // emojiName
                cursor.isNull(3) ? null : cursor.getInt(3), // emojiResId
                cursor.isNull(4) ? null : cursor.getString(4), // emojiPath
                cursor.isNull(5) ? null : cursor.getString(5), // emojiThumbPath
                cursor.isNull(6) ? null : cursor.getString(6), // emojiUrl
                cursor.isNull(7) ? null : cursor.getString(7), // emojiMd5
                cursor.isNull(8) ? null : cursor.getShort(8) != 0, // isGif
                cursor.isNull(9) ? null : cursor.getLong(9) // stickerId
        );
        return entity;
    }

    /** Fills the entity from the cursor's leading columns; the offset is not applied. */
    private void readEntity(Cursor cursor, StickerRecent entity, int offset) {
        // Overwrites every field of the passed instance from the row, setting a field to null
        // wherever its column is NULL.
        entity.setId(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setEmojiType(cursor.isNull(1) ? null : cursor.getInt(1));
        entity.setEmojiName(cursor.isNull(2) ? null : cursor.getString(2));
        entity.setEmojiResId(cursor.isNull(3) ? null : cursor.getInt(3));
        entity.setEmojiPath(cursor.isNull(4) ? null : cursor.getString(4));
        entity.setEmojiThumbPath(cursor.isNull(5) ? null : cursor.getString(5));
        entity.setEmojiUrl(cursor.isNull(6) ? null : cursor.getString(6));
        entity.setEmojiMd5(cursor.isNull(7) ? null : cursor.getString(7));
        // As in the constructor call, a stored 1 gives true, 0 gives false and NULL gives null.
        entity.setIsGif(cursor.isNull(8) ? null : cursor.getShort(8) != 0);
        entity.setStickerId(cursor.isNull(9) ? null : cursor.getLong(9));
    }

    /** Reads the key from the cursor's first column; the offset is not applied. */
    @Override
    public final Object readKey(Cursor cursor, int offset) {
        // The key is the _id column as a Long, or null when that column is NULL.
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }

    @Override
    public final Object getKey(Object entity) {
        return getKey((StickerRecent) entity);
    }

    @Override
    public final boolean hasKey(Object entity) {
        // False for an entity that has not been inserted yet; the cast throws ClassCastException
        // for any other type.
        return ((StickerRecent) entity).getId() != null;
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((StickerRecent) entity).setId(rowId);
        // The id is now stored on the entity, so later hasKey and getKey calls on it see the new
        // row.
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement statement, Object object) {
        // Untyped override called through AbstractDao; the cast fails for any object that is not a
        // StickerRecent.
        bindValues(statement, (StickerRecent) object);
    }

    @Override
    public final void bindValues(DatabaseStatement statement, Object object) {
        bindValues(statement, (StickerRecent) object);
    }

    @Override
    public final void readEntity(Cursor cursor, Object object, int offset) {
        // Casts and passes the existing instance to the private overload, which overwrites all ten
        // of its fields.
        readEntity(cursor, (StickerRecent) object, offset);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, so an existing entity can be refreshed from a row through the
        // three-argument readEntity.
        return true;
    }
}
