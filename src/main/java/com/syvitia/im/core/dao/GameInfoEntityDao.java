/*
 * Persists GameInfoEntity records through greenDAO in a table whose _id column is an AUTOINCREMENT
 * rowid, so SQLite assigns the key on insert and the DAO copies it back onto the entity.
 * createTable also puts a unique index on I_GAME_ID. Cursor columns 0 to 13 map to the entity's
 * constructor arguments and setters in schema order, and the bindValues overloads write the same
 * fields to slots 1 to 14. Properties repeats those ordinals, so the schema, the reads, the
 * bindings and Properties must stay aligned.
 */
package com.syvitia.im.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.GameInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key is a Long because it is the SQLite rowid held in _id.
 */
public class GameInfoEntityDao extends AbstractDao<GameInfoEntity, Long> {

    public static String TABLENAME = "GAME_INFO_ENTITY";

    /**
     * Unlike the two DAOs above, this one is built with a DaoSessionSys rather than a DaoSession.
     */
    public GameInfoEntityDao(DaoConfig config, DaoSessionSys daoSession) {
        super(config, daoSession);
    }

    /**
     * Each statement uses IF NOT EXISTS, so repeated calls are harmless once the table and index
     * exist.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = !TextUtils.isEmpty(TABLENAME) ? TABLENAME : TABLENAME;
        TABLENAME = constraint;
        // AUTOINCREMENT makes SQLite give each new row an id larger than any it has used before,
        // so ids of deleted rows are not handed out again.
        String sql = "CREATE TABLE IF NOT EXISTS \"" + constraint + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"I_GAME_ID\" INTEGER," + // 1: iGameId
                "\"PC_ICON\" TEXT," + // 2: pcIcon
                "\"PC_ICON_THUMB\" TEXT," + // 3: pcIconThumb
                "\"PC_COVER\" TEXT," + // 4: pcCover
                "\"PC_COVER_THUMB\" TEXT," + // 5: pcCoverThumb
                "\"PC_GAME_NAME\" TEXT," + // 6: pcGameName
                "\"I_NAME_COUNT\" INTEGER," + // 7: iNameCount
                "\"PT_NAME_LIST\" TEXT," + // 8: ptNameList
                "\"I_HOT_FLAG\" INTEGER," + // 9: iHotFlag
                "\"I_IS_FOLLOW\" INTEGER," + // 10: iIsFollow
                "\"I_LIVE_ROOM_COUNT\" INTEGER," + // 11: iLiveRoomCount
                "\"GAME_TYPE\" INTEGER," + // 12: gameType
                "\"PC_TAG_NAME\" TEXT);"; // 13: pcTagName
        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }


        // The unique index makes an insert fail when its I_GAME_ID matches an existing row's; rows
        // whose I_GAME_ID is NULL do not conflict with one another under SQLite's rules.
        sql = "CREATE UNIQUE INDEX IF NOT EXISTS [IDX_GAME_INFO_ENTITY_I_GAME_ID_" + constraint + "] ON ["
                + constraint + "] (" + "\"I_GAME_ID\"" + ");";
        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }

    }

    /**
     * Each ordinal equals the cursor column index and is one less than the bind slot; for example,
     * pcTagName is column 13 and bind slot 14.
     */
    public static class Properties {
        /**
         * Only id is flagged as the primary key, and its column name is lowercase _id, unlike the
         * others.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property iGameId = new Property(1, Long.class, "iGameId", false, "I_GAME_ID");
        public final static Property pcIcon = new Property(2, String.class, "pcIcon", false, "PC_ICON");
        public final static Property pcIconThumb = new Property(3, String.class, "pcIconThumb", false, "PC_ICON_THUMB");
        public final static Property pcCover = new Property(4, String.class, "pcCover", false, "PC_COVER");
        public final static Property pcCoverThumb = new Property(5, String.class, "pcCoverThumb", false, "PC_COVER_THUMB");
        public final static Property pcGameName = new Property(6, String.class, "pcGameName", false, "PC_GAME_NAME");
        public final static Property iNameCount = new Property(7, Integer.class, "iNameCount", false, "I_NAME_COUNT");
        public final static Property ptNameList = new Property(8, String.class, "ptNameList", false, "PT_NAME_LIST");
        public final static Property iHotFlag = new Property(9, Integer.class, "iHotFlag", false, "I_HOT_FLAG");
        public final static Property iIsFollow = new Property(10, Integer.class, "iIsFollow", false, "I_IS_FOLLOW");
        public final static Property iLiveRoomCount = new Property(11, Integer.class, "iLiveRoomCount", false, "I_LIVE_ROOM_COUNT");
        public final static Property gameType = new Property(12, Integer.class, "gameType", false, "GAME_TYPE");
        public final static Property pcTagName = new Property(13, String.class, "pcTagName", false, "PC_TAG_NAME");
    }


    @Override
    public final void bindValues(SQLiteStatement stmt, GameInfoEntity entity) {
        if (stmt == null || entity == null) {
            return;
        }
        // After clearBindings, any field left unbound because it is null is stored as NULL.
        stmt.clearBindings();

        // When id is null, _id is left unbound, so SQLite generates the rowid on insert; when it
        // is set, that exact id is written.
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

        String pcCover = entity.getPcCover();
        if (pcCover != null) {
            stmt.bindString(5, pcCover);
        }

        String pcCoverThumb = entity.getPcCoverThumb();
        if (pcCoverThumb != null) {
            stmt.bindString(6, pcCoverThumb);
        }

        String pcGameName = entity.getPcGameName();
        if (pcGameName != null) {
            stmt.bindString(7, pcGameName);
        }

        Integer iNameCount = entity.getINameCount();
        if (iNameCount != null) {
            // Integer fields are widened to long, since the statement binds integers only as long.
            stmt.bindLong(8, iNameCount);
        }

        String ptNameList = entity.getPtNameList();
        if (ptNameList != null) {
            stmt.bindString(9, ptNameList);
        }

        Integer iHotFlag = entity.getIHotFlag();
        if (iHotFlag != null) {
            stmt.bindLong(10, iHotFlag);
        }

        Integer iIsFollow = entity.getIIsFollow();
        if (iIsFollow != null) {
            stmt.bindLong(11, iIsFollow);
        }

        Integer iLiveRoomCount = entity.getILiveRoomCount();
        if (iLiveRoomCount != null) {
            stmt.bindLong(12, iLiveRoomCount);
        }

        Integer gameType = entity.getGameType();
        if (gameType != null) {
            stmt.bindLong(13, gameType);
        }

        String pcTagName = entity.getPcTagName();
        if (pcTagName != null) {
            // This is the last of the 14 slots, matching the 14 columns of the table.
            stmt.bindString(14, pcTagName);
        }
    }

    @Override
    public final boolean hasKey(GameInfoEntity entity) {
        // A null id means the row has not been inserted yet; greenDAO's save uses this check to
        // choose between insert and update.
        return entity.getId() != null;
    }

    /**
     * This overload does the same work through greenDAO's statement wrapper and must keep the same
     * slot order as the SQLiteStatement version.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, GameInfoEntity entity) {
        if (stmt == null || entity == null) {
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

        String pcCover = entity.getPcCover();
        if (pcCover != null) {
            stmt.bindString(5, pcCover);
        }

        String pcCoverThumb = entity.getPcCoverThumb();
        if (pcCoverThumb != null) {
            stmt.bindString(6, pcCoverThumb);
        }

        String pcGameName = entity.getPcGameName();
        if (pcGameName != null) {
            stmt.bindString(7, pcGameName);
        }

        Integer iNameCount = entity.getINameCount();
        if (iNameCount != null) {
            stmt.bindLong(8, iNameCount);
        }

        String ptNameList = entity.getPtNameList();
        if (ptNameList != null) {
            stmt.bindString(9, ptNameList);
        }

        Integer iHotFlag = entity.getIHotFlag();
        if (iHotFlag != null) {
            stmt.bindLong(10, iHotFlag);
        }

        Integer iIsFollow = entity.getIIsFollow();
        if (iIsFollow != null) {
            stmt.bindLong(11, iIsFollow);
        }

        Integer iLiveRoomCount = entity.getILiveRoomCount();
        if (iLiveRoomCount != null) {
            stmt.bindLong(12, iLiveRoomCount);
        }

        Integer gameType = entity.getGameType();
        if (gameType != null) {
            stmt.bindLong(13, gameType);
        }

        String pcTagName = entity.getPcTagName();
        if (pcTagName != null) {
            stmt.bindString(14, pcTagName);
        }
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // The key is taken from column 0, the _id rowid.
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }

    @Override
    public final GameInfoEntity readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order 0 to 13; the Integer columns use getInt, and a NULL
        // in any column becomes null.
        GameInfoEntity entity = new GameInfoEntity(
                cursor.isNull(0) ? null : cursor.getLong(0),
                cursor.isNull(1) ? null : cursor.getLong(1),
                cursor.isNull(2) ? null : cursor.getString(2),
                cursor.isNull(3) ? null : cursor.getString(3),
                cursor.isNull(4) ? null : cursor.getString(4),
                cursor.isNull(5) ? null : cursor.getString(5),
                cursor.isNull(6) ? null : cursor.getString(6),
                cursor.isNull(7) ? null : cursor.getInt(7),
                cursor.isNull(8) ? null : cursor.getString(8),
                cursor.isNull(9) ? null : cursor.getInt(9),
                cursor.isNull(10) ? null : cursor.getInt(10),
                cursor.isNull(11) ? null : cursor.getInt(11),
                cursor.isNull(12) ? null : cursor.getInt(12),
                cursor.isNull(13) ? null : cursor.getString(13)
        );
        return entity;
    }

    @Override
    public final void readEntity(Cursor cursor, GameInfoEntity entity, int offset) {
        // Column indexes are absolute; the offset is not added.
        entity.setId(cursor.isNull(0) ? null : cursor.getLong(0));
        // The setters refresh an existing instance in place with the same column mapping the
        // constructor call uses.
        entity.setIGameId(cursor.isNull(1) ? null : cursor.getLong(1));
        entity.setPcIcon(cursor.isNull(2) ? null : cursor.getString(2));
        entity.setPcIconThumb(cursor.isNull(3) ? null : cursor.getString(3));
        entity.setPcCover(cursor.isNull(4) ? null : cursor.getString(4));
        entity.setPcCoverThumb(cursor.isNull(5) ? null : cursor.getString(5));
        entity.setPcGameName(cursor.isNull(6) ? null : cursor.getString(6));
        entity.setINameCount(cursor.isNull(7) ? null : cursor.getInt(7));
        entity.setPtNameList(cursor.isNull(8) ? null : cursor.getString(8));
        entity.setIHotFlag(cursor.isNull(9) ? null : cursor.getInt(9));
        entity.setIIsFollow(cursor.isNull(10) ? null : cursor.getInt(10));
        entity.setILiveRoomCount(cursor.isNull(11) ? null : cursor.getInt(11));
        entity.setGameType(cursor.isNull(12) ? null : cursor.getInt(12));
        entity.setPcTagName(cursor.isNull(13) ? null : cursor.getString(13));
    }

    @Override
    public final Long updateKeyAfterInsert(GameInfoEntity entity, long rowId) {
        // The new rowid is stored on the entity and returned as its key; for example, an entity
        // inserted with a null id that SQLite puts at rowid 42 leaves here with id 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final Long getKey(GameInfoEntity entity) {
        // A null entity returns null instead of raising an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh entity instances it has already loaded.
        return true;
    }
}
