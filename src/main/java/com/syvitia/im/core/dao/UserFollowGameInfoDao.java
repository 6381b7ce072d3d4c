/*
 * Maps UserFollowGameInfo entities to rows of the USER_FOLLOW_GAME_INFO table for greenDAO.
 * createTable issues the table DDL, with no extra index, so the same game id can be stored in
 * several rows. The bindValues overloads copy the five fields into statements by parameter
 * position, and readKey and both readEntity overloads rebuild entities from cursor columns 0 to 4.
 * Property ordinals, DDL column order, bind indexes and cursor indexes are positional and must
 * stay aligned.
 */
package com.syvitia.im.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.UserFollowGameInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_FOLLOW_GAME_INFO".
 */
public class UserFollowGameInfoDao extends AbstractDao<UserFollowGameInfo, Long> {

    /**
     * Public and non-final; createTable reads its current value when building the DDL.
     */
    public static String TABLENAME = "USER_FOLLOW_GAME_INFO";

    /**
     * Properties of entity UserFollowGameInfo.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table and its cursor index; bind parameters
         * use ordinal plus one since they start at 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IGameId = new Property(1, Long.class, "iGameId", false, "I_GAME_ID");//游戏id
        public final static Property PcIcon = new Property(2, String.class, "pcIcon", false, "PC_ICON");//游戏icon
        public final static Property PcIconThumb = new Property(3, String.class, "pcIconThumb", false, "PC_ICON_THUMB");//游戏icon缩略图
        public final static Property PcGameName = new Property(4, String.class, "pcGameName", false, "PC_GAME_NAME");//游戏名称
    }

    /**
     * Takes a DaoSession, where SyncMultiKeyDao takes a DaoSessionSys.
     */
    public UserFollowGameInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Assigning a non-empty value back to TABLENAME changes nothing, so the DDL uses TABLENAME
        // as it stands.
        String tableName = TABLENAME;
        if(!TextUtils.isEmpty(tableName)) {
            TABLENAME = tableName;
        }
        // The table is always created only if it does not exist yet
        String constraint = "IF NOT EXISTS ";
        StringBuilder stringBuilder;
        stringBuilder = new StringBuilder();
        // _id as INTEGER PRIMARY KEY AUTOINCREMENT aliases the rowid, so an insert without an id
        // receives a new key that is never reused.
        stringBuilder.append("CREATE TABLE ").append(constraint).append("\"").append(TABLENAME).append("\" (").append(//
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                        "\"I_GAME_ID\" INTEGER," + // 1: iGameId
                        "\"PC_ICON\" TEXT," + // 2: pcIcon
                        "\"PC_ICON_THUMB\" TEXT," + // 3: pcIconThumb
                        "\"PC_GAME_NAME\" TEXT);"); // 4: pcGameName
        if (!TextUtils.isEmpty(stringBuilder)) {
            db.execSQL(stringBuilder.toString()); //执行建表语句
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, UserFollowGameInfo entity) {
        // A null statement or entity returns with nothing bound.
        if(stmt == null || entity == null ) {
            return;
        }
        // Clearing first means null fields are stored as NULL instead of keeping values bound for
        // a previous entity on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving id unbound lets SQLite assign _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long iGameId = entity.getIGameId();
        if (iGameId != null) {
            stmt.bindLong(2, iGameId);
        }
 
        String pcIcon = entity.getPcIcon();
        if (pcIcon != null) {
            stmt.bindString(3, pcIcon);
        }
 
        String pcIconThumb = entity.getPcIconThumb();
        if (pcIconThumb != null) {
            stmt.bindString(4, pcIconThumb);
        }
 
        String pcGameName = entity.getPcGameName();
        if (pcGameName != null) {
            stmt.bindString(5, pcGameName);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload; keep both in step when columns change.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, UserFollowGameInfo entity) {
        if(stmt == null || entity == null ) {
            return;
        }
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long iGameId = entity.getIGameId();
        if (iGameId != null) {
            stmt.bindLong(2, iGameId);
        }
 
        String pcIcon = entity.getPcIcon();
        if (pcIcon != null) {
            stmt.bindString(3, pcIcon);
        }
 
        String pcIconThumb = entity.getPcIconThumb();
        if (pcIconThumb != null) {
            stmt.bindString(4, pcIconThumb);
        }
 
        String pcGameName = entity.getPcGameName();
        if (pcGameName != null) {
            stmt.bindString(5, pcGameName);
        }
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // Reads fixed column 0 regardless of offset; both readEntity overloads also use absolute
        // indexes 0 to 4.
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }    

    @Override
    public final UserFollowGameInfo readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before reading, since getLong returns 0 for NULL and a
        // missing game id would otherwise read as 0.
        UserFollowGameInfo entity = new UserFollowGameInfo( //
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getLong(1), // iGameId
            cursor.isNull(2) ? null : cursor.getString(2), // pcIcon
            cursor.isNull(3) ? null : cursor.getString(3), // pcIconThumb
            cursor.isNull(4) ? null : cursor.getString(4) // pcGameName
        );
        return entity;
    }
     
    @Override
    public final void readEntity(Cursor cursor, UserFollowGameInfo entity, int offset) {
        // Refreshes every field of an existing entity, id included, from the current cursor row.
        entity.setId(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setIGameId(cursor.isNull(1) ? null : cursor.getLong(1));
        entity.setPcIcon(cursor.isNull(2) ? null : cursor.getString(2));
        entity.setPcIconThumb(cursor.isNull(3) ? null : cursor.getString(3));
        entity.setPcGameName(cursor.isNull(4) ? null : cursor.getString(4));
     }
    
    @Override
    public final Long updateKeyAfterInsert(UserFollowGameInfo entity, long rowId) {
        // The returned rowId equals _id because of the rowid alias, so it becomes the entity's
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public final Long getKey(UserFollowGameInfo entity) {
        // A null entity yields a null key, the same as an entity not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public final boolean hasKey(UserFollowGameInfo entity) {
        // Only a non-null id marks the entity as already stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh these entities.
        return true;
    }
}
