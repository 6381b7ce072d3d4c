/*
 * Maps StickerItem objects to rows of a SQLite table for greenDAO. createTable builds the table
 * and a unique index on MD5. The two bindValues overloads copy an entity's six fields into
 * statement parameters, and readEntity and readKey turn a cursor row back into an entity or its
 * id. All of them share one column order: property ordinal n is table column n, cursor column n
 * and statement parameter n+1. updateKeyAfterInsert writes the generated row id back onto the
 * entity, so hasKey and getKey see it afterward.
 */
package com.syvitia.im.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.StickerItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STICKER_ITEM".
 */
public class StickerItemDao extends AbstractDao {

    /**
     * Public and not final, so other code can reassign it; createTable reads it at call time to
     * name both the table and its index.
     */
    public static String TABLENAME = "STICKER_ITEM";

    /**
     * Properties of entity StickerItem.
     */
    public static class Properties {
        /**
         * The fourth argument true marks _id as the primary key; each ordinal here must match the
         * column's position in createTable and the cursor index used when reading.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Example: Md5 has ordinal 1, so it is column MD5 in position 1, cursor column 1 and
         * statement parameter 2 in bindValues.
         */
        public final static Property Md5 = new Property(1, String.class, "md5", false, "MD5");
        public final static Property GroupId = new Property(2, Long.class, "groupId", false, "GROUP_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property ThumbPath = new Property(4, String.class, "thumbPath", false, "THUMB_PATH");
        public final static Property FilePath = new Property(5, String.class, "filePath", false, "FILE_PATH");
    }


    public StickerItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table and its index; both always use IF NOT EXISTS. */
    public static void createTable(Database db, boolean ifNotExists) {

        String tableName = TABLENAME;
        if (!TextUtils.isEmpty(tableName)) {
            TABLENAME = tableName;
        }
        // Columns are created in property-ordinal order; with INTEGER PRIMARY KEY AUTOINCREMENT, a
        // NULL _id on insert gets a new row id that SQLite does not reuse.
        String stringStr = "CREATE TABLE IF NOT EXISTS \"" + tableName + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MD5\" TEXT," + // 1: md5
                "\"GROUP_ID\" INTEGER," + // 2: groupId
                "\"NAME\" TEXT," + // 3: name
                "\"THUMB_PATH\" TEXT," + // 4: thumbPath
                "\"FILE_PATH\" TEXT" + // 5: filePath
                ");";
        if (!TextUtils.isEmpty(stringStr)) {
            db.execSQL(stringStr);
        }
        // With the default table name this yields IDX_STICKER_ITEM_MD5_STICKER_ITEM, so a
        // differently named table gets its own index name.
        String indexNameMd5 = "IDX_STICKER_ITEM_MD5_" + TABLENAME;
        // Unique on MD5: inserting a second row whose MD5 is already present fails with a
        // constraint error, while SQLite still lets several rows hold a NULL MD5.
        stringStr = "CREATE UNIQUE INDEX IF NOT EXISTS [" + indexNameMd5 + "] ON ["
                + TABLENAME + "] (" + "\"MD5\"" + ");";
        if (!TextUtils.isEmpty(stringStr)) {
            db.execSQL(stringStr);
        }
    }

    /** Binds the entity's values to the statement. */
    private void bindValues(SQLiteStatement stmt, StickerItem entity) {
        if (stmt != null && entity != null) {
            // Clearing first matters because statements are reused: a field that is null now is
            // skipped below, and without the clear it would keep the previous entity's value
            // instead of NULL.
            stmt.clearBindings();

            Long id = entity.getId();
            // A null id leaves parameter 1 NULL, so SQLite assigns the row id on insert.
            if (id != null) {
                stmt.bindLong(1, id);
            }

            String md5 = entity.getMd5();
            if (md5 != null) {
                stmt.bindString(2, md5);
            }

            Long groupId = entity.getGroupId();
            if (groupId != null) {
                stmt.bindLong(3, groupId);
            }

            String name = entity.getName();
            if (name != null) {
                stmt.bindString(4, name);
            }

            String thumbPath = entity.getThumbPath();
            if (thumbPath != null) {
                stmt.bindString(5, thumbPath);
            }

            String filePath = entity.getFilePath();
            if (filePath != null) {
                stmt.bindString(6, filePath);
            }
        }
    }

