/*
 * Maps InteractMsgEntity objects to rows of a twelve-column SQLite table through greenDAO's
 * AbstractDao. createTable runs the DDL built by buildCreateTableSql. The two bindValues methods
 * write an entity's fields into a statement for insert or update, and the two readEntity methods
 * rebuild an entity from a cursor row. Everything here depends on one column order: the Properties
 * ordinals, the CREATE TABLE column list, the bind positions (ordinal plus one) and the cursor
 * indexes must all agree. After an insert, updateKeyAfterInsert stores the new row id on the
 * entity, which getKey and hasKey then report.
 */
package com.syvitia.im.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.InteractMsgEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "INTERACT_MSG_ENTITY".
 */
public class InteractMsgEntityDao extends AbstractDao {


    /**
     * This is a non-final static, and createTable reads it each time it runs, so the table created
     * is whatever name this holds at that moment.
     */
    public static String TABLENAME = "INTERACT_MSG_ENTITY";
    


/** Properties of entity InteractMsgEntity.<br/>
    * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the cursor index used by readEntity and is one less than the bind
         * position used by bindValues. For example, time is ordinal 2, read from index 2 and bound
         * at position 3.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property useInfoStr = new Property(1, String.class, "useInfoStr", false, "USE_INFO_STR");
        public final static Property time = new Property(2, Long.class, "time", false, "TIME");
        public final static Property videoType = new Property(3, Integer.class, "videoType", false, "VIDEO_TYPE");
        public final static Property videoId = new Property(4, Long.class, "videoId", false, "VIDEO_ID");
        public final static Property videoCover = new Property(5, String.class, "videoCover", false, "VIDEO_COVER");
        public final static Property commentId = new Property(6, Long.class, "commentId", false, "COMMENT_ID");
        public final static Property commentReplyId = new Property(7, Long.class, "commentReplyId", false, "COMMENT_REPLY_ID");
        public final static Property commentReplyFlag = new Property(8, Integer.class, "commentReplyFlag", false, "COMMENT_REPLY_FLAG");
        public final static Property commentContent = new Property(9, String.class, "commentContent", false, "COMMENT_CONTENT");
        public final static Property interactType = new Property(10, Integer.class, "interactType", false, "INTERACT_TYPE");
        public final static Property isNew = new Property(11, Integer.class, "isNew", false, "IS_NEW");
    }


    /**
     * Hands the config and owning session to AbstractDao, which calls this class's bind and read
     * methods for the statements it runs. The class keeps no state of its own.
     */
    public InteractMsgEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table; it is always created with IF NOT EXISTS. */
    public static void createTable(Database db, boolean ifNotExists) {
        String table_name = TABLENAME;
        if(!TextUtils.isEmpty(table_name)){
            TABLENAME = table_name;
        }

        // Taking the DDL from buildCreateTableSql keeps the column list in one place, and execSQL
        // runs it directly on the given database.
        String sql = InteractMsgEntityDao.buildCreateTableSql(true, TABLENAME);
        if(!TextUtils.isEmpty(sql)){
            db.execSQL(sql);
        }
    }

