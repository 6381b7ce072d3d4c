/*
 * Maps RecentMsg entities to the RECENT_MSG SQLite table for greenDAO and adds a raw-SQL entry
 * point. createTable builds the table with a unique index on the chat type and user name pair and
 * a plain index on TIME_STAMP. The bindValues overloads write fifteen fields into parameters 1 to
 * 15, storing the two Boolean fields as 1 or 0, and readEntity and readKey read cursor columns 0
 * to 14 back. executeSql runs a statement inside a session transaction and then clears the
 * identity caches, because rows changed that way bypass the entity mapping. Column order in
 * Properties, the CREATE TABLE text, the binds and the cursor reads must stay aligned.
 */
package com.syvitia.app.bundle.chat.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.app.bundle.chat.core.dao.model.RecentMsg;
import com.syvitia.util.Logger;

import java.util.concurrent.Callable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RECENT_MSG".
 */
public class RecentMsgDao extends AbstractDao<RecentMsg, Long> {

    /**
     * Non-final and read on every createTable call, so the table name and both index names follow
     * its current value.
     */
    public static String TABLENAME = "RECENT_MSG";

    /**
     * Properties of entity RecentMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are column positions, and only id is the key. isNofity and isReply are Boolean
         * but stored as INTEGER, while timeStamp and iContactType are Long.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property chatType = new Property(1, Integer.class, "chatType", false, "CHAT_TYPE");
        public final static Property userName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property clientMsgId = new Property(3, String.class, "clientMsgId", false, "CLIENT_MSG_ID");
        public final static Property msgType = new Property(4, Integer.class, "msgType", false, "MSG_TYPE");
        public final static Property chatDirection = new Property(5, Integer.class, "chatDirection", false, "CHAT_DIRECTION");
        public final static Property content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property status = new Property(7, Integer.class, "status", false, "STATUS");
        public final static Property timeStamp = new Property(8, Long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property newCount = new Property(9, Integer.class, "newCount", false, "NEW_COUNT");
        public final static Property isNofity = new Property(10, Boolean.class, "isNofity", false, "IS_NOFITY");
        public final static Property nickName = new Property(11, String.class, "nickName", false, "NICK_NAME");
        public final static Property userHeadSmallImgUrl = new Property(12, String.class, "userHeadSmallImgUrl", false, "USER_HEAD_SMALL_IMG_URL");
        public final static Property iContactType = new Property(13, Long.class, "iContactType", false, "I_CONTACT_TYPE");
        public final static Property isReply = new Property(14, Boolean.class, "isReply", false, "IS_REPLY");
    }

    /**
     * Hands config and session straight to the base DAO; executeSql later reaches the session
     * through getSession.
     */
    public RecentMsgDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // the table and its indexes are always created only when missing; the flag is not consulted
        String constraint = "IF NOT EXISTS";

        if (!TextUtils.isEmpty(TABLENAME)) {
            TABLENAME = TABLENAME;
        }