    /** Binds the entity's values to the statement. */
    private void bindValues(DatabaseStatement stmt, StickerItem entity) {
        // Same fields, order and parameter numbers as the SQLiteStatement overload, so the two
        // must change together; a null statement or entity binds nothing.
        if (stmt != null && entity != null) {
            stmt.clearBindings();

            Long id = entity.getId();
            if (id != null) {
                stmt.bindLong(1, id);
            }

            String md5 = entity.getMd5();
            if (md5 != null) {
                stmt.bindString(2, md5);
            }

            Long groupId = entity.getGroupId();
            if (groupId != null) {
                stmt.bindLong(3, groupId);
            }

            String name = entity.getName();
            if (name != null) {
                stmt.bindString(4, name);
            }

            String thumbPath = entity.getThumbPath();
            if (thumbPath != null) {
                stmt.bindString(5, thumbPath);
            }

            String filePath = entity.getFilePath();
            if (filePath != null) {
                stmt.bindString(6, filePath);
            }
        }
    }

    private Long getKey(StickerItem entity) {
        // Returns null both for a null entity and for one that was never saved.
        return entity != null ? entity.getId() : null;
    }

    /** Reads the entity from the cursor's leading columns; the offset is not applied. */
    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order id, md5, groupId, name, thumbPath, filePath; the
        // isNull checks keep NULL columns as null rather than 0.
        StickerItem entity = new StickerItem(
                cursor.isNull(0) ? null : cursor.getLong(0), // id
                cursor.isNull(1) ? null : cursor.getString(1), // md5
                cursor.isNull(2) ? null : cursor.getLong(2), // groupId
                cursor.isNull(3) ? null : cursor.getString(3), // name
                cursor.isNull(4) ? null : cursor.getString(4), // thumbPath
                cursor.isNull(5) ? null : cursor.getString(5) // filePath
        );
        return entity;
    }

    /** Fills the entity from the cursor's leading columns; the offset is not applied. */
    private void readEntity(Cursor cursor, StickerItem entity, int offset) {
        // Overwrites every field of the passed instance, setting a field to null wherever its
        // column is NULL.
        entity.setId(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setMd5(cursor.isNull(1) ? null : cursor.getString(1));
        entity.setGroupId(cursor.isNull(2) ? null : cursor.getLong(2));
        entity.setName(cursor.isNull(3) ? null : cursor.getString(3));
        entity.setThumbPath(cursor.isNull(4) ? null : cursor.getString(4));
        entity.setFilePath(cursor.isNull(5) ? null : cursor.getString(5));
    }

    /** Reads the key from the cursor's first column; the offset is not applied. */
    @Override
    public final Object readKey(Cursor cursor, int offset) {
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }

    @Override
    public final Object getKey(Object entity) {
        return getKey((StickerItem) entity);
    }

    @Override
    public final boolean hasKey(Object entity) {
        // Casts without checking, so an object of another type throws ClassCastException; an
        // unsaved entity with a null id gives false.
        return ((StickerItem) entity).getId() != null;
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((StickerItem) entity).setId(rowId);
        // The line above has already stored the row id on the entity; returning it boxes it as the
        // Long key.
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement statement, Object object) {
        // Untyped entry point called through AbstractDao; it casts and hands off to the typed
        // overload.
        bindValues(statement, (StickerItem) object);
    }

    @Override
    public final void bindValues(DatabaseStatement statement, Object object) {
        bindValues(statement, (StickerItem) object);
    }

    @Override
    public final void readEntity(Cursor cursor, Object object, int offset) {
        readEntity(cursor, (StickerItem) object, offset);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True marks entities of this type as fillable in place, which the three-argument
        // readEntity supports.
        return true;
    }
}
