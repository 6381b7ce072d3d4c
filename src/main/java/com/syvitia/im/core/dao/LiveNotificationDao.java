/*
 * Persists LiveNotification objects in a thirteen-column SQLite table through greenDAO's
 * AbstractDao. createTable creates the table from an inline CREATE TABLE statement. The bindValues
 * pair copies fields into statement parameters, and the readEntity pair turns a cursor row back
 * into an object, either a new one or an existing one. All members rely on a single column order
 * shared by the Properties ordinals, the DDL, the bind positions (ordinal plus one) and the cursor
 * indexes. The key is the _id column: after an insert, updateKeyAfterInsert stores SQLite's row id
 * on the object, and getKey and hasKey read it back.
 */
package com.syvitia.im.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.LiveNotification;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LIVE_NOTIFICATION".
 */
public class LiveNotificationDao extends AbstractDao {


    /**
     * This is a non-final static, and createTable reads it each time it runs, so the table it
     * creates is named by whatever this holds then.
     */
    public static String TABLENAME = "LIVE_NOTIFICATION";
    


/** Properties of entity LiveNotification.<br/>
    * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal doubles as the cursor index and is one below the bind position. For example,
         * roomId is ordinal 11, read from index 11 and bound at position 12.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property userName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property nickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property level = new Property(4, Long.class, "level", false, "LEVEL");
        public final static Property content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property roomName = new Property(6, String.class, "roomName", false, "ROOM_NAME");
        public final static Property roomDesc = new Property(7, String.class, "roomDesc", false, "ROOM_DESC");
        public final static Property roomCover = new Property(8, String.class, "roomCover", false, "ROOM_COVER");
        public final static Property roomTag = new Property(9, String.class, "roomTag", false, "ROOM_TAG");
        /**
         * The Java field is cauId, while the property name is "CAUId" and the column is CAUID. The
         * entity accessors used below are getCAUId and setCAUId.
         */
        public final static Property cauId = new Property(10, Long.class, "CAUId", false, "CAUID");
        public final static Property roomId = new Property(11, Long.class, "roomId", false, "ROOM_ID");
        public final static Property time = new Property(12, Long.class, "time", false, "TIME");
    }


    /**
     * Passes the config and owning session to AbstractDao, which drives the bind and read methods
     * below. The class keeps no state of its own.
     */
    public LiveNotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table; it is always created with IF NOT EXISTS. */
    public static void createTable(Database db, boolean ifNotExists) {
        String table_name = TABLENAME;
        if(!TextUtils.isEmpty(table_name)){
            TABLENAME = table_name;
        }

        // Builds the DDL inline from the local table_name. _id is an autoincrement primary key
        // that SQLite fills when it is bound as NULL. All other columns are nullable with no
        // defaults, so any field may be absent from a row. A new column must be appended here and
        // at the same position in Properties, in both bindValues methods and in both readEntity
        // methods.
        String sql =    "CREATE TABLE IF NOT EXISTS \"" +
                table_name + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"NICK_NAME\" TEXT," + // 2: nickName
                "\"AVATAR\" TEXT," + // 3: avatar
                "\"LEVEL\" INTEGER," + // 4: level
                "\"CONTENT\" TEXT," + // 5: content
                "\"ROOM_NAME\" TEXT," + // 6: roomName
                "\"ROOM_DESC\" TEXT," + // 7: roomDesc
                "\"ROOM_COVER\" TEXT," + // 8: roomCover
                "\"ROOM_TAG\" TEXT," + // 9: roomTag
                "\"CAUID\" INTEGER," + // 10: CAUId
                "\"ROOM_ID\" INTEGER," + // 11: roomId
                "\"TIME\" INTEGER);"; // 12: time
        if(!TextUtils.isEmpty(sql)){
            db.execSQL(sql);
        }
    }

   
    @Override
    public final void bindValues(SQLiteStatement stmt, Object object) {
        // The cast is unchecked: any object other than a LiveNotification throws
        // ClassCastException. A null object passes the cast and is skipped by the check that
        // follows.
        LiveNotification entity = (LiveNotification) object;
        if(stmt != null && entity != null){
            // Statements get reused, so clearing first ensures that a field left unbound below
            // goes in as NULL rather than keeping the previous entity's value.
            stmt.clearBindings();
     
            Long id = entity.getId();
            // Leaving a null id unbound stores NULL in _id, which lets SQLite choose the next row
            // id. A non-null id targets that exact row.
            if (id != null) {
                stmt.bindLong(1, id);
            }
     
            String userName = entity.getUserName();
            if (userName != null) {
                stmt.bindString(2, userName);
            }
     
            String nickName = entity.getNickName();
            if (nickName != null) {
                stmt.bindString(3, nickName);
            }
     
            String avatar = entity.getAvatar();
            if (avatar != null) {
                stmt.bindString(4, avatar);
            }
     
            Long level = entity.getLevel();
            // level is a Long bound with bindLong, and its type must match the getLong read at
            // index 4 in readEntity.
            if (level != null) {
                stmt.bindLong(5, level);
            }
     
            String content = entity.getContent();
            if (content != null) {
                stmt.bindString(6, content);
            }
     
            String roomName = entity.getRoomName();
            if (roomName != null) {
                stmt.bindString(7, roomName);
            }
     
            String roomDesc = entity.getRoomDesc();
            if (roomDesc != null) {
                stmt.bindString(8, roomDesc);
            }
     
            String roomCover = entity.getRoomCover();
            if (roomCover != null) {
                stmt.bindString(9, roomCover);
            }
     
            String roomTag = entity.getRoomTag();
            if (roomTag != null) {
                stmt.bindString(10, roomTag);
            }
     
            Long CAUId = entity.getCAUId();
            // CAUId takes bind position 11 because it has ordinal 10.
            if (CAUId != null) {
                stmt.bindLong(11, CAUId);
            }
     
            Long roomId = entity.getRoomId();
            if (roomId != null) {
                stmt.bindLong(12, roomId);
            }
     
            Long time = entity.getTime();
            if (time != null) {
                stmt.bindLong(13, time);
            }
        }
     }

     
    @Override
    public final void bindValues(DatabaseStatement stmt, Object object) {
        // This mirrors the SQLiteStatement overload through greenDAO's DatabaseStatement
        // interface. Any change to one overload must be made to the other, or the two write paths
        // will store different rows.
        LiveNotification entity = (LiveNotification) object;
        if(stmt != null && entity != null){
            stmt.clearBindings();
     
            Long id = entity.getId();
            if (id != null) {
                stmt.bindLong(1, id);
            }
     
            String userName = entity.getUserName();
            if (userName != null) {
                stmt.bindString(2, userName);
            }
     
            String nickName = entity.getNickName();
            if (nickName != null) {
                stmt.bindString(3, nickName);
            }
     
            String avatar = entity.getAvatar();
            if (avatar != null) {
                stmt.bindString(4, avatar);
            }
     
            Long level = entity.getLevel();
            if (level != null) {
                stmt.bindLong(5, level);
            }
     
            String content = entity.getContent();
            if (content != null) {
                stmt.bindString(6, content);
            }
     
            String roomName = entity.getRoomName();
            if (roomName != null) {
                stmt.bindString(7, roomName);
            }
     
            String roomDesc = entity.getRoomDesc();
            if (roomDesc != null) {
                stmt.bindString(8, roomDesc);
            }
     
            String roomCover = entity.getRoomCover();
            if (roomCover != null) {
                stmt.bindString(9, roomCover);
            }
     
            String roomTag = entity.getRoomTag();
            if (roomTag != null) {
                stmt.bindString(10, roomTag);
            }
     
            Long CAUId = entity.getCAUId();
            if (CAUId != null) {
                stmt.bindLong(11, CAUId);
            }
     
            Long roomId = entity.getRoomId();
            if (roomId != null) {
                stmt.bindLong(12, roomId);
            }
     
            Long time = entity.getTime();
            if (time != null) {
                stmt.bindLong(13, time);
            }
        }
     }

    // Columns are always read from index 0; the offset is not applied.
    @Override
    public final Object readKey(Cursor cursor, int offset) {
        // Returns the _id column as the key, or null when the column is NULL.
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }
    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        // The arguments follow column order. The isNull checks turn SQL NULL into null wrappers
        // instead of the 0 that getLong would return.
        LiveNotification entity = new LiveNotification(
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getString(1), // userName
            cursor.isNull(2) ? null : cursor.getString(2), // nickName
            cursor.isNull(3) ? null : cursor.getString(3), // avatar
            cursor.isNull(4) ? null : cursor.getLong(4), // level
            cursor.isNull(5) ? null : cursor.getString(5), // content
            cursor.isNull(6) ? null : cursor.getString(6), // roomName
            cursor.isNull(7) ? null : cursor.getString(7), // roomDesc
            cursor.isNull(8) ? null : cursor.getString(8), // roomCover
            cursor.isNull(9) ? null : cursor.getString(9), // roomTag
            cursor.isNull(10) ? null : cursor.getLong(10), // CAUId
            cursor.isNull(11) ? null : cursor.getLong(11), // roomId
            cursor.isNull(12) ? null : cursor.getLong(12) // time
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity, including its id, from the current row. A NULL
     * column clears the matching field to null.
     */
    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        ((LiveNotification) entity).setId(cursor.isNull(0) ? null : cursor.getLong(0));
        ((LiveNotification) entity).setUserName(cursor.isNull(1) ? null : cursor.getString(1));
        ((LiveNotification) entity).setNickName(cursor.isNull(2) ? null : cursor.getString(2));
        ((LiveNotification) entity).setAvatar(cursor.isNull(3) ? null : cursor.getString(3));
        ((LiveNotification) entity).setLevel(cursor.isNull(4) ? null : cursor.getLong(4));
        ((LiveNotification) entity).setContent(cursor.isNull(5) ? null : cursor.getString(5));
        ((LiveNotification) entity).setRoomName(cursor.isNull(6) ? null : cursor.getString(6));
        ((LiveNotification) entity).setRoomDesc(cursor.isNull(7) ? null : cursor.getString(7));
        ((LiveNotification) entity).setRoomCover(cursor.isNull(8) ? null : cursor.getString(8));
        ((LiveNotification) entity).setRoomTag(cursor.isNull(9) ? null : cursor.getString(9));
        ((LiveNotification) entity).setCAUId(cursor.isNull(10) ? null : cursor.getLong(10));
        ((LiveNotification) entity).setRoomId(cursor.isNull(11) ? null : cursor.getLong(11));
        ((LiveNotification) entity).setTime(cursor.isNull(12) ? null : cursor.getLong(12));
     }
          

    /**
     * After inserting a notification whose id was null, SQLite assigns a row id such as 42. This
     * method writes 42 into the entity's id and returns it as the key.
     */
    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((LiveNotification) entity).setId(rowId);
        return rowId;
    }
    
    @Override
    public final Object getKey(Object entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return ((LiveNotification) entity).getId();
        } 
        else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(Object entity) {
        // The entity must be non-null because getId is called without a guard. True means the
        // object already carries a row id.
        return ((LiveNotification) entity).getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks LiveNotification entities as updatable, so AbstractDao's update
        // path accepts them.
        return true;
    }
}