        // Columns follow Properties order, and AUTOINCREMENT on _id keeps SQLite from reusing the
        // ids of deleted rows.
        String sql = "CREATE TABLE " + constraint + " \"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHAT_TYPE\" INTEGER," + // 1: chatType
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"CLIENT_MSG_ID\" TEXT," + // 3: clientMsgId
                "\"MSG_TYPE\" INTEGER," + // 4: msgType
                "\"CHAT_DIRECTION\" INTEGER," + // 5: chatDirection
                "\"CONTENT\" TEXT," + // 6: content
                "\"STATUS\" INTEGER," + // 7: status
                "\"TIME_STAMP\" INTEGER," + // 8: timeStamp
                "\"NEW_COUNT\" INTEGER," + // 9: newCount
                "\"IS_NOFITY\" INTEGER," + // 10: isNofity
                "\"NICK_NAME\" TEXT," + // 11: nickName
                "\"USER_HEAD_SMALL_IMG_URL\" TEXT," + // 12: userHeadSmallImgUrl
                "\"I_CONTACT_TYPE\" INTEGER," + // 13: iContactType
                "\"IS_REPLY\" INTEGER);"; // 14: isReply

        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }

        // The pair CHAT_TYPE, USER_NAME is unique, so rows (1, "amy") and (2, "amy") can coexist
        // but a second (1, "amy") insert fails; each chat type and user name pair has at most one
        // row.
        String uniqueIndex = "CREATE UNIQUE INDEX " + constraint + " [IDX_RECENT_MSG_CHAT_TYPE_USER_NAME_" + TABLENAME + "] ON [" + TABLENAME + "]"
                + " (\"CHAT_TYPE\",\"USER_NAME\");";
        if (!TextUtils.isEmpty(uniqueIndex)) {
            db.execSQL(uniqueIndex);
        }

        // A non-unique index on TIME_STAMP, so many rows may share a time stamp while lookups and
        // ordering by time avoid a full table scan.
        String index = "CREATE INDEX " + constraint + " [IDX_RECENT_MSG_TIME_STAMP_" + TABLENAME + "] ON [" + TABLENAME + "]"
                + " (\"TIME_STAMP\");";
        if (!TextUtils.isEmpty(index)) {
            db.execSQL(index);
        }
    }

    /** Runs raw SQL inside a transaction and then drops the cached entities. */
    public final int executeSql(final String sql) {
        // Stays 0 if the transaction throws, and the callable also returns 0, so the method
        // returns 0 on both paths and callers cannot tell success from failure by the result.
        int resultInt = 0;
        try {
            // callInTx runs the callable inside a transaction, so a statement that throws is not
            // committed and its exception reaches the catch below.
            resultInt = getSession().callInTx(new Callable<Integer>() {
                        // The raw handle is cast to Android's SQLiteDatabase so the text runs
                        // as-is with no parameter binding; a failed cast or an SQL error also ends
                        // up in the catch.
                        @Override
                        public Integer call() throws Exception {
                            ((SQLiteDatabase) (getDatabase().getRawDatabase())).execSQL(sql);
                            return 0;
                        }
                    }
            );

        } catch (Exception e) {
            // Failures are only logged with the table name, the SQL text and the exception
            // message, and are not rethrown.
            Logger.e(TABLENAME, "updateException '" + TABLENAME + "' sql = '" + sql + "'  ; e.getMessage = " + e.getMessage());
        }

        // Cached entities may no longer match their rows after raw SQL, so both identity scopes
        // are emptied even when the statement failed; later loads then read fresh values from the
        // table.
        if (null != identityScope) {
            identityScope.clear();
        }

        if (null != identityScopeLong) {
            identityScopeLong.clear();
        }

        return resultInt;
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, RecentMsg entity) {
        if (null == stmt || null == entity) {
            return;
        }

        // Clearing first makes every null field bind as NULL rather than a value left from an
        // earlier entity. A null id therefore leaves parameter 1 NULL, and AUTOINCREMENT supplies
        // the next _id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindLong(2, chatType);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }

        String clientMsgId = entity.getClientMsgId();
        if (clientMsgId != null) {
            stmt.bindString(4, clientMsgId);
        }

        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(5, msgType);
        }

        Integer chatDirection = entity.getChatDirection();
        if (chatDirection != null) {
            stmt.bindLong(6, chatDirection);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }

        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(9, timeStamp);
        }

        Integer newCount = entity.getNewCount();
        if (newCount != null) {
            stmt.bindLong(10, newCount);
        }

        // Booleans are stored as 1 or 0, and null stays NULL; for example, isNofity true binds 1
        // at parameter 11.
        Boolean isNofity = entity.getIsNofity();
        if (isNofity != null) {
            stmt.bindLong(11, isNofity ? 1L : 0L);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(12, nickName);
        }

        String userHeadSmallImgUrl = entity.getUserHeadSmallImgUrl();
        if (userHeadSmallImgUrl != null) {
            stmt.bindString(13, userHeadSmallImgUrl);
        }

        // iContactType is a Long and is bound whole at parameter 14, unlike the Integer fields,
        // which widen to long.
        Long iContactType = entity.getIContactType();
        if (iContactType != null) {
            stmt.bindLong(14, iContactType);

        }

        Boolean isReply = entity.getIsReply();
        if (isReply != null) {
            stmt.bindLong(15, isReply ? 1L : 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, RecentMsg entity) {
        if (null == stmt || null == entity) {
            return;
        }

        // Mirrors the SQLiteStatement overload parameter for parameter, including the 1 or 0
        // Boolean encoding; the two must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindLong(2, chatType);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }

        String clientMsgId = entity.getClientMsgId();
        if (clientMsgId != null) {
            stmt.bindString(4, clientMsgId);
        }

        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(5, msgType);
        }

        Integer chatDirection = entity.getChatDirection();
        if (chatDirection != null) {
            stmt.bindLong(6, chatDirection);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }

        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(9, timeStamp);
        }

        Integer newCount = entity.getNewCount();
        if (newCount != null) {
            stmt.bindLong(10, newCount);
        }

        Boolean isNofity = entity.getIsNofity();
        if (isNofity != null) {
            stmt.bindLong(11, isNofity ? 1L : 0L);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(12, nickName);
        }

        String userHeadSmallImgUrl = entity.getUserHeadSmallImgUrl();
        if (userHeadSmallImgUrl != null) {
            stmt.bindString(13, userHeadSmallImgUrl);
        }

        Long iContactType = entity.getIContactType();
        if (iContactType != null) {
            stmt.bindLong(14, iContactType);

        }

        Boolean isReply = entity.getIsReply();
        if (isReply != null) {
            stmt.bindLong(15, isReply ? 1L : 0L);
        }
    }

    /**
     * Null-safe and returns null for a null entity, whereas hasKey dereferences the entity and
     * needs a non-null one.
     */
    @Override
    public final Long getKey(RecentMsg entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public final boolean hasKey(RecentMsg entity) {
        return entity.getId() != null;
    }

    @Override
    public final Long updateKeyAfterInsert(RecentMsg entity, long rowId) {
        // _id is declared INTEGER PRIMARY KEY, so it equals the rowId; it is written back so the
        // entity can later be found and updated by key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public final RecentMsg readEntity(Cursor cursor, int offset) {
        // Reads fixed columns 0 to 14 regardless of offset, so the cursor must list them in
        // Properties order from index 0. Boolean columns are read as shorts and any nonzero value
        // becomes true: a stored 1 reads back as true, 0 as false, and NULL as null.
        RecentMsg acEntity = new RecentMsg(
                cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)), // id
                cursor.isNull(1) ? null : Integer.valueOf(cursor.getInt(1)), // chatType
                cursor.isNull(2) ? null : cursor.getString(2), // userName
                cursor.isNull(3) ? null : cursor.getString(3), // clientMsgId
                cursor.isNull(4) ? null : Integer.valueOf(cursor.getInt(4)), // msgType
                cursor.isNull(5) ? null : Integer.valueOf(cursor.getInt(5)), // chatDirection
                cursor.isNull(6) ? null : cursor.getString(6), // content
                cursor.isNull(7) ? null : Integer.valueOf(cursor.getInt(7)), // status
                cursor.isNull(8) ? null : Long.valueOf(cursor.getLong(8)), // timeStamp
                cursor.isNull(9) ? null : Integer.valueOf(cursor.getInt(9)), // newCount
                cursor.isNull(10) ? null : Boolean.valueOf(cursor.getShort(10) != 0), // isNofity
                cursor.isNull(11) ? null : cursor.getString(11), // nickName
                cursor.isNull(12) ? null : cursor.getString(12), // userHeadSmallImgUrl
                cursor.isNull(13) ? null : Long.valueOf(cursor.getLong(13)),  // iContactType
                cursor.isNull(14) ? null : Boolean.valueOf(cursor.getShort(14) != 0) // isReply
        );
        return acEntity;
    }

    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, RecentMsg entity, int offset) {
        // Refills an existing instance using the same fixed indexes, NULL handling and Boolean
        // decoding as the constructing form.
        entity.setId(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
        entity.setChatType(cursor.isNull(1) ? null : Integer.valueOf(cursor.getInt(1)));
        entity.setUserName(cursor.isNull(2) ? null : cursor.getString(2));
        entity.setClientMsgId(cursor.isNull(3) ? null : cursor.getString(3));
        entity.setMsgType(cursor.isNull(4) ? null : Integer.valueOf(cursor.getInt(4)));
        entity.setChatDirection(cursor.isNull(5) ? null : Integer.valueOf(cursor.getInt(5)));
        entity.setContent(cursor.isNull(6) ? null : cursor.getString(6));
        entity.setStatus(cursor.isNull(7) ? null : Integer.valueOf(cursor.getInt(7)));
        entity.setTimeStamp(cursor.isNull(8) ? null : Long.valueOf(cursor.getLong(8)));
        entity.setNewCount(cursor.isNull(9) ? null : Integer.valueOf(cursor.getInt(9)));
        entity.setIsNofity(cursor.isNull(10) ? null : Boolean.valueOf(cursor.getShort(10) != 0));
        entity.setNickName(cursor.isNull(11) ? null : cursor.getString(11));
        entity.setUserHeadSmallImgUrl(cursor.isNull(12) ? null : cursor.getString(12));
        entity.setIContactType(cursor.isNull(13) ? null : Long.valueOf(cursor.getLong(13)));
        entity.setIsReply(cursor.isNull(14) ? null : Boolean.valueOf(cursor.getShort(14) != 0));
    }

    /** @inheritdoc */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // The key is column 0, the _id value, or null when that column is NULL.
        return cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
    }


    /**
     * Returning true lets the base DAO update and refresh existing rows by their id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
