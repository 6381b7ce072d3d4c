/*
 * Maps ChallengeInfoEntity objects to and from one SQLite table through greenDAO's AbstractDao,
 * with a Long primary key. Properties gives each of the 39 fields an ordinal, and that ordinal
 * lines up with three other positions: the column's place in the CREATE TABLE text, its cursor
 * index when read, and its bind index minus one when written. createTable builds the schema from
 * the shared static TABLENAME. The two bindValues overloads copy non-null fields into insert or
 * update statements, while readEntity and readKey rebuild entities and keys from cursor rows by
 * fixed column index. updateKeyAfterInsert writes the database-generated row id back into the
 * entity so later updates and deletes can find it.
 */
package com.syvitia.im.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.ChallengeInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ChallengeInfoEntityDao extends AbstractDao<ChallengeInfoEntity, Long> {

	/**
	 * Table name shared by createTable and any caller that reads it. It is a public, non-final
	 * static, so code that assigns it before createTable runs changes which table gets created.
	 */
	public static String TABLENAME = "CHALLENGE_INFO_ENTITY";;

	/**
	 * Column descriptors used by greenDAO and by query conditions, for example
	 * Properties.pcLang.eq(value). The arguments are ordinal, Java type, property name,
	 * primary-key flag and column name. An ordinal must equal the column's position in
	 * createTableSql and its cursor index in readEntity, and its bind index in bindValues is the
	 * ordinal plus one. Inserting or reordering a property means renumbering all four places
	 * together.
	 */
	public static class Properties {
        /**
         * The only descriptor marked as primary key; it maps to SQLite's conventional _id column,
         * which greenDAO treats as the entity key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property iDataType = new Property(1, Integer.class, "iDataType", false, "I_DATA_TYPE");
        public final static Property llId = new Property(2, String.class, "llId", false, "LL_ID");
        public final static Property pcUsername = new Property(3, String.class, "pcUsername", false, "PC_USERNAME");
        public final static Property pcNickname = new Property(4, String.class, "pcNickname", false, "PC_NICKNAME");
        public final static Property pcHeadImg = new Property(5, String.class, "pcHeadImg", false, "PC_HEAD_IMG");
        public final static Property iCreateTime = new Property(6, Long.class, "iCreateTime", false, "I_CREATE_TIME");
        public final static Property iIdentityFlag = new Property(7, Long.class, "iIdentityFlag", false, "I_IDENTITY_FLAG");
        public final static Property pcTitle = new Property(8, String.class, "pcTitle", false, "PC_TITLE");
        public final static Property pcContent = new Property(9, String.class, "pcContent", false, "PC_CONTENT");
        public final static Property iLiveRoomId = new Property(10, Long.class, "iLiveRoomId", false, "I_LIVE_ROOM_ID");
        public final static Property iShowId = new Property(11, Long.class, "iShowId", false, "I_SHOW_ID");
        public final static Property iVideoId = new Property(12, Long.class, "iVideoId", false, "I_VIDEO_ID");
        public final static Property iImgCount = new Property(13, Integer.class, "iImgCount", false, "I_IMG_COUNT");
        public final static Property ptImgList = new Property(14, String.class, "ptImgList", false, "PT_IMG_LIST");
        public final static Property iGameId = new Property(15, Long.class, "iGameId", false, "I_GAME_ID");
        public final static Property pcGameName = new Property(16, String.class, "pcGameName", false, "PC_GAME_NAME");
        public final static Property pcLang = new Property(17, String.class, "pcLang", false, "PC_LANG");
        public final static Property iObjectType = new Property(18, Long.class, "iObjectType", false, "I_OBJECT_TYPE");
        public final static Property iReservationNum = new Property(19, Long.class, "iReservationNum", false, "I_RESERVATION_NUM");
        public final static Property iCollectPeriod = new Property(20, Long.class, "iCollectPeriod", false, "I_COLLECT_PERIOD");
        public final static Property iChallengeStatus = new Property(21, Long.class, "iChallengeStatus", false, "I_CHALLENGE_STATUS");
        public final static Property iOrderedNum = new Property(22, Long.class, "iOrderedNum", false, "I_ORDERED_NUM");
        public final static Property iOpenTime = new Property(23, Long.class, "iOpenTime", false, "I_OPEN_TIME");
        public final static Property iOrderCompleteTime = new Property(24, Long.class, "iOrderCompleteTime", false, "I_ORDER_COMPLETE_TIME");
        public final static Property iTotalChallengeStep = new Property(25, Long.class, "iTotalChallengeStep", false, "I_TOTAL_CHALLENGE_STEP");
        public final static Property iCurChallengeStep = new Property(26, Long.class, "iCurChallengeStep", false, "I_CUR_CHALLENGE_STEP");
        /**
         * The one floating-point property: it is stored in a REAL column, written with bindDouble
         * and read with getDouble.
         */
        public final static Property dScore = new Property(27, Double.class, "dScore", false, "D_SCORE");
        public final static Property iTagCount = new Property(28, Long.class, "iTagCount", false, "I_TAG_COUNT");
        public final static Property ptTagList = new Property(29, String.class, "ptTagList", false, "PT_TAG_LIST");
        public final static Property iModOpenTimeTimes = new Property(30, Long.class, "iModOpenTimeTimes", false, "I_MOD_OPEN_TIME_TIMES");
        public final static Property iCommentCount = new Property(31, Long.class, "iCommentCount", false, "I_COMMENT_COUNT");
        public final static Property iOrderFlag = new Property(32, Long.class, "iOrderFlag", false, "I_ORDER_FLAG");
        public final static Property iFollowed = new Property(33, Long.class, "iFollowed", false, "I_FOLLOWED");
        public final static Property iAnchorLevel = new Property(34, Long.class, "iAnchorLevel", false, "I_ANCHOR_LEVEL");
        public final static Property iStarRatingCount = new Property(35, Long.class, "iStarRatingCount", false, "I_STAR_RATING_COUNT");
		public final static Property piStarRatingList = new Property(36, String.class, "piStarRatingList", false, "PI_STAR_RATING_LIST");
		public final static Property iShareCount = new Property(37, Long.class, "iShareCount", false, "I_SHARE_COUNT");
		/**
		 * Highest ordinal, 38, so the table has 39 columns and the last bind index used is 39.
		 */
		public final static Property pcGameIcon = new Property(38, String.class, "pcGameIcon", false, "PC_GAME_ICON");
    }

    /**
     * The DaoConfig supplies the table metadata and statements that AbstractDao uses; the
     * DaoSession links this DAO to the other DAOs and the identity scope of the same session.
     */
    public ChallengeInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        if (!TextUtils.isEmpty(TABLENAME)) {
            TABLENAME = TABLENAME;
        }

        // Builds the statement for whatever TABLENAME currently holds. The generated text always
        // contains IF NOT EXISTS, so running it against an existing table leaves that table
        // exactly as it is and adds no columns to it.
        final String sql = createTableSql(true, TABLENAME);
        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }
    }

    /**
     * Returns the full CREATE TABLE statement for any table name, so the same 39-column layout can
     * be created under another name. The name is wrapped in double quotes and used as a quoted SQL
     * identifier.
     */
    public static String createTableSql(boolean ifNotExists, String tableName) {
        // SQLite types follow the Java types: Long and Integer map to INTEGER, String to TEXT and
        // Double to REAL. Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, inserting a row with a
        // NULL _id makes SQLite assign a new id that is never reused, even after rows are deleted.
        String sql = "CREATE TABLE IF NOT EXISTS \"" + tableName + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"I_DATA_TYPE\" INTEGER," + // 1: iDataType
                "\"LL_ID\" TEXT," + // 2: llId
                "\"PC_USERNAME\" TEXT," + // 3: pcUsername
                "\"PC_NICKNAME\" TEXT," + // 4: pcNickname
                "\"PC_HEAD_IMG\" TEXT," + // 5: pcHeadImg
                "\"I_CREATE_TIME\" INTEGER," + // 6: iCreateTime
                "\"I_IDENTITY_FLAG\" INTEGER," + // 7: iIdentityFlag
                "\"PC_TITLE\" TEXT," + // 8: pcTitle
                "\"PC_CONTENT\" TEXT," + // 9: pcContent
                "\"I_LIVE_ROOM_ID\" INTEGER," + // 10: iLiveRoomId
                "\"I_SHOW_ID\" INTEGER," + // 11: iShowId
				"\"I_VIDEO_ID\" INTEGER," + // 12: iVideoId
				"\"I_IMG_COUNT\" INTEGER," + // 13: iImgCount
				"\"PT_IMG_LIST\" TEXT," + // 14: ptImgList
				"\"I_GAME_ID\" INTEGER," + // 15: iGameId
				"\"PC_GAME_NAME\" TEXT," + // 16: pcGameName
				"\"PC_LANG\" TEXT," + // 17: pcLang
				"\"I_OBJECT_TYPE\" INTEGER," + // 18: iObjectType
				"\"I_RESERVATION_NUM\" INTEGER," + // 19: iReservationNum
				"\"I_COLLECT_PERIOD\" INTEGER," + // 20: iCollectPeriod
				"\"I_CHALLENGE_STATUS\" INTEGER," + // 21: iChallengeStatus
				"\"I_ORDERED_NUM\" INTEGER," + // 22: iOrderedNum
				"\"I_OPEN_TIME\" INTEGER," + // 23: iOpenTime
				"\"I_ORDER_COMPLETE_TIME\" INTEGER," + // 24: iOrderCompleteTime
				"\"I_TOTAL_CHALLENGE_STEP\" INTEGER," + // 25: iTotalChallengeStep
				"\"I_CUR_CHALLENGE_STEP\" INTEGER," + // 26: iCurChallengeStep
				"\"D_SCORE\" REAL," + // 27: dScore
				"\"I_TAG_COUNT\" INTEGER," + // 28: iTagCount
				"\"PT_TAG_LIST\" TEXT," + // 29: ptTagList
				"\"I_MOD_OPEN_TIME_TIMES\" INTEGER," + // 30: iModOpenTimeTimes
				"\"I_COMMENT_COUNT\" INTEGER," + // 31: iCommentCount
				"\"I_ORDER_FLAG\" INTEGER," + // 32: iOrderFlag
				"\"I_FOLLOWED\" INTEGER," + // 33: iFollowed
				"\"I_ANCHOR_LEVEL\" INTEGER," + // 34: iAnchorLevel
				"\"I_STAR_RATING_COUNT\" INTEGER," + // 35: iStarRatingCount
				"\"PI_STAR_RATING_LIST\" TEXT," + // 36: piStarRatingList
				"\"I_SHARE_COUNT\" INTEGER," + // 37: iShareCount
				"\"PC_GAME_ICON\" TEXT" + // 38: pcGameIcon
        		");";
        // Columns are listed in ordinal order, so position n in this list is cursor column n when
        // a whole row is selected.
        return sql;
    }

    /**
     * Writes entity fields into a prepared insert or update statement for Android's
     * SQLiteStatement. Each field goes to bind index ordinal + 1, because SQLite parameters are
     * 1-based; for example pcTitle, ordinal 8, is bound at 9.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ChallengeInfoEntity entity) {
        // With a null statement or a null entity the method binds nothing and returns without an
        // error, so the caller's statement keeps whatever state it had.
        if (stmt == null || entity == null) {
            return;
        }
        // Prepared statements are reused between entities. Clearing first sets every parameter to
        // NULL, so a field that is null on this entity is stored as NULL and does not inherit the
        // previous entity's value at the same index.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, which lets SQLite generate the _id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Integer values are widened to long for bindLong, because SQLite's INTEGER storage has no
        // separate 32-bit binding; a value of 7 is bound as 7L.
        Integer iDataType = entity.getIDataType();
        if (iDataType != null) {
            stmt.bindLong(2, iDataType);
        }
 
        // All String fields follow the same pattern: bound with bindString when present and left
        // as NULL otherwise, so an empty string is stored as text and stays distinct from null.
        String llId = entity.getLlId();
        if (llId != null) {
            stmt.bindString(3, llId);
        }
 
        String pcUsername = entity.getPcUsername();
        if (pcUsername != null) {
            stmt.bindString(4, pcUsername);
        }
 
        String pcNickname = entity.getPcNickname();
        if (pcNickname != null) {
            stmt.bindString(5, pcNickname);
        }
 
        String pcHeadImg = entity.getPcHeadImg();
        if (pcHeadImg != null) {
            stmt.bindString(6, pcHeadImg);
        }
 
        Long iCreateTime = entity.getICreateTime();
        if (iCreateTime != null) {
            stmt.bindLong(7, iCreateTime);
        }
 
        Long iIdentityFlag = entity.getIIdentityFlag();
        if (iIdentityFlag != null) {
            stmt.bindLong(8, iIdentityFlag);
        }
 
        String pcTitle = entity.getPcTitle();
        if (pcTitle != null) {
            stmt.bindString(9, pcTitle);
        }
 
        String pcContent = entity.getPcContent();
        if (pcContent != null) {
            stmt.bindString(10, pcContent);
        }
 
        Long iLiveRoomId = entity.getILiveRoomId();
        if (iLiveRoomId != null) {
            stmt.bindLong(11, iLiveRoomId);
        }
 
        Long iShowId = entity.getIShowId();
        if (iShowId != null) {
            stmt.bindLong(12, iShowId);
        }
 
        Long iVideoId = entity.getIVideoId();
        if (iVideoId != null) {
            stmt.bindLong(13, iVideoId);
        }
 
        Integer iImgCount = entity.getIImgCount();
        if (iImgCount != null) {
            stmt.bindLong(14, iImgCount);
        }
 
        // The list is stored as a single TEXT value and is not parsed or validated here; what ends
        // up in the column is exactly the string the entity holds.
        String ptImgList = entity.getPtImgList();
        if (ptImgList != null) {
            stmt.bindString(15, ptImgList);
        }
 
        Long iGameId = entity.getIGameId();
        if (iGameId != null) {
            stmt.bindLong(16, iGameId);
        }
 
        String pcGameName = entity.getPcGameName();
        if (pcGameName != null) {
            stmt.bindString(17, pcGameName);
        }
 
        String pcLang = entity.getPcLang();
        if (pcLang != null) {
            stmt.bindString(18, pcLang);
        }
 
        Long iObjectType = entity.getIObjectType();
        if (iObjectType != null) {
            stmt.bindLong(19, iObjectType);
        }
 
        Long iReservationNum = entity.getIReservationNum();
        if (iReservationNum != null) {
            stmt.bindLong(20, iReservationNum);
        }
 
        Long iCollectPeriod = entity.getICollectPeriod();
        if (iCollectPeriod != null) {
            stmt.bindLong(21, iCollectPeriod);
        }
 
        Long iChallengeStatus = entity.getIChallengeStatus();
        if (iChallengeStatus != null) {
            stmt.bindLong(22, iChallengeStatus);
        }
 
        Long iOrderedNum = entity.getIOrderedNum();
        if (iOrderedNum != null) {
            stmt.bindLong(23, iOrderedNum);
        }
 
        Long iOpenTime = entity.getIOpenTime();
        if (iOpenTime != null) {
            stmt.bindLong(24, iOpenTime);
        }
 
        Long iOrderCompleteTime = entity.getIOrderCompleteTime();
        if (iOrderCompleteTime != null) {
            stmt.bindLong(25, iOrderCompleteTime);
        }
 
        Long iTotalChallengeStep = entity.getITotalChallengeStep();
        if (iTotalChallengeStep != null) {
            stmt.bindLong(26, iTotalChallengeStep);
        }
 
        Long iCurChallengeStep = entity.getICurChallengeStep();
        if (iCurChallengeStep != null) {
            stmt.bindLong(27, iCurChallengeStep);
        }
 
        // The one bindDouble call, matching the REAL column D_SCORE; index 28 is dScore's ordinal
        // 27 plus one.
        Double dScore = entity.getDScore();
        if (dScore != null) {
            stmt.bindDouble(28, dScore);
        }
 
        Long iTagCount = entity.getITagCount();
        if (iTagCount != null) {
            stmt.bindLong(29, iTagCount);
        }
 
        String ptTagList = entity.getPtTagList();
        if (ptTagList != null) {
            stmt.bindString(30, ptTagList);
        }
 
        Long iModOpenTimeTimes = entity.getIModOpenTimeTimes();
        if (iModOpenTimeTimes != null) {
            stmt.bindLong(31, iModOpenTimeTimes);
        }
 
        Long iCommentCount = entity.getICommentCount();
        if (iCommentCount != null) {
            stmt.bindLong(32, iCommentCount);
        }
 
        Long iOrderFlag = entity.getIOrderFlag();
        if (iOrderFlag != null) {
            stmt.bindLong(33, iOrderFlag);
        }
 
        Long iFollowed = entity.getIFollowed();
        if (iFollowed != null) {
            stmt.bindLong(34, iFollowed);
        }
 
        Long iAnchorLevel = entity.getIAnchorLevel();
        if (iAnchorLevel != null) {
            stmt.bindLong(35, iAnchorLevel);
        }
 
        Long iStarRatingCount = entity.getIStarRatingCount();
        if (iStarRatingCount != null) {
            stmt.bindLong(36, iStarRatingCount);
        }
 
        String piStarRatingList = entity.getPiStarRatingList();
        if (piStarRatingList != null) {
            stmt.bindString(37, piStarRatingList);
        }

		// Worked example of the index rule: iShareCount has ordinal 37 and is bound at 38.
		Long iShareCount = entity.getIShareCount();
		if (iShareCount != null) {
			stmt.bindLong(38, iShareCount);
		}

		// Last parameter, at index 39, matching the 39 columns; a statement built with fewer
		// placeholders would reject this bind index.
		String pcGameIcon = entity.getPcGameIcon();
		if (pcGameIcon != null) {
			stmt.bindString(39, pcGameIcon);
		}
    }

    /**
     * Same mapping as the SQLiteStatement overload, written against greenDAO's DatabaseStatement
     * wrapper, which greenDAO uses for its own inserts and updates. The two bodies must keep the
     * same indices and null handling, or rows written through one path would read back differently
     * from the other.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ChallengeInfoEntity entity) {
        // A null statement or entity again returns quietly with no binding done.
        if (stmt == null || entity == null) {
            return;
        }
        // Clears values left from the previous entity, so every field skipped below as null ends
        // up as NULL in the row.
        stmt.clearBindings();

        // A null id keeps _id NULL on insert, so SQLite assigns the key and updateKeyAfterInsert
        // later copies it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer iDataType = entity.getIDataType();
        if (iDataType != null) {
            stmt.bindLong(2, iDataType);
        }
 
        String llId = entity.getLlId();
        if (llId != null) {
            stmt.bindString(3, llId);
        }
 
        String pcUsername = entity.getPcUsername();
        if (pcUsername != null) {
            stmt.bindString(4, pcUsername);
        }
 
        String pcNickname = entity.getPcNickname();
        if (pcNickname != null) {
            stmt.bindString(5, pcNickname);
        }
 
        String pcHeadImg = entity.getPcHeadImg();
        if (pcHeadImg != null) {
            stmt.bindString(6, pcHeadImg);
        }
 
        Long iCreateTime = entity.getICreateTime();
        if (iCreateTime != null) {
            stmt.bindLong(7, iCreateTime);
        }
 
        Long iIdentityFlag = entity.getIIdentityFlag();
        if (iIdentityFlag != null) {
            stmt.bindLong(8, iIdentityFlag);
        }
 
        String pcTitle = entity.getPcTitle();
        if (pcTitle != null) {
            stmt.bindString(9, pcTitle);
        }
 
        String pcContent = entity.getPcContent();
        if (pcContent != null) {
            stmt.bindString(10, pcContent);
        }
 
        Long iLiveRoomId = entity.getILiveRoomId();
        if (iLiveRoomId != null) {
            stmt.bindLong(11, iLiveRoomId);
        }
 
        Long iShowId = entity.getIShowId();
        if (iShowId != null) {
            stmt.bindLong(12, iShowId);
        }
 
        Long iVideoId = entity.getIVideoId();
        if (iVideoId != null) {
            stmt.bindLong(13, iVideoId);
        }
 
        // iImgCount is an Integer on the entity but is bound with bindLong; reading it back uses
        // getInt, so the stored value is expected to fit in 32 bits.
        Integer iImgCount = entity.getIImgCount();
        if (iImgCount != null) {
            stmt.bindLong(14, iImgCount);
        }
 
        String ptImgList = entity.getPtImgList();
        if (ptImgList != null) {
            stmt.bindString(15, ptImgList);
        }
 
        Long iGameId = entity.getIGameId();
        if (iGameId != null) {
            stmt.bindLong(16, iGameId);
        }
 
        String pcGameName = entity.getPcGameName();
        if (pcGameName != null) {
            stmt.bindString(17, pcGameName);
        }
 
        String pcLang = entity.getPcLang();
        if (pcLang != null) {
            stmt.bindString(18, pcLang);
        }
 
        Long iObjectType = entity.getIObjectType();
        if (iObjectType != null) {
            stmt.bindLong(19, iObjectType);
        }
 
        Long iReservationNum = entity.getIReservationNum();
        if (iReservationNum != null) {
            stmt.bindLong(20, iReservationNum);
        }
 
        Long iCollectPeriod = entity.getICollectPeriod();
        if (iCollectPeriod != null) {
            stmt.bindLong(21, iCollectPeriod);
        }
 
        Long iChallengeStatus = entity.getIChallengeStatus();
        if (iChallengeStatus != null) {
            stmt.bindLong(22, iChallengeStatus);
        }
 
        Long iOrderedNum = entity.getIOrderedNum();
        if (iOrderedNum != null) {
            stmt.bindLong(23, iOrderedNum);
        }
 
        Long iOpenTime = entity.getIOpenTime();
        if (iOpenTime != null) {
            stmt.bindLong(24, iOpenTime);
        }
 
        Long iOrderCompleteTime = entity.getIOrderCompleteTime();
        if (iOrderCompleteTime != null) {
            stmt.bindLong(25, iOrderCompleteTime);
        }
 
        Long iTotalChallengeStep = entity.getITotalChallengeStep();
        if (iTotalChallengeStep != null) {
            stmt.bindLong(26, iTotalChallengeStep);
        }
 
        Long iCurChallengeStep = entity.getICurChallengeStep();
        if (iCurChallengeStep != null) {
            stmt.bindLong(27, iCurChallengeStep);
        }
 
        // Bound as a double at index 28, matching the REAL column.
        Double dScore = entity.getDScore();
        if (dScore != null) {
            stmt.bindDouble(28, dScore);
        }
 
        Long iTagCount = entity.getITagCount();
        if (iTagCount != null) {
            stmt.bindLong(29, iTagCount);
        }
 
        String ptTagList = entity.getPtTagList();
        if (ptTagList != null) {
            stmt.bindString(30, ptTagList);
        }
 
        Long iModOpenTimeTimes = entity.getIModOpenTimeTimes();
        if (iModOpenTimeTimes != null) {
            stmt.bindLong(31, iModOpenTimeTimes);
        }
 
        Long iCommentCount = entity.getICommentCount();
        if (iCommentCount != null) {
            stmt.bindLong(32, iCommentCount);
        }
 
        Long iOrderFlag = entity.getIOrderFlag();
        if (iOrderFlag != null) {
            stmt.bindLong(33, iOrderFlag);
        }
 
        Long iFollowed = entity.getIFollowed();
        if (iFollowed != null) {
            stmt.bindLong(34, iFollowed);
        }
 
        Long iAnchorLevel = entity.getIAnchorLevel();
        if (iAnchorLevel != null) {
            stmt.bindLong(35, iAnchorLevel);
        }
 
        Long iStarRatingCount = entity.getIStarRatingCount();
        if (iStarRatingCount != null) {
            stmt.bindLong(36, iStarRatingCount);
        }
 
        String piStarRatingList = entity.getPiStarRatingList();
        if (piStarRatingList != null) {
            stmt.bindString(37, piStarRatingList);
        }

		Long iShareCount = entity.getIShareCount();
		if (iShareCount != null) {
			stmt.bindLong(38, iShareCount);
		}

		// Index 39 is the final column; any new property would need the next index here and in the
		// SQLiteStatement overload above.
		String pcGameIcon = entity.getPcGameIcon();
		if (pcGameIcon != null) {
			stmt.bindString(39, pcGameIcon);
		}
    }

    /**
     * Called by greenDAO after an insert with the row id SQLite returned. For an INTEGER PRIMARY
     * KEY table that row id is the _id value, so an insert that returned 42 leaves the entity with
     * id 42 and returns 42.
     */
    @Override
    public final Long updateKeyAfterInsert(ChallengeInfoEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns the entity's id, or null when the entity itself is null or has not been inserted
     * yet.
     */
    @Override
    public final Long getKey(ChallengeInfoEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Tells greenDAO whether the entity already has a primary key, which affects insert-or-replace
     * and save behaviour. Unlike getKey, it calls getId directly, so the entity must not be null.
     */
    @Override
    public final boolean hasKey(ChallengeInfoEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows greenDAO's update paths and the readEntity overload that fills an
     * existing object to be used with this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    // Columns are read from index 0; the offset is not applied.
    @Override
    public final ChallengeInfoEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity with the all-arguments constructor, whose parameter order must match
        // the column order 0 to 38. Each column is checked with isNull first, so a SQL NULL
        // becomes a Java null instead of a default primitive value such as 0. Integer fields use
        // getInt and the REAL column uses getDouble.
        ChallengeInfoEntity entity = new ChallengeInfoEntity(
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getInt(1), // iDataType
            cursor.isNull(2) ? null : cursor.getString(2), // llId
            cursor.isNull(3) ? null : cursor.getString(3), // pcUsername
            cursor.isNull(4) ? null : cursor.getString(4), // pcNickname
            cursor.isNull(5) ? null : cursor.getString(5), // pcHeadImg
            cursor.isNull(6) ? null : cursor.getLong(6), // iCreateTime
            cursor.isNull(7) ? null : cursor.getLong(7), // iIdentityFlag
            cursor.isNull(8) ? null : cursor.getString(8), // pcTitle
            cursor.isNull(9) ? null : cursor.getString(9), // pcContent
            cursor.isNull(10) ? null : cursor.getLong(10), // iLiveRoomId
            cursor.isNull(11) ? null : cursor.getLong(11), // iShowId
			cursor.isNull(12) ? null : cursor.getLong(12), // iVideoId
			cursor.isNull(13) ? null : cursor.getInt(13), // iImgCount
			cursor.isNull(14) ? null : cursor.getString(14), // ptImgList
			cursor.isNull(15) ? null : cursor.getLong(15), // iGameId
			cursor.isNull(16) ? null : cursor.getString(16), // pcGameName
			cursor.isNull(17) ? null : cursor.getString(17), // pcLang
			cursor.isNull(18) ? null : cursor.getLong(18), // iObjectType
			cursor.isNull(19) ? null : cursor.getLong(19), // iReservationNum
			cursor.isNull(20) ? null : cursor.getLong(20), // iCollectPeriod
			cursor.isNull(21) ? null : cursor.getLong(21), // iChallengeStatus
			cursor.isNull(22) ? null : cursor.getLong(22), // iOrderedNum
			cursor.isNull(23) ? null : cursor.getLong(23), // iOpenTime
			cursor.isNull(24) ? null : cursor.getLong(24), // iOrderCompleteTime
			cursor.isNull(25) ? null : cursor.getLong(25), // iTotalChallengeStep
			cursor.isNull(26) ? null : cursor.getLong(26), // iCurChallengeStep
			cursor.isNull(27) ? null : cursor.getDouble(27), // dScore
			cursor.isNull(28) ? null : cursor.getLong(28), // iTagCount
			cursor.isNull(29) ? null : cursor.getString(29), // ptTagList
			cursor.isNull(30) ? null : cursor.getLong(30), // iModOpenTimeTimes
			cursor.isNull(31) ? null : cursor.getLong(31), // iCommentCount
			cursor.isNull(32) ? null : cursor.getLong(32), // iOrderFlag
			cursor.isNull(33) ? null : cursor.getLong(33), // iFollowed
			cursor.isNull(34) ? null : cursor.getLong(34), // iAnchorLevel
			cursor.isNull(35) ? null : cursor.getLong(35), // iStarRatingCount
			cursor.isNull(36) ? null : cursor.getString(36), // piStarRatingList
			cursor.isNull(37) ? null : cursor.getLong(37), // iShareCount
			cursor.isNull(38) ? null : cursor.getString(38) // pcGameIcon
		);

        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the current cursor row, including setting
     * fields to null where the column is NULL. Like the constructing overload, it reads absolute
     * column indices 0 to 38, so the cursor's columns must be in table order starting at column 0.
     */
    @Override
    public final void readEntity(Cursor cursor, ChallengeInfoEntity entity, int offset) {
        // The key is refreshed too, so after this call the entity carries whatever _id the row
        // holds.
        entity.setId(cursor.isNull(0) ? null : cursor.getLong(0));
        // Read with getInt to match the Integer type that bindValues writes for this column.
        entity.setIDataType(cursor.isNull(1) ? null : cursor.getInt(1));
        entity.setLlId(cursor.isNull(2) ? null : cursor.getString(2));
        entity.setPcUsername(cursor.isNull(3) ? null : cursor.getString(3));
        entity.setPcNickname(cursor.isNull(4) ? null : cursor.getString(4));
        entity.setPcHeadImg(cursor.isNull(5) ? null : cursor.getString(5));
        entity.setICreateTime(cursor.isNull(6) ? null : cursor.getLong(6));
        entity.setIIdentityFlag(cursor.isNull(7) ? null : cursor.getLong(7));
        entity.setPcTitle(cursor.isNull(8) ? null : cursor.getString(8));
        entity.setPcContent(cursor.isNull(9) ? null : cursor.getString(9));
        entity.setILiveRoomId(cursor.isNull(10) ? null : cursor.getLong(10));
        entity.setIShowId(cursor.isNull(11) ? null : cursor.getLong(11));
		entity.setIVideoId(cursor.isNull(12) ? null : cursor.getLong(12));
		entity.setIImgCount(cursor.isNull(13) ? null : cursor.getInt(13));
		entity.setPtImgList(cursor.isNull(14) ? null : cursor.getString(14));
		entity.setIGameId(cursor.isNull(15) ? null : cursor.getLong(15));
		entity.setPcGameName(cursor.isNull(16) ? null : cursor.getString(16));
		entity.setPcLang(cursor.isNull(17) ? null : cursor.getString(17));
		entity.setIObjectType(cursor.isNull(18) ? null : cursor.getLong(18));
		entity.setIReservationNum(cursor.isNull(19) ? null : cursor.getLong(19));
		entity.setICollectPeriod(cursor.isNull(20) ? null : cursor.getLong(20));
		entity.setIChallengeStatus(cursor.isNull(21) ? null : cursor.getLong(21));
		entity.setIOrderedNum(cursor.isNull(22) ? null : cursor.getLong(22));
		entity.setIOpenTime(cursor.isNull(23) ? null : cursor.getLong(23));
		entity.setIOrderCompleteTime(cursor.isNull(24) ? null : cursor.getLong(24));
		entity.setITotalChallengeStep(cursor.isNull(25) ? null : cursor.getLong(25));
		entity.setICurChallengeStep(cursor.isNull(26) ? null : cursor.getLong(26));
		// The only double read, from the REAL column at index 27.
		entity.setDScore(cursor.isNull(27) ? null : cursor.getDouble(27));
		entity.setITagCount(cursor.isNull(28) ? null : cursor.getLong(28));
		entity.setPtTagList(cursor.isNull(29) ? null : cursor.getString(29));
		entity.setIModOpenTimeTimes(cursor.isNull(30) ? null : cursor.getLong(30));
		entity.setICommentCount(cursor.isNull(31) ? null : cursor.getLong(31));
		entity.setIOrderFlag(cursor.isNull(32) ? null : cursor.getLong(32));
		entity.setIFollowed(cursor.isNull(33) ? null : cursor.getLong(33));
		entity.setIAnchorLevel(cursor.isNull(34) ? null : cursor.getLong(34));
		entity.setIStarRatingCount(cursor.isNull(35) ? null : cursor.getLong(35));
		entity.setPiStarRatingList(cursor.isNull(36) ? null : cursor.getString(36));
		entity.setIShareCount(cursor.isNull(37) ? null : cursor.getLong(37));
		// Last column, index 38; if the cursor has fewer columns, this read fails rather than
		// leaving the field unchanged.
		entity.setPcGameIcon(cursor.isNull(38) ? null : cursor.getString(38));
     }
    
    /**
     * Reads the primary key from column 0, the _id column, and returns null when that column is
     * NULL.
     */
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }    
}
