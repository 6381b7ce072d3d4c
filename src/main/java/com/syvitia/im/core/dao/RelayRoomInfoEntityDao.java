/*
 * Maps RelayRoomInfoEntity objects to and from a fourteen-column SQLite table through greenDAO.
 * The key is the text RELAY_USER_NAME column, which is the last column rather than the first.
 * createTable creates the table and then a non-unique index on USER_NAME. bindValues writes an
 * entity into statement slots 1 to 14, and readEntity and readKey read cursor columns 0 to 13, all
 * in the order of Properties. As a result the key sits at slot 14 on write and at column 13 on
 * read.
 */
package com.syvitia.im.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.RelayRoomInfoEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RELAY_ROOM_INFO_ENTITY".
 */
public class RelayRoomInfoEntityDao extends org.greenrobot.greendao.AbstractDao<RelayRoomInfoEntity, String> {

    /**
     * Public and not final, so it can be reassigned. createTable reads it when it runs, both for
     * the table and for the index name.
     */
    public static String TABLENAME = "RELAY_ROOM_INFO_ENTITY";

    /**
     * Properties of entity RelayRoomInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _ID is an ordinary nullable INTEGER, not SQLite's rowid alias, since the primary key is
         * RELAY_USER_NAME.
         */
        public final static Property Id = new Property(0, Long.class, "_id", false, "_ID");
        public final static Property Uid = new Property(1, Long.class, "uid", false, "UID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property PcSmallHeadImgUrl = new Property(4, String.class, "pcSmallHeadImgUrl", false, "PC_SMALL_HEAD_IMG_URL");
        public final static Property PcBigHeadImgUrl = new Property(5, String.class, "pcBigHeadImgUrl", false, "PC_BIG_HEAD_IMG_URL");
        public final static Property ISex = new Property(6, Integer.class, "iSex", false, "I_SEX");
        public final static Property IRoomId = new Property(7, Long.class, "iRoomId", false, "I_ROOM_ID");
        public final static Property IRoomStatus = new Property(8, Long.class, "iRoomStatus", false, "I_ROOM_STATUS");
        public final static Property PcRoomName = new Property(9, String.class, "pcRoomName", false, "PC_ROOM_NAME");
        public final static Property PcRoomCover = new Property(10, String.class, "pcRoomCover", false, "PC_ROOM_COVER");
        public final static Property ILevel = new Property(11, Long.class, "iLevel", false, "I_LEVEL");
        public final static Property IReplyCount = new Property(12, Long.class, "iReplyCount", false, "I_REPLY_COUNT");
        /**
         * Only this property has the primary-key flag set, so greenDAO identifies rows by
         * relayUserName.
         */
        public final static Property RelayUserName = new Property(13, String.class, "relayUserName", true, "RELAY_USER_NAME");
    }


