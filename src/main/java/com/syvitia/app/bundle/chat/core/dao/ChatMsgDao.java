/*
 * Maps ChatMsg objects to rows of a SQLite table through greenDAO. It creates the table and its
 * unique index, binds an entity's 43 fields to statement slots for writes, and turns cursor rows
 * back into ChatMsg objects. One fixed column order links Properties, the CREATE TABLE text, both
 * bindValues methods and the two readers, so a column must be added or moved in all of them
 * together. The static TABLENAME is shared state: createTable may replace it, and the index SQL
 * and the error log in executeUpdateSql read it afterwards. executeUpdateSql runs raw SQL inside a
 * transaction and then empties the identity caches, so later loads read rows from the database
 * instead of returning cached objects.
 */
package com.syvitia.app.bundle.chat.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.util.Logger;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;

import java.util.concurrent.Callable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The overridden methods take untyped Object entities and cast them to ChatMsg, so passing any
 * other type fails with ClassCastException.
 */
public class ChatMsgDao extends AbstractDao {
    /**
     * Mutable and static, so a createTable call with a non-empty name changes the table name for
     * every instance of this DAO in the process, and the index name built afterwards follows it.
     */
    public static String TABLENAME = "CHAT_MSG";

    /**
     * Each Property gives an ordinal, the Java type, the entity field name, a primary-key flag and
     * the column name. The ordinal equals the cursor column index used by readEntity and is one
     * less than the slot filled in bindValues.
     */
    public static class Properties {
        /**
         * The only primary key, stored in the column _id; when it is null on insert SQLite assigns
         * it and updateKeyAfterInsert copies it back into the entity.
         */
        public static final Property ID = new Property(0, Long.class, "id", true, "_id");
        public static final Property SERVER_MSG_ID = new Property(1, Integer.class, "serverMsgID", false, "SERVER_MSG_ID");
        /**
         * Covered by the unique index from buildCreateIndexSql, so two rows cannot hold the same
         * non-null value; SQLite lets several rows hold NULL in a unique index.
         */
        public static final Property CLIENT_MSG_ID = new Property(2, String.class, "clientMsgID", false, "CLIENT_MSG_ID");
        public static final Property SEQ = new Property(3, Long.class, "seq", false, "SEQ");
        public static final Property MSG_TYPE = new Property(4, Integer.class, "msgType", false, "MSG_TYPE");
        public static final Property CHAT_FRIEND = new Property(5, String.class, "chatFriend", false, "CHAT_FRIEND");
        public static final Property CHAT_DIRECTION = new Property(6, Integer.class, "chatDirection", false, "CHAT_DIRECTION");
        public static final Property CONTENT = new Property(7, String.class, "content", false, "CONTENT");
        public static final Property FILE_PATH = new Property(8, String.class, "filePath", false, "FILE_PATH");
        public static final Property URL = new Property(9, String.class, "url", false, "URL");
        public static final Property LENGTH = new Property(10, Integer.class, "length", false, "LENGTH");
        public static final Property WIDTH = new Property(11, Integer.class, "width", false, "WIDTH");
        public static final Property HEIGHT = new Property(12, Integer.class, "height", false, "HEIGHT");
        public static final Property TIME_STAMP = new Property(13, Long.class, "timeStamp", false, "TIME_STAMP");
        public static final Property MD5 = new Property(14, String.class, "md5", false, "MD5");
        public static final Property STATUS = new Property(15, Integer.class, "status", false, "STATUS");
        public static final Property SHOW_STATUS = new Property(16, Integer.class, "showStatus", false, "SHOW_STATUS");
        public static final Property JUMP_PAGE_CODE = new Property(17, Integer.class, "jumpPageCode", false, "JUMP_PAGE_CODE");
        public static final Property FILE_THUMB_URL = new Property(18, String.class, "fileThumbUrl", false, "FILE_THUMB_URL");
        public static final Property FILE_URL = new Property(19, String.class, "fileUrl", false, "FILE_URL");
        public static final Property VIDEO_FILE_SIZE = new Property(20, Long.class, "videoFileSize", false, "VIDEO_FILE_SIZE");
        public static final Property SYS_MSG_TYPE = new Property(21, Integer.class, "sysMsgType", false, "SYS_MSG_TYPE");
        public static final Property SOURCE_LANGUAGE = new Property(22, String.class, "sourceLanguage", false, "SOURCE_LANGUAGE");
        public static final Property M_TRANSLATION = new Property(23, String.class, "mTranslation", false, "M_TRANSLATION");
        public static final Property GROUP_MEMBER_NAME = new Property(24, String.class, "groupMemberName", false, "GROUP_MEMBER_NAME");
        public static final Property GROUP_MEMBER_DISPLAY_NAME = new Property(25, String.class, "groupMemberDisplayName", false, "GROUP_MEMBER_DISPLAY_NAME");
        public static final Property SOURCE_SEQ = new Property(26, Long.class, "sourceSeq", false, "SOURCE_SEQ");
        public static final Property SOURCE_USER_NAME = new Property(27, String.class, "sourceUserName", false, "SOURCE_USER_NAME");
        public static final Property SOURCE_SERVER_MSG_ID = new Property(28, Integer.class, "sourceServerMsgID", false, "SOURCE_SERVER_MSG_ID");
        public static final Property IS_GIF = new Property(29, Integer.class, "isGif", false, "IS_GIF");
        public static final Property NICK_NAME = new Property(30, String.class, "nickName", false, "NICK_NAME");
        public static final Property QUALITY = new Property(31, Integer.class, "quality", false, "QUALITY");
        public static final Property ORG_IMG = new Property(32, String.class, "orgImg", false, "ORG_IMG");
        public static final Property MEMBER_TITLE = new Property(33, String.class, "memberTitle", false, "MEMBER_TITLE");
        public static final Property CONTENT_XML = new Property(34, String.class, "contentXml", false, "CONTENT_XML");
        public static final Property RESERE_STR1 = new Property(35, String.class, "resereStr1", false, "RESERE_STR1");
        public static final Property RESERE_STR2 = new Property(36, String.class, "resereStr2", false, "RESERE_STR2");
        public static final Property RESERE_STR3 = new Property(37, String.class, "resereStr3", false, "RESERE_STR3");
        public static final Property RESERE_STR4 = new Property(38, String.class, "resereStr4", false, "RESERE_STR4");
        public static final Property RESERE_INT1 = new Property(39, Integer.class, "resereInt1", false, "RESERE_INT1");
        public static final Property RESERE_INT2 = new Property(40, Integer.class, "resereInt2", false, "RESERE_INT2");
        public static final Property RESERE_INT3 = new Property(41, Integer.class, "resereInt3", false, "RESERE_INT3");
        /**
         * Ordinal 42 is the last one, which gives the table 43 columns and the statements 43
         * slots.
         */
        public static final Property RESERE_INT4 = new Property(42, Integer.class, "resereInt4", false, "RESERE_INT4");
    }