    /**
     * Builds the CREATE TABLE statement for tableName with its columns in Property ordinal order.
     * _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when it is left NULL. Every
     * other column is nullable with no default, which is why the bind and read methods treat each
     * field as optional. A new column must be appended here and at the same position in
     * Properties, in both bindValues methods and in both readEntity methods.
     */
    public static  String buildCreateTableSql(boolean ifNotExists, String tableName) {
        String sql =    "CREATE TABLE IF NOT EXISTS \"" +
                tableName + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USE_INFO_STR\" TEXT," + // 1: useInfoStr
                "\"TIME\" INTEGER," + // 2: time
                "\"VIDEO_TYPE\" INTEGER," + // 3: videoType
                "\"VIDEO_ID\" INTEGER," + // 4: videoId
                "\"VIDEO_COVER\" TEXT," + // 5: videoCover
                "\"COMMENT_ID\" INTEGER," + // 6: commentId
                "\"COMMENT_REPLY_ID\" INTEGER," + // 7: commentReplyId
                "\"COMMENT_REPLY_FLAG\" INTEGER," + // 8: commentReplyFlag
                "\"COMMENT_CONTENT\" TEXT," + // 9: commentContent
                "\"INTERACT_TYPE\" INTEGER," + // 10: interactType
                "\"IS_NEW\" INTEGER);"; // 11: isNew
        return sql;
    }

   
    @Override
    public final void bindValues(SQLiteStatement stmt, Object object) {
        // The cast is unchecked, so passing any object other than an InteractMsgEntity throws
        // ClassCastException. A null object passes the cast and is then skipped by the check
        // below.
        InteractMsgEntity entity = (InteractMsgEntity) object;
        if(stmt != null && entity != null){
            // Clearing comes first because statements get reused. Without it, a field left unbound
            // below would keep the value bound for the previous entity instead of going in as
            // NULL.
            stmt.clearBindings();
     
            Long id = entity.getId();
            // When id is null, _id stays unbound and is stored as NULL, so SQLite picks the next
            // row id. When id is set, that exact row id is used.
            if (id != null) {
                stmt.bindLong(1, id);
            }
     
            String useInfoStr = entity.getUseInfoStr();
            if (useInfoStr != null) {
                stmt.bindString(2, useInfoStr);
            }
     
            Long time = entity.getTime();
            if (time != null) {
                stmt.bindLong(3, time);
            }
     
            Integer videoType = entity.getVideoType();
            // Integer fields are widened to long for binding, stored in INTEGER columns, and read
            // back with getInt by readEntity.
            if (videoType != null) {
                stmt.bindLong(4, videoType);
            }
     
            Long videoId = entity.getVideoId();
            if (videoId != null) {
                stmt.bindLong(5, videoId);
            }
     
            String videoCover = entity.getVideoCover();
            if (videoCover != null) {
                stmt.bindString(6, videoCover);
            }
     
            Long commentId = entity.getCommentId();
            if (commentId != null) {
                stmt.bindLong(7, commentId);
            }
     
            Long commentReplyId = entity.getCommentReplyId();
            if (commentReplyId != null) {
                stmt.bindLong(8, commentReplyId);
            }
     
            Integer commentReplyFlag = entity.getCommentReplyFlag();
            if (commentReplyFlag != null) {
                stmt.bindLong(9, commentReplyFlag);
            }
     
            String commentContent = entity.getCommentContent();
            if (commentContent != null) {
                stmt.bindString(10, commentContent);
            }
     
            Integer interactType = entity.getInteractType();
            if (interactType != null) {
                stmt.bindLong(11, interactType);
            }
     
            Integer isNew = entity.getIsNew();
            if (isNew != null) {
                // Position 12 is the last column, isNew, which has ordinal 11.
                stmt.bindLong(12, isNew);
            }
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Object object) {
        // This does the same binding as the SQLiteStatement overload, through greenDAO's
        // DatabaseStatement interface instead. The two must stay identical so that either path
        // writes the same row.
        InteractMsgEntity entity = (InteractMsgEntity) object;
        if(stmt != null && entity != null){
            stmt.clearBindings();
     
            Long id = entity.getId();
            if (id != null) {
                stmt.bindLong(1, id);
            }
     
            String useInfoStr = entity.getUseInfoStr();
            if (useInfoStr != null) {
                stmt.bindString(2, useInfoStr);
            }
     
            Long time = entity.getTime();
            if (time != null) {
                stmt.bindLong(3, time);
            }
     
            Integer videoType = entity.getVideoType();
            if (videoType != null) {
                stmt.bindLong(4, videoType);
            }
     
            Long videoId = entity.getVideoId();
            if (videoId != null) {
                stmt.bindLong(5, videoId);
            }
     
            String videoCover = entity.getVideoCover();
            if (videoCover != null) {
                stmt.bindString(6, videoCover);
            }
     
            Long commentId = entity.getCommentId();
            if (commentId != null) {
                stmt.bindLong(7, commentId);
            }
     
            Long commentReplyId = entity.getCommentReplyId();
            if (commentReplyId != null) {
                stmt.bindLong(8, commentReplyId);
            }
     
            Integer commentReplyFlag = entity.getCommentReplyFlag();
            if (commentReplyFlag != null) {
                stmt.bindLong(9, commentReplyFlag);
            }
     
            String commentContent = entity.getCommentContent();
            if (commentContent != null) {
                stmt.bindString(10, commentContent);
            }
     
            Integer interactType = entity.getInteractType();
            if (interactType != null) {
                stmt.bindLong(11, interactType);
            }
     
            Integer isNew = entity.getIsNew();
            if (isNew != null) {
                stmt.bindLong(12, isNew);
            }
        }
    }

    // Columns are always read from index 0; the offset is not applied.
    @Override
    public final Object readKey(Cursor cursor, int offset) {
        // Returns the _id column as the entity key, or null when it is NULL.
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }    

    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order. Each isNull check keeps a SQL NULL as a
        // null wrapper rather than the 0 that getLong or getInt would return for it.
        InteractMsgEntity entity = new InteractMsgEntity(
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getString(1), // useInfoStr
            cursor.isNull(2) ? null : cursor.getLong(2), // time
            cursor.isNull(3) ? null : cursor.getInt(3), // videoType
            cursor.isNull(4) ? null : cursor.getLong(4), // videoId
            cursor.isNull(5) ? null : cursor.getString(5), // videoCover
            cursor.isNull(6) ? null : cursor.getLong(6), // commentId
            cursor.isNull(7) ? null : cursor.getLong(7), // commentReplyId
            cursor.isNull(8) ? null : cursor.getInt(8), // commentReplyFlag
            cursor.isNull(9) ? null : cursor.getString(9), // commentContent
            cursor.isNull(10) ? null : cursor.getInt(10), // interactType
            cursor.isNull(11) ? null : cursor.getInt(11) // isNew
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place from the current row and overwrites every field,
     * including the id. Any column that is NULL in the row becomes null on the object.
     */
    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        ((InteractMsgEntity) entity).setId(cursor.isNull(0) ? null : cursor.getLong(0));
        ((InteractMsgEntity) entity).setUseInfoStr(cursor.isNull(1) ? null : cursor.getString(1));
        ((InteractMsgEntity) entity).setTime(cursor.isNull(2) ? null : cursor.getLong(2));
        ((InteractMsgEntity) entity).setVideoType(cursor.isNull(3) ? null : cursor.getInt(3));
        ((InteractMsgEntity) entity).setVideoId(cursor.isNull(4) ? null : cursor.getLong(4));
        ((InteractMsgEntity) entity).setVideoCover(cursor.isNull(5) ? null : cursor.getString(5));
        ((InteractMsgEntity) entity).setCommentId(cursor.isNull(6) ? null : cursor.getLong(6));
        ((InteractMsgEntity) entity).setCommentReplyId(cursor.isNull(7) ? null : cursor.getLong(7));
        ((InteractMsgEntity) entity).setCommentReplyFlag(cursor.isNull(8) ? null : cursor.getInt(8));
        ((InteractMsgEntity) entity).setCommentContent(cursor.isNull(9) ? null : cursor.getString(9));
        ((InteractMsgEntity) entity).setInteractType(cursor.isNull(10) ? null : cursor.getInt(10));
        ((InteractMsgEntity) entity).setIsNew(cursor.isNull(11) ? null : cursor.getInt(11));
     }
          

    /**
     * After an entity with a null id is inserted, SQLite assigns a row id such as 7. This method
     * sets the entity's id to 7 and returns 7 as the key.
     */
    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((InteractMsgEntity) entity).setId(rowId);
        return rowId;
    }
    
    @Override
    public final Object getKey(Object entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return ((InteractMsgEntity) entity).getId();
        } 
        else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(Object entity) {
        // There is no null guard here, so the entity must be non-null. True means the object
        // already carries a row id, either assigned on insert or set by the caller.
        return ((InteractMsgEntity) entity).getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks entities of this type as updatable, so AbstractDao's update path
        // accepts them.
        return true;
    }
}