    public RelayRoomInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        
        // The CREATE TABLE statement uses this local copy, while the index name below reads the
        // static field directly.
        String TABLENAMES = TABLENAME;
        if (!TextUtils.isEmpty(TABLENAMES)) {
            TABLENAME = TABLENAMES;
        }
        // The table is always created with IF NOT EXISTS, whatever ifNotExists says.
        String sql = "CREATE TABLE IF NOT EXISTS \"" + TABLENAMES + "\" (" + //
                "\"_ID\" INTEGER," + // 0: id
                "\"UID\" INTEGER," + // 1: uid
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"NICK_NAME\" TEXT," + // 3: nickName
                "\"PC_SMALL_HEAD_IMG_URL\" TEXT," + // 4: pcSmallHeadImgUrl
                "\"PC_BIG_HEAD_IMG_URL\" TEXT," + // 5: pcBigHeadImgUrl
                "\"I_SEX\" INTEGER," + // 6: iSex
                "\"I_ROOM_ID\" INTEGER," + // 7: iRoomId
                "\"I_ROOM_STATUS\" INTEGER," + // 8: iRoomStatus
                "\"PC_ROOM_NAME\" TEXT," + // 9: pcRoomName
                "\"PC_ROOM_COVER\" TEXT," + // 10: pcRoomCover
                "\"I_LEVEL\" INTEGER," + // 11: iLevel
                "\"I_REPLY_COUNT\" INTEGER," + // 12: iReplyCount
                "\"RELAY_USER_NAME\" TEXT PRIMARY KEY NOT NULL );"; // 13: relayUserName
        if (!TextUtils.isEmpty(sql))
            db.execSQL(sql);
        // The index is not unique, so several rows may share a USER_NAME as long as each has its
        // own RELAY_USER_NAME. With the default name it is
        // IDX_RELAY_ROOM_INFO_ENTITY_USER_NAME_RELAY_ROOM_INFO_ENTITY, and IF NOT EXISTS makes
        // repeated calls leave it as it is.
        sql = "CREATE INDEX IF NOT EXISTS " + "[IDX_RELAY_ROOM_INFO_ENTITY_USER_NAME_" + TABLENAME + "] ON " + "[" + TABLENAMES + "]" + " (\"USER_NAME\");";
        if (!TextUtils.isEmpty(sql))
            db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, RelayRoomInfoEntity entity) {
        // A null statement or entity returns without binding anything.
        if (stmt == null || entity == null) {
            return;
        }
        // Statement objects are reused across entities. Clearing first makes every field that is
        // null on this entity go in as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.get_id();
        if (id != null) {
            // Slot numbers are one more than the Properties index: _id is property 0 and binds to
            // slot 1.
            stmt.bindLong(1, id);
        }
 
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
 
        String pcSmallHeadImgUrl = entity.getPcSmallHeadImgUrl();
        if (pcSmallHeadImgUrl != null) {
            stmt.bindString(5, pcSmallHeadImgUrl);
        }
 
        String pcBigHeadImgUrl = entity.getPcBigHeadImgUrl();
        if (pcBigHeadImgUrl != null) {
            stmt.bindString(6, pcBigHeadImgUrl);
        }
 
        Integer iSex = entity.getISex();
        if (iSex != null) {
            // The Integer sex value is widened to long for binding, and readEntity reads it back
            // with getInt.
            stmt.bindLong(7, iSex);
        }
 
        Long iRoomId = entity.getIRoomId();
        if (iRoomId != null) {
            stmt.bindLong(8, iRoomId);
        }
 
        Long iRoomStatus = entity.getIRoomStatus();
        if (iRoomStatus != null) {
            stmt.bindLong(9, iRoomStatus);
        }
 
        String pcRoomName = entity.getPcRoomName();
        if (pcRoomName != null) {
            stmt.bindString(10, pcRoomName);
        }
 
        String pcRoomCover = entity.getPcRoomCover();
        if (pcRoomCover != null) {
            stmt.bindString(11, pcRoomCover);
        }
 
        Long iLevel = entity.getILevel();
        if (iLevel != null) {
            stmt.bindLong(12, iLevel);
        }
 
        Long iReplyCount = entity.getIReplyCount();
        if (iReplyCount != null) {
            stmt.bindLong(13, iReplyCount);
        }
 
        String relayUserName = entity.getRelayUserName();
        if (relayUserName != null) {
            // The key goes to slot 14, property 13. If relayUserName is null the slot stays NULL,
            // and the column's NOT NULL constraint makes the insert fail.
            stmt.bindString(14, relayUserName);
        }
    }
    
    @Override
    public final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, RelayRoomInfoEntity entity) {
        // Binds exactly as the SQLiteStatement overload above does. Both overloads and the CREATE
        // TABLE column list must keep the same order.
        if (stmt == null || entity == null) {
            return;
        }
        stmt.clearBindings();
 
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
 
        String pcSmallHeadImgUrl = entity.getPcSmallHeadImgUrl();
        if (pcSmallHeadImgUrl != null) {
            stmt.bindString(5, pcSmallHeadImgUrl);
        }
 
        String pcBigHeadImgUrl = entity.getPcBigHeadImgUrl();
        if (pcBigHeadImgUrl != null) {
            stmt.bindString(6, pcBigHeadImgUrl);
        }
 
        Integer iSex = entity.getISex();
        if (iSex != null) {
            stmt.bindLong(7, iSex);
        }
 
        Long iRoomId = entity.getIRoomId();
        if (iRoomId != null) {
            stmt.bindLong(8, iRoomId);
        }
 
        Long iRoomStatus = entity.getIRoomStatus();
        if (iRoomStatus != null) {
            stmt.bindLong(9, iRoomStatus);
        }
 
        String pcRoomName = entity.getPcRoomName();
        if (pcRoomName != null) {
            stmt.bindString(10, pcRoomName);
        }
 
        String pcRoomCover = entity.getPcRoomCover();
        if (pcRoomCover != null) {
            stmt.bindString(11, pcRoomCover);
        }
 
        Long iLevel = entity.getILevel();
        if (iLevel != null) {
            stmt.bindLong(12, iLevel);
        }
 
        Long iReplyCount = entity.getIReplyCount();
        if (iReplyCount != null) {
            stmt.bindLong(13, iReplyCount);
        }
 
        String relayUserName = entity.getRelayUserName();
        if (relayUserName != null) {
            stmt.bindString(14, relayUserName);
        }
    }

    @Override
    public final String readKey(Cursor cursor, int offset) {
        // Reads the key from the fixed last column, 13. The offset parameter is not added to it.
        return cursor.isNull(13) ? null : cursor.getString(13);
    }

    /** @inheritdoc */
    @Override
    public final RelayRoomInfoEntity readEntity(Cursor cursor, int offset) {
    	// The constructor arguments follow the column order 0 to 13. Each isNull check turns SQL
    	// NULL into a Java null rather than a default primitive value.
    	RelayRoomInfoEntity entity = new RelayRoomInfoEntity( //
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getLong(1), // uid
            cursor.isNull(2) ? null : cursor.getString(2), // userName
            cursor.isNull(3) ? null : cursor.getString(3), // nickName
            cursor.isNull(4) ? null : cursor.getString(4), // pcSmallHeadImgUrl
            cursor.isNull(5) ? null : cursor.getString(5), // pcBigHeadImgUrl
            cursor.isNull(6) ? null : cursor.getInt(6), // iSex
            cursor.isNull(7) ? null : cursor.getLong(7), // iRoomId
            cursor.isNull(8) ? null : cursor.getLong(8), // iRoomStatus
            cursor.isNull(9) ? null : cursor.getString(9), // pcRoomName
            cursor.isNull(10) ? null : cursor.getString(10), // pcRoomCover
            cursor.isNull(11) ? null : cursor.getLong(11), // iLevel
            cursor.isNull(12) ? null : cursor.getLong(12), // iReplyCount
            cursor.isNull(13) ? null : cursor.getString(13) // relayUserName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, RelayRoomInfoEntity entity, int offset) {
        // Overwrites every field of the given entity in place. Fields whose column is NULL become
        // null rather than keeping their old value.
        entity.set_id(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setUid(cursor.isNull(1) ? null : cursor.getLong(1));
        entity.setUserName(cursor.isNull(2) ? null : cursor.getString(2));
        entity.setNickName(cursor.isNull(3) ? null : cursor.getString(3));
        entity.setPcSmallHeadImgUrl(cursor.isNull(4) ? null : cursor.getString(4));
        entity.setPcBigHeadImgUrl(cursor.isNull(5) ? null : cursor.getString(5));
        entity.setISex(cursor.isNull(6) ? null : cursor.getInt(6));
        entity.setIRoomId(cursor.isNull(7) ? null : cursor.getLong(7));
        entity.setIRoomStatus(cursor.isNull(8) ? null : cursor.getLong(8));
        entity.setPcRoomName(cursor.isNull(9) ? null : cursor.getString(9));
        entity.setPcRoomCover(cursor.isNull(10) ? null : cursor.getString(10));
        entity.setILevel(cursor.isNull(11) ? null : cursor.getLong(11));
        entity.setIReplyCount(cursor.isNull(12) ? null : cursor.getLong(12));
        entity.setRelayUserName(cursor.isNull(13) ? null : cursor.getString(13));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(RelayRoomInfoEntity entity, long rowId) {
        // rowId is not used: the key is the text relayUserName set before insert, not the SQLite
        // rowid.
        return entity.getRelayUserName();
    }
    
    /** @inheritdoc */
    @Override
    public final String getKey(RelayRoomInfoEntity entity) {
        // A null entity yields a null key instead of a call on it.
        if(entity != null) {
            return entity.getRelayUserName();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public final boolean hasKey(RelayRoomInfoEntity entity) {
        // A null relayUserName means no key. Such an entity cannot be stored, because the key
        // column is NOT NULL.
        return entity.getRelayUserName() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Reports the entity class as updateable to the AbstractDao base class.
        return true;
    }
    
}
