/*
 * Maps SearchLangInfo entities to and from a six-column SQLite table through greenDAO, using a
 * DaoSessionSys session. The entity has no primary key. The key type is Void, readKey, getKey and
 * updateKeyAfterInsert return null, and hasKey returns false. Rows can therefore be inserted and
 * read back, but no single row can be found by key. createTable builds the table from
 * getCreateTableSql without any index, bindValues fills slots 1 to 6, and readEntity reads columns
 * 0 to 5 in the order of Properties.
 */
package com.syvitia.im.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.SearchLangInfo;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_LANG_INFO".
 */
public class SearchLangInfoDao extends org.greenrobot.greendao.AbstractDao<SearchLangInfo, Void> {

    public static String TABLENAME = "SEARCH_LANG_INFO";

    /**
     * Properties of entity SearchLangInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * No property here carries the primary-key flag. _ID is a plain INTEGER with no
         * uniqueness, so identical rows can be stored twice.
         */
        public final static Property Id = new Property(0, Long.class, "_id", false, "_ID");
        public final static Property PcLang = new Property(1, String.class, "pcLang", false, "PC_LANG");
        public final static Property PcLangName = new Property(2, String.class, "pcLangName", false, "PC_LANG_NAME");
        public final static Property ObjCount = new Property(3, Integer.class, "objCount", false, "OBJ_COUNT");
        public final static Property GameId = new Property(4, Integer.class, "gameId", false, "GAME_ID");
        public final static Property PcLangIconUrl = new Property(5, String.class, "pcLangIconUrl", false, "PC_LANG_ICON_URL");
    }


    /**
     * Takes a DaoSessionSys, so this DAO is built from that session type.
     */
    public SearchLangInfoDao(DaoConfig config, DaoSessionSys daoSession) {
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
        // IF NOT EXISTS makes repeated calls leave an existing table as it is. No index is created
        // for this table.
        String sql = getCreateTableSql(true, TABLENAMES);
        if (!TextUtils.isEmpty(sql))
            db.execSQL(sql); 
    }
    
    // The table is always created with IF NOT EXISTS, whatever ifNotExists says.
    public static String getCreateTableSql(boolean ifNotExists, String tableName) {
        return "CREATE TABLE IF NOT EXISTS \"" + tableName + "\" (" + //
                "\"_ID\" INTEGER," + // 0: id
                "\"PC_LANG\" TEXT," + // 1: pcLang
                "\"PC_LANG_NAME\" TEXT," + // 2: pcLangName
                "\"OBJ_COUNT\" INTEGER," + // 3: objCount
                "\"GAME_ID\" INTEGER," + // 4: gameId
                "\"PC_LANG_ICON_URL\" TEXT);";//5: pcLangIconUrl
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SearchLangInfo entity) {
        // A null statement or entity returns without binding anything.
        if (stmt == null || entity == null) {
            return;
        }
        // The statement is reused, so clearing makes this entity's null fields go in as NULL
        // instead of the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pcLang = entity.getPcLang();
        if (pcLang != null) {
            stmt.bindString(2, pcLang);
        }
 
        String pcLangName = entity.getPcLangName();
        if (pcLangName != null) {
            stmt.bindString(3, pcLangName);
        }
 
        Integer objCount = entity.getObjCount();
        if (objCount != null) {
            // The Integer count is widened to long for binding and read back with getInt.
            stmt.bindLong(4, objCount);
        }
 
        Integer gameId = entity.getGameId();
        if (gameId != null) {
            stmt.bindLong(5, gameId);
        }
 
        String pcLangIconUrl = entity.getPcLangIconUrl();
        if (pcLangIconUrl != null) {
            stmt.bindString(6, pcLangIconUrl);
        }
    }
    
    @Override
    public final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, SearchLangInfo entity) {
        // Binds exactly as the SQLiteStatement overload above does, with slot numbers one more
        // than the Properties index.
        if (stmt == null || entity == null) {
            return;
        }
        stmt.clearBindings();
 
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pcLang = entity.getPcLang();
        if (pcLang != null) {
            stmt.bindString(2, pcLang);
        }
 
        String pcLangName = entity.getPcLangName();
        if (pcLangName != null) {
            stmt.bindString(3, pcLangName);
        }
 
        Integer objCount = entity.getObjCount();
        if (objCount != null) {
            stmt.bindLong(4, objCount);
        }
 
        Integer gameId = entity.getGameId();
        if (gameId != null) {
            stmt.bindLong(5, gameId);
        }
 
        String pcLangIconUrl = entity.getPcLangIconUrl();
        if (pcLangIconUrl != null) {
            stmt.bindString(6, pcLangIconUrl);
        }
    }

    @Override
    public final Void readKey(Cursor cursor, int offset) {
        // Always null, because there is no key column to read.
        return null;
    }

    /** @inheritdoc */
    @Override
    public final SearchLangInfo readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow columns 0 to 5, and isNull turns SQL NULL into a Java
        // null.
        SearchLangInfo entity = new SearchLangInfo( //
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getString(1), // pcLang
            cursor.isNull(2) ? null : cursor.getString(2), // pcLangName
            cursor.isNull(3) ? null : cursor.getInt(3), // objCount
            cursor.isNull(4) ? null : cursor.getInt(4), // gameId
            cursor.isNull(5) ? null : cursor.getString(5) // pcLangIconUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, SearchLangInfo entity, int offset) {
        // Overwrites every field of the given entity in place, including setting it to null where
        // the column is NULL.
        entity.set_id(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setPcLang(cursor.isNull(1) ? null : cursor.getString(1));
        entity.setPcLangName(cursor.isNull(2) ? null : cursor.getString(2));
        entity.setObjCount(cursor.isNull(3) ? null : cursor.getInt(3));
        entity.setGameId(cursor.isNull(4) ? null : cursor.getInt(4));
        entity.setPcLangIconUrl(cursor.isNull(5) ? null : cursor.getString(5));
     }
    
    /** @inheritdoc */
    @Override
    public final Void updateKeyAfterInsert(SearchLangInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public final Void getKey(SearchLangInfo entity) {
        // Every entity reports a null key, whatever its field values.
        return null;
    }

    /** @inheritdoc */
    @Override
    public final boolean hasKey(SearchLangInfo entity) {
        // Always false, so no entity of this type is treated as carrying a key.
        return false;
    }
    
    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Reports the entity class as updateable to the AbstractDao base class.
        return true;
    }
    
}