    /**
     * AbstractDao keeps the session and hands it back through getSession, which executeUpdateSql
     * uses to open its transaction.
     */
    public ChatMsgDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Passes the current TABLENAME on as the name, so TABLENAME stays as it is. The ifNotExists
     * argument is not passed on; the three-argument overload always builds both statements with IF
     * NOT EXISTS, so repeated calls on an existing table do nothing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, true, TABLENAME);
    }

    /**
     * Creates the table first and then the unique index on CLIENT_MSG_ID, since the index
     * statement refers to a table that must already exist. Any exception from execSQL is not
     * caught here and reaches the caller.
     */
    public static void createTable(Database db, boolean ifNotExists,
                                   String name) {
        // TABLENAME is replaced before the index SQL is built, because buildCreateIndexSql reads
        // the static field rather than the name argument. An empty or null name leaves the
        // previous TABLENAME in place.
        if (!TextUtils.isEmpty(name)) {
            TABLENAME = name;
        }
        // The table SQL takes name directly while the index SQL takes TABLENAME; with a non-empty
        // name both match, for example name CHAT_MSG_7 gives table CHAT_MSG_7 and index
        // IDX_CHAT_MSG_CLIENT_MSG_ID_CHAT_MSG_7.
        String sql = buildCreateTableSql(true, name);
        // Neither builder returns an empty string, so both statements are executed each time this
        // method runs.
        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }
        // Built only after TABLENAME was updated above, so the index names and targets the table
        // just created.
        sql = buildCreateIndexSql(true);
        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }
    }

    /**
     * Builds a CREATE UNIQUE INDEX on CLIENT_MSG_ID whose name ends with TABLENAME, so each table
     * created under its own name also gets its own index instead of clashing with an existing one.
     */
    private static String buildCreateIndexSql(boolean ifNotExists) {
        StringBuilder sb = new StringBuilder();
        // With TABLENAME CHAT_MSG the result is CREATE UNIQUE INDEX IF NOT EXISTS
        // [IDX_CHAT_MSG_CLIENT_MSG_ID_CHAT_MSG] ON [CHAT_MSG] ("CLIENT_MSG_ID"); square brackets
        // and double quotes are both accepted by SQLite as identifier quotes.
        sb.append("CREATE UNIQUE INDEX ")
                .append(ifNotExists ? "IF NOT EXISTS " : "")
                .append("[IDX_CHAT_MSG_CLIENT_MSG_ID_")
                .append(TABLENAME + "] ON [")
                .append(TABLENAME + "] (\"CLIENT_MSG_ID\");");
        return sb.toString();
    }

    /**
     * Lists all 43 columns in Properties order; Long and Integer fields become INTEGER columns and
     * String fields become TEXT. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so it aliases the
     * SQLite rowid and ids of deleted rows are not handed out again.
     */
    private static String buildCreateTableSql(boolean ifNotExists, String tablename) {
        StringBuilder sb = new StringBuilder();
        // Every column ends with a comma except the last, which closes the list with );, so a new
        // column at the end needs that closing text moved onto it.
        sb.append("CREATE TABLE ")
                .append(ifNotExists ? "IF NOT EXISTS " : "")
                .append("\"" + tablename + "\" (")
                .append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,")
                .append("\"SERVER_MSG_ID\" INTEGER,")
                .append("\"CLIENT_MSG_ID\" TEXT,")
                .append("\"SEQ\" INTEGER,")
                .append("\"MSG_TYPE\" INTEGER,")
                .append("\"CHAT_FRIEND\" TEXT,")
                .append("\"CHAT_DIRECTION\" INTEGER,")
                .append("\"CONTENT\" TEXT,")
                .append("\"FILE_PATH\" TEXT,")
                .append("\"URL\" TEXT,")
                .append("\"LENGTH\" INTEGER,")
                .append("\"WIDTH\" INTEGER,")
                .append("\"HEIGHT\" INTEGER,")
                .append("\"TIME_STAMP\" INTEGER,")
                .append("\"MD5\" TEXT,")
                .append("\"STATUS\" INTEGER,")
                .append("\"SHOW_STATUS\" INTEGER,")
                .append("\"JUMP_PAGE_CODE\" INTEGER,")
                .append("\"FILE_THUMB_URL\" TEXT,")
                .append("\"FILE_URL\" TEXT,")
                .append("\"VIDEO_FILE_SIZE\" INTEGER,")
                .append("\"SYS_MSG_TYPE\" INTEGER,")
                .append("\"SOURCE_LANGUAGE\" TEXT,")
                .append("\"M_TRANSLATION\" TEXT,")
                .append("\"GROUP_MEMBER_NAME\" TEXT,")
                .append("\"GROUP_MEMBER_DISPLAY_NAME\" TEXT,")
                .append("\"SOURCE_SEQ\" INTEGER,")
                .append("\"SOURCE_USER_NAME\" TEXT,")
                .append("\"SOURCE_SERVER_MSG_ID\" INTEGER,")
                .append("\"IS_GIF\" INTEGER,")
                .append("\"NICK_NAME\" TEXT,")
                .append("\"QUALITY\" INTEGER,")
                .append("\"ORG_IMG\" TEXT,")
                .append("\"MEMBER_TITLE\" TEXT,")
                .append("\"CONTENT_XML\" TEXT,")
                .append("\"RESERE_STR1\" TEXT,")
                .append("\"RESERE_STR2\" TEXT,")
                .append("\"RESERE_STR3\" TEXT,")
                .append("\"RESERE_STR4\" TEXT,")
                .append("\"RESERE_INT1\" INTEGER,")
                .append("\"RESERE_INT2\" INTEGER,")
                .append("\"RESERE_INT3\" INTEGER,")
                .append("\"RESERE_INT4\" INTEGER);");
        return sb.toString();
    }

    /**
     * Fills slot n with the field of Property ordinal n-1, using bindLong for Long and Integer
     * values, where an Integer widens to long, and bindString for String values. Returns without
     * binding anything when the statement or the entity is null.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Object o) {
        // Casting null is allowed in Java, so a null argument reaches the null check below instead
        // of throwing here.
        ChatMsg entity = (ChatMsg) o;
        if (stmt == null || entity == null) {
            return;
        }
        // A null field is skipped rather than bound, so without clearing first that slot would
        // keep the value bound for the previous entity when the statement is reused; after
        // clearing, a skipped slot is NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound and therefore NULL, which lets SQLite generate it on
            // insert; an id that is set is written as given.
            stmt.bindLong(1, id);
        }

        Integer serverMsgID = entity.getServerMsgID();
        if (serverMsgID != null) {
            stmt.bindLong(2, serverMsgID);
        }

        String clientMsgID = entity.getClientMsgID();
        if (clientMsgID != null) {
            stmt.bindString(3, clientMsgID);
        }

        Long seq = entity.getSeq();
        if (seq != null) {
            stmt.bindLong(4, seq);
        }

        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(5, msgType);
        }

        String chatFriend = entity.getChatFriend();
        if (chatFriend != null) {
            stmt.bindString(6, chatFriend);
        }

        Integer chatDirection = entity.getChatDirection();
        if (chatDirection != null) {
            stmt.bindLong(7, chatDirection);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(9, filePath);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(10, url);
        }

        Integer length = entity.getLength();
        if (length != null) {
            stmt.bindLong(11, length);
        }

        Integer width = entity.getWidth();
        if (width != null) {
            stmt.bindLong(12, width);
        }

        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(13, height);
        }

        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(14, timeStamp);
        }

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(15, md5);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(16, status);
        }

        Integer showStatus = entity.getShowStatus();
        if (showStatus != null) {
            stmt.bindLong(17, showStatus);
        }

        Integer jumpPageCode = entity.getJumpPageCode();
        if (jumpPageCode != null) {
            stmt.bindLong(18, jumpPageCode);
        }

        String fileThumbUrl = entity.getFileThumbUrl();
        if (fileThumbUrl != null) {
            stmt.bindString(19, fileThumbUrl);
        }

        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(20, fileUrl);
        }

        Long videoFileSize = entity.getVideoFileSize();
        if (videoFileSize != null) {
            stmt.bindLong(21, videoFileSize);
        }

        Integer sysMsgType = entity.getSysMsgType();
        if (sysMsgType != null) {
            stmt.bindLong(22, sysMsgType);
        }

        String sourceLanguage = entity.getSourceLanguage();
        if (sourceLanguage != null) {
            stmt.bindString(23, sourceLanguage);
        }

        String mTranslation = entity.getMTranslation();
        if (mTranslation != null) {
            stmt.bindString(24, mTranslation);
        }

        String groupMemberName = entity.getGroupMemberName();
        if (groupMemberName != null) {
            stmt.bindString(25, groupMemberName);
        }

        String groupMemberDisplayName = entity.getGroupMemberDisplayName();
        if (groupMemberDisplayName != null) {
            stmt.bindString(26, groupMemberDisplayName);
        }

        Long sourceSeq = entity.getSourceSeq();
        if (sourceSeq != null) {
            stmt.bindLong(27, sourceSeq);
        }

        String sourceUserName = entity.getSourceUserName();
        if (sourceUserName != null) {
            stmt.bindString(28, sourceUserName);
        }

        Integer sourceServerMsgID = entity.getSourceServerMsgID();
        if (sourceServerMsgID != null) {
            stmt.bindLong(29, sourceServerMsgID);
        }

        Integer isGif = entity.getIsGif();
        if (isGif != null) {
            stmt.bindLong(30, isGif);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(31, nickName);
        }

        Integer quality = entity.getQuality();
        if (quality != null) {
            stmt.bindLong(32, quality);
        }

        String orgImg = entity.getOrgImg();
        if (orgImg != null) {
            stmt.bindString(33, orgImg);
        }

        String memberTitle = entity.getMemberTitle();
        if (memberTitle != null) {
            stmt.bindString(34, memberTitle);
        }

        String contentXml = entity.getContentXml();
        if (contentXml != null) {
            stmt.bindString(35, contentXml);
        }

        String resereStr1 = entity.getResereStr1();
        if (resereStr1 != null) {
            stmt.bindString(36, resereStr1);
        }

        String resereStr2 = entity.getResereStr2();
        if (resereStr2 != null) {
            stmt.bindString(37, resereStr2);
        }

        String resereStr3 = entity.getResereStr3();
        if (resereStr3 != null) {
            stmt.bindString(38, resereStr3);
        }

        String resereStr4 = entity.getResereStr4();
        if (resereStr4 != null) {
            stmt.bindString(39, resereStr4);
        }

        Integer resereInt1 = entity.getResereInt1();
        if (resereInt1 != null) {
            stmt.bindLong(40, resereInt1);
        }

        Integer resereInt2 = entity.getResereInt2();
        if (resereInt2 != null) {
            stmt.bindLong(41, resereInt2);
        }

        Integer resereInt3 = entity.getResereInt3();
        if (resereInt3 != null) {
            stmt.bindLong(42, resereInt3);
        }

        Integer resereInt4 = entity.getResereInt4();
        if (resereInt4 != null) {
            // Slot 43 is the last placeholder; the prepared statement must have exactly 43
            // parameters in this column order, or values land in the wrong columns.
            stmt.bindLong(43, resereInt4);
        }
    }

    /**
     * Same mapping as the SQLiteStatement overload, but against greenDAO's DatabaseStatement
     * wrapper; the two must be changed together, or rows written through one path would differ
     * from rows written through the other.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, Object o) {
        // As in the other overload, a null argument passes the cast and is caught by the check
        // below.
        ChatMsg entity = (ChatMsg) o;
        if (stmt == null || entity == null) {
            return;
        }
        // Clearing keeps NULL in each slot skipped for a null field instead of a value left from
        // an earlier binding.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer serverMsgID = entity.getServerMsgID();
        if (serverMsgID != null) {
            stmt.bindLong(2, serverMsgID);
        }

        String clientMsgID = entity.getClientMsgID();
        if (clientMsgID != null) {
            stmt.bindString(3, clientMsgID);
        }

        Long seq = entity.getSeq();
        if (seq != null) {
            stmt.bindLong(4, seq);
        }

        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(5, msgType);
        }

        String chatFriend = entity.getChatFriend();
        if (chatFriend != null) {
            stmt.bindString(6, chatFriend);
        }

        Integer chatDirection = entity.getChatDirection();
        if (chatDirection != null) {
            stmt.bindLong(7, chatDirection);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(9, filePath);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(10, url);
        }

        Integer length = entity.getLength();
        if (length != null) {
            stmt.bindLong(11, length);
        }

        Integer width = entity.getWidth();
        if (width != null) {
            stmt.bindLong(12, width);
        }

        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(13, height);
        }

        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(14, timeStamp);
        }

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(15, md5);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(16, status);
        }

        Integer showStatus = entity.getShowStatus();
        if (showStatus != null) {
            stmt.bindLong(17, showStatus);
        }

        Integer jumpPageCode = entity.getJumpPageCode();
        if (jumpPageCode != null) {
            stmt.bindLong(18, jumpPageCode);
        }

        String fileThumbUrl = entity.getFileThumbUrl();
        if (fileThumbUrl != null) {
            stmt.bindString(19, fileThumbUrl);
        }

        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(20, fileUrl);
        }

        Long videoFileSize = entity.getVideoFileSize();
        if (videoFileSize != null) {
            stmt.bindLong(21, videoFileSize);
        }

        Integer sysMsgType = entity.getSysMsgType();
        if (sysMsgType != null) {
            stmt.bindLong(22, sysMsgType);
        }

        String sourceLanguage = entity.getSourceLanguage();
        if (sourceLanguage != null) {
            stmt.bindString(23, sourceLanguage);
        }

        String mTranslation = entity.getMTranslation();
        if (mTranslation != null) {
            stmt.bindString(24, mTranslation);
        }

        String groupMemberName = entity.getGroupMemberName();
        if (groupMemberName != null) {
            stmt.bindString(25, groupMemberName);
        }

        String groupMemberDisplayName = entity.getGroupMemberDisplayName();
        if (groupMemberDisplayName != null) {
            stmt.bindString(26, groupMemberDisplayName);
        }

        Long sourceSeq = entity.getSourceSeq();
        if (sourceSeq != null) {
            stmt.bindLong(27, sourceSeq);
        }

        String sourceUserName = entity.getSourceUserName();
        if (sourceUserName != null) {
            stmt.bindString(28, sourceUserName);
        }

        Integer sourceServerMsgID = entity.getSourceServerMsgID();
        if (sourceServerMsgID != null) {
            stmt.bindLong(29, sourceServerMsgID);
        }

        Integer isGif = entity.getIsGif();
        if (isGif != null) {
            stmt.bindLong(30, isGif);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(31, nickName);
        }

        Integer quality = entity.getQuality();
        if (quality != null) {
            stmt.bindLong(32, quality);
        }

        String orgImg = entity.getOrgImg();
        if (orgImg != null) {
            stmt.bindString(33, orgImg);
        }

        String memberTitle = entity.getMemberTitle();
        if (memberTitle != null) {
            stmt.bindString(34, memberTitle);
        }

        String contentXml = entity.getContentXml();
        if (contentXml != null) {
            stmt.bindString(35, contentXml);
        }

        String resereStr1 = entity.getResereStr1();
        if (resereStr1 != null) {
            stmt.bindString(36, resereStr1);
        }

        String resereStr2 = entity.getResereStr2();
        if (resereStr2 != null) {
            stmt.bindString(37, resereStr2);
        }

        String resereStr3 = entity.getResereStr3();
        if (resereStr3 != null) {
            stmt.bindString(38, resereStr3);
        }

        String resereStr4 = entity.getResereStr4();
        if (resereStr4 != null) {
            stmt.bindString(39, resereStr4);
        }

        Integer resereInt1 = entity.getResereInt1();
        if (resereInt1 != null) {
            stmt.bindLong(40, resereInt1);
        }

        Integer resereInt2 = entity.getResereInt2();
        if (resereInt2 != null) {
            stmt.bindLong(41, resereInt2);
        }

        Integer resereInt3 = entity.getResereInt3();
        if (resereInt3 != null) {
            stmt.bindLong(42, resereInt3);
        }

        Integer resereInt4 = entity.getResereInt4();
        if (resereInt4 != null) {
            // Slot 43 here as well; the DatabaseStatement must be compiled from the same column
            // list as the table.
            stmt.bindLong(43, resereInt4);
        }
    }


    /**
     * Returns the entity's id, or null for a null entity and for an entity whose id has not been
     * set or assigned yet.
     */
    @Override
    public final Object getKey(Object o) {
        ChatMsg entity = (ChatMsg) o;
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity has an id, whether set by the caller or copied in by
     * updateKeyAfterInsert. Unlike getKey, a null argument throws NullPointerException here.
     */
    @Override
    public final boolean hasKey(Object o) {
        return ((ChatMsg) o).getId() != null;
    }


    /**
     * Reads the primary key at column offset and returns null for a NULL value, so callers can
     * tell a missing key apart from 0.
     */
    public static Long readIdAt(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }


    // Columns are always read from index 0; the offset argument is not applied.
    @Override
    public final void readEntity(Cursor cursor, Object o, int offset) {
        // Overwrites every field of an existing ChatMsg, setting a field to null for each NULL
        // column, so nothing from the entity's earlier state survives; column k goes to the field
        // of Property ordinal k.
        ChatMsg entity = (ChatMsg) o;
        entity.setId(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setServerMsgID(cursor.isNull(1) ? null : cursor.getInt(1));
        entity.setClientMsgID(cursor.isNull(2) ? null : cursor.getString(2));
        entity.setSeq(cursor.isNull(3) ? null : cursor.getLong(3));
        entity.setMsgType(cursor.isNull(4) ? null : cursor.getInt(4));
        entity.setChatFriend(cursor.isNull(5) ? null : cursor.getString(5));
        entity.setChatDirection(cursor.isNull(6) ? null : cursor.getInt(6));
        entity.setContent(cursor.isNull(7) ? null : cursor.getString(7));
        entity.setFilePath(cursor.isNull(8) ? null : cursor.getString(8));
        entity.setUrl(cursor.isNull(9) ? null : cursor.getString(9));
        entity.setLength(cursor.isNull(10) ? null : cursor.getInt(10));
        entity.setWidth(cursor.isNull(11) ? null : cursor.getInt(11));
        entity.setHeight(cursor.isNull(12) ? null : cursor.getInt(12));
        entity.setTimeStamp(cursor.isNull(13) ? null : cursor.getLong(13));
        entity.setMd5(cursor.isNull(14) ? null : cursor.getString(14));
        entity.setStatus(cursor.isNull(15) ? null : cursor.getInt(15));
        entity.setShowStatus(cursor.isNull(16) ? null : cursor.getInt(16));
        entity.setJumpPageCode(cursor.isNull(17) ? null : cursor.getInt(17));
        entity.setFileThumbUrl(cursor.isNull(18) ? null : cursor.getString(18));
        entity.setFileUrl(cursor.isNull(19) ? null : cursor.getString(19));
        entity.setVideoFileSize(cursor.isNull(20) ? null : cursor.getLong(20));
        entity.setSysMsgType(cursor.isNull(21) ? null : cursor.getInt(21));
        entity.setSourceLanguage(cursor.isNull(22) ? null : cursor.getString(22));
        entity.setMTranslation(cursor.isNull(23) ? null : cursor.getString(23));
        entity.setGroupMemberName(cursor.isNull(24) ? null : cursor.getString(24));
        entity.setGroupMemberDisplayName(cursor.isNull(25) ? null : cursor.getString(25));
        entity.setSourceSeq(cursor.isNull(26) ? null : cursor.getLong(26));
        entity.setSourceUserName(cursor.isNull(27) ? null : cursor.getString(27));
        entity.setSourceServerMsgID(cursor.isNull(28) ? null : cursor.getInt(28));
        entity.setIsGif(cursor.isNull(29) ? null : cursor.getInt(29));
        entity.setNickName(cursor.isNull(30) ? null : cursor.getString(30));
        entity.setQuality(cursor.isNull(31) ? null : cursor.getInt(31));
        entity.setOrgImg(cursor.isNull(32) ? null : cursor.getString(32));
        entity.setMemberTitle(cursor.isNull(33) ? null : cursor.getString(33));
        entity.setContentXml(cursor.isNull(34) ? null : cursor.getString(34));
        entity.setResereStr1(cursor.isNull(35) ? null : cursor.getString(35));
        entity.setResereStr2(cursor.isNull(36) ? null : cursor.getString(36));
        entity.setResereStr3(cursor.isNull(37) ? null : cursor.getString(37));
        entity.setResereStr4(cursor.isNull(38) ? null : cursor.getString(38));
        entity.setResereInt1(cursor.isNull(39) ? null : cursor.getInt(39));
        entity.setResereInt2(cursor.isNull(40) ? null : cursor.getInt(40));
        entity.setResereInt3(cursor.isNull(41) ? null : cursor.getInt(41));
        // Column 42 is the last one, matching Property ordinal 42 and bind slot 43.
        entity.setResereInt4(cursor.isNull(42) ? null : cursor.getInt(42));
    }

    /**
     * Builds a fresh ChatMsg through its 43-argument constructor, reading Property ordinal k from
     * column offset + k; with offset 5, _id comes from column 5 and resereInt4 from column 47. The
     * arguments must follow the constructor's parameter order exactly, since many neighbours share
     * a type and a swapped pair would still compile.
     */
    public static ChatMsg readChatMsg(Cursor cursor, int offset) {
        ChatMsg entity = new ChatMsg(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // serverMsgID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // clientMsgID
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // seq
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // msgType
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chatFriend
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // chatDirection
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // filePath
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // url
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // length
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // width
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // height
                cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // timeStamp
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // md5
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // status
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // showStatus
                cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // jumpPageCode
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // fileThumbUrl
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // fileUrl
                cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // videoFileSize
                cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // sysMsgType
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // sourceLanguage
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // mTranslation
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // groupMemberName
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // groupMemberDisplayName
                cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // sourceSeq
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // sourceUserName
                cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // sourceServerMsgID
                cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // isGif
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // nickName
                cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // quality
                cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // orgImg
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // memberTitle
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // contentXml
                cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // resereStr1
                cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // resereStr2
                cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // resereStr3
                cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // resereStr4
                cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39), // resereInt1
                cursor.isNull(offset + 40) ? null : cursor.getInt(offset + 40), // resereInt2
                cursor.isNull(offset + 41) ? null : cursor.getInt(offset + 41), // resereInt3
                cursor.isNull(offset + 42) ? null : cursor.getInt(offset + 42) // resereInt4
        );
        return entity;
    }


    /**
     * Stores the SQLite row id as the entity's id and returns it boxed as a Long; because _id is
     * INTEGER PRIMARY KEY it is the rowid, so both hold the same value.
     */
    @Override
    public final Object updateKeyAfterInsert(Object o, long rowId) {
        ((ChatMsg) o).setId(rowId);
        return rowId;
    }


    /**
     * Returns a new ChatMsg from readChatMsg with a base column of 0, so the cursor row must start
     * with the ChatMsg columns in Properties order.
     */
    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        return readChatMsg(cursor, 0);
    }


    /**
     * Reads the key through readIdAt from column 0, which holds _id when the cursor row starts
     * with the ChatMsg columns.
     */
    @Override
    public final Object readKey(Cursor cursor, int offset) {
        return readIdAt(cursor, 0);
    }

    /**
     * @param sql sql 语句
     */
    public final int executeUpdateSql(final String sql) {
        // The result is 0 when the statement ran and -1 when the statement or its transaction
        // failed.
        int temp = 0;
        // callInTx wraps the call in a transaction, so an exception from the statement rolls back
        // its changes before reaching the catch below.
        try {
            temp = getSession().callInTx(new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    // Runs on the Android SQLiteDatabase from getSqlDatabase; execSQL returns
                    // nothing, so the number of changed rows is not reported to the caller.
                    getSqlDatabase().execSQL(sql);
                    return 0;
                }
            });
        } catch (Exception e) {
            // Any failure is logged with the table name and the SQL, then swallowed. The method
            // then returns -1 so callers can tell it apart from success.
            temp = -1;
            Logger.e(TABLENAME, "updateException '" + TABLENAME + "' sql = '" + sql + "'  ; e.getMessage = " + e.getMessage());
        }
        // Both identity caches are emptied whether the SQL succeeded or not, because raw SQL can
        // change or delete rows behind cached entities and later loads would otherwise return
        // stale objects. Each cache is checked for null because a DAO can be set up without one.
        if (identityScope != null) {
            identityScope.clear();
        }
        if (identityScopeLong != null) {
            identityScopeLong.clear();
        }
        return temp;
    }

    /**
     * Unwraps greenDAO's Database to the Android SQLiteDatabase; the cast throws
     * ClassCastException if the session was built on another database implementation.
     */
    public final SQLiteDatabase getSqlDatabase() {
        return (SQLiteDatabase) getDatabase().getRawDatabase();
    }

    /**
     * Returning true tells greenDAO that update calls are allowed for ChatMsg entities.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
