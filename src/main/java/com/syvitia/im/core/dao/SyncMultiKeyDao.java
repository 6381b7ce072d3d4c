/*
 * Maps SyncMultiKey entities to rows of the SYNC_MULTI_KEY table for greenDAO. createTable issues
 * the table DDL and a unique index over user, command and string key. The bindValues overloads
 * copy entity fields into statements by parameter position, and readKey and both readEntity
 * overloads rebuild entities from cursor columns 0 to 5. Property ordinals, DDL column order, bind
 * indexes and cursor indexes are all positional and must stay aligned.
 */
package com.syvitia.im.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.SyncMultiKey;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SYNC_MULTI_KEY".
 */
public class SyncMultiKeyDao extends AbstractDao<SyncMultiKey, Long> {

    /**
     * Public and non-final; createTable and the index name both read its current value.
     */
    public static String TABLENAME = "SYNC_MULTI_KEY";

    /**
     * Properties of entity SyncMultiKey.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in the CREATE TABLE statement and its cursor
         * index; bindValues uses ordinal plus one because statement parameters start at 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");//			用户ID
        public final static Property CmdId = new Property(2, Integer.class, "cmdId", false, "CMD_ID");//			命令ID
        public final static Property StrKey = new Property(3, String.class, "strKey", false, "STR_KEY");//			key
        public final static Property CurrKey = new Property(4, Integer.class, "currKey", false, "CURR_KEY");
        public final static Property MaxKey = new Property(5, Integer.class, "maxKey", false, "MAX_KEY");//			最大KEY
    }

    public SyncMultiKeyDao(DaoConfig config, DaoSessionSys daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Writing a non-empty value back into TABLENAME leaves it unchanged, so the DDL always
        // uses whatever TABLENAME currently holds.
        String tableName = TABLENAME;
        if(!TextUtils.isEmpty(tableName)) {
            TABLENAME = tableName;
        }
        // The table and index are always created only if they do not exist yet
        String constraint = "IF NOT EXISTS ";
        StringBuilder stringBuilder;
        stringBuilder = new StringBuilder();
        // INTEGER PRIMARY KEY AUTOINCREMENT makes _id an alias of SQLite's rowid, so an insert
        // with no bound id gets a fresh value that is never reused.
        stringBuilder.append("CREATE TABLE ").append(constraint).append("\"").append(TABLENAME).append("\" (").append(//
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                        "\"USER_ID\" INTEGER," + // 1: userId
                        "\"CMD_ID\" INTEGER," + // 2: cmdId
                        "\"STR_KEY\" TEXT," + // 3: strKey
                        "\"CURR_KEY\" INTEGER," + // 4: currKey
                        "\"MAX_KEY\" INTEGER);"); // 5: maxKey
        if (!TextUtils.isEmpty(stringBuilder)) {
            db.execSQL(stringBuilder.toString()); //执行建表语句
        }
        // Add Indexes
        stringBuilder = new StringBuilder();
        // Each (USER_ID, CMD_ID, STR_KEY) triple may appear only once, so a second insert with the
        // same triple fails with a constraint error; SQLite treats NULLs as distinct, so a null in
        // any of the three does not collide.
        stringBuilder.append("CREATE UNIQUE INDEX ").append(constraint).append("[IDX_SYNC_MULTI_KEY_USER_ID_CMD_ID_STR_KEY_" + TABLENAME).//
                append("] ON [").append(TABLENAME).append("]" + //
                " (\"USER_ID\",\"CMD_ID\",\"STR_KEY\");");
        if (!TextUtils.isEmpty(stringBuilder)) {
            db.execSQL(stringBuilder.toString());
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SyncMultiKey entity) {
        if(stmt == null || entity == null ) {
            return;
        }
        // Clearing first means each null field below stays unbound and is stored as NULL, instead
        // of keeping a value bound for the previous entity on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With no id the _id parameter stays NULL, so AUTOINCREMENT picks the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Integer cmdId = entity.getCmdId();
        if (cmdId != null) {
            // Integer fields widen to long for bindLong and are stored as INTEGER.
            stmt.bindLong(3, cmdId);
        }
 
        String strKey = entity.getStrKey();
        if (strKey != null) {
            stmt.bindString(4, strKey);
        }
 
        Integer currKey = entity.getCurrKey();
        if (currKey != null) {
            stmt.bindLong(5, currKey);
        }
 
        Integer maxKey = entity.getMaxKey();
        if (maxKey != null) {
            stmt.bindLong(6, maxKey);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload; the two must change together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, SyncMultiKey entity) {
        if(stmt == null || entity == null ) {
            return;
        }
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Integer cmdId = entity.getCmdId();
        if (cmdId != null) {
            stmt.bindLong(3, cmdId);
        }
 
        String strKey = entity.getStrKey();
        if (strKey != null) {
            stmt.bindString(4, strKey);
        }
 
        Integer currKey = entity.getCurrKey();
        if (currKey != null) {
            stmt.bindLong(5, currKey);
        }
 
        Integer maxKey = entity.getMaxKey();
        if (maxKey != null) {
            stmt.bindLong(6, maxKey);
        }
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // Reads fixed column 0 and ignores offset, as both readEntity overloads do, so columns are
        // found by absolute index.
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }    

    @Override
    public final SyncMultiKey readEntity(Cursor cursor, int offset) {
        // isNull is checked first because getLong and getInt return 0 for NULL, which would erase
        // the difference between zero and absent.
        SyncMultiKey entity = new SyncMultiKey( //
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getLong(1), // userId
            cursor.isNull(2) ? null : cursor.getInt(2), // cmdId
            cursor.isNull(3) ? null : cursor.getString(3), // strKey
            cursor.isNull(4) ? null : cursor.getInt(4), // currKey
            cursor.isNull(5) ? null : cursor.getInt(5) // maxKey
        );
        return entity;
    }
     
    @Override
    public final void readEntity(Cursor cursor, SyncMultiKey entity, int offset) {
        // Overwrites every field of an existing entity in place, id included, with the same column
        // mapping.
        entity.setId(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setUserId(cursor.isNull(1) ? null : cursor.getLong(1));
        entity.setCmdId(cursor.isNull(2) ? null : cursor.getInt(2));
        entity.setStrKey(cursor.isNull(3) ? null : cursor.getString(3));
        entity.setCurrKey(cursor.isNull(4) ? null : cursor.getInt(4));
        entity.setMaxKey(cursor.isNull(5) ? null : cursor.getInt(5));
     }
    
    @Override
    public final Long updateKeyAfterInsert(SyncMultiKey entity, long rowId) {
        // Since _id aliases rowid, the insert's rowId is the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public final Long getKey(SyncMultiKey entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public final boolean hasKey(SyncMultiKey entity) {
        // An entity counts as persisted only once its id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update and refresh on these entities.
        return true;
    }
}
