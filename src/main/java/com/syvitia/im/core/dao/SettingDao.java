/*
 * Maps Setting entities to and from the SETTING table through greenDAO's AbstractDao. createTable
 * builds the table and a unique index, bindValues writes an entity's five fields into a prepared
 * statement, and the two readEntity methods build or refill an entity from a cursor row. The
 * statement positions (1–5) and the cursor columns (0–4) both follow the order declared in
 * Properties, so adding or moving a column means changing all of them together. The key methods
 * return null or false, so Setting rows are handled without a primary key.
 */
package com.syvitia.im.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.Setting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SETTING".
*/
public class SettingDao extends AbstractDao<Setting, Long> {

    /**
     * Not final, and read by createTable for both the table name and the index name, so creation
     * uses whatever this field holds at that moment.
     */
    public static String TABLENAME = "SETTING";

    /**
     * Properties of entity Setting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * None of the five properties is flagged as primary key (fourth argument false), and _ID
         * is a plain INTEGER column; this matches the key methods below returning null or false.
         */
        public final static Property Id = new Property(0, Long.class, "_id", false, "_ID");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property Key = new Property(2, String.class, "key", false, "KEY");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
        public final static Property InsertTime = new Property(4, Long.class, "insertTime", false, "INSERT_TIME");
    }


    public SettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table; always uses IF NOT EXISTS, whatever ifNotExists says. */
    public static void createTable(Database db, boolean ifNotExists) {
        String sql = null;
        if (!TextUtils.isEmpty(TABLENAME)) {
            TABLENAME = TABLENAME;
        }
        sql = "CREATE TABLE IF NOT EXISTS \"" + TABLENAME + "\" (" +
                "\"_ID\" INTEGER," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"KEY\" TEXT," + // 2: key
                "\"VALUE\" TEXT," + // 3: value
                "\"INSERT_TIME\" INTEGER);"; // 4: insertTime
        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }
        // The index is unique over the pair (KEY, USER_NAME), so each user can hold at most one
        // row per key, and SQLite rejects a second plain insert of the same pair. SQLite counts
        // NULLs as distinct, so rows with a null key or user name are not held to this rule. The
        // index name ends with the table name, giving IDX_SETTING_KEY_USER_NAME_SETTING.
        sql = "CREATE UNIQUE INDEX IF NOT EXISTS [IDX_SETTING_KEY_USER_NAME_"+ TABLENAME + "] "
                + "ON [" + TABLENAME + "] (\"KEY\",\"USER_NAME\");";
        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Setting entity) {
        if (stmt != null && entity != null) {
            // Clearing first stops a reused statement from keeping the previous entity's value in
            // a column whose field is now null; positions left unbound are written as SQL NULL.
            stmt.clearBindings();
 
            Long id = entity.get_id();
            if (id != null) {
                stmt.bindLong(1, id);
            }
 
            String userName = entity.getUserName();
            if (userName != null) {
                stmt.bindString(2, userName);
            }
 
            String key = entity.getKey();
            if (key != null) {
                stmt.bindString(3, key);
            }
 
            String value = entity.getValue();
            if (value != null) {
                stmt.bindString(4, value);
            }
 
            Long insertTime = entity.getInsertTime();
            if (insertTime != null) {
                stmt.bindLong(5, insertTime);
            }
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload above does, but for Android's
     * SQLiteStatement; the two must stay identical in positions and types.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Setting entity) {
        if (stmt != null && entity != null) {
            stmt.clearBindings();
 
            Long id = entity.get_id();
            if (id != null) {
                stmt.bindLong(1, id);
            }
 
            String userName = entity.getUserName();
            if (userName != null) {
                stmt.bindString(2, userName);
            }
 
            String key = entity.getKey();
            if (key != null) {
                stmt.bindString(3, key);
            }
 
            String value = entity.getValue();
            if (value != null) {
                stmt.bindString(4, value);
            }
 
            Long insertTime = entity.getInsertTime();
            if (insertTime != null) {
                stmt.bindLong(5, insertTime);
            }
        }
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // Always null, because no column is a primary key and there is no key to read back.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public final Setting readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before it is read, so a NULL stays null instead of
        // being read as a number or a string.
        Setting entity = new Setting(
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getString(1), // userName
            cursor.isNull(2) ? null : cursor.getString(2), // key
            cursor.isNull(3) ? null : cursor.getString(3), // value
            cursor.isNull(4) ? null : cursor.getLong(4) // insertTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, Setting entity, int offset) {
        // Refills an existing entity in place from the same column positions as the constructor
        // version above, and sets null wherever a column is NULL.
        entity.set_id(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setUserName(cursor.isNull(1) ? null : cursor.getString(1));
        entity.setKey(cursor.isNull(2) ? null : cursor.getString(2));
        entity.setValue(cursor.isNull(3) ? null : cursor.getString(3));
        entity.setInsertTime(cursor.isNull(4) ? null : cursor.getLong(4));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Setting entity, long rowId) {
        // Ignores rowId and returns null, so this DAO gives an inserted Setting no identity.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public final Long getKey(Setting entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean hasKey(Setting entity) {
        // Always false, so the base class treats every Setting as having no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
