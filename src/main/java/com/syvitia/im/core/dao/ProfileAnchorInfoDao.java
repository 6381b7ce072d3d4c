/*
 * Maps ProfileAnchorInfo entities to rows of a greenDAO table whose primary key is the text
 * USER_NAME column, not the _ID column. createTable builds the 17-column table and an index on
 * USER_NAME. readEntity turns a cursor row into an entity by column position, and the two
 * bindValues methods write the entity's fields into statement parameters 1 to 17 in the same
 * order. getKey, readKey and updateKeyAfterInsert all produce the user name, so the DAO's key for
 * a row is that name. The Properties ordinals, the CREATE TABLE column order, the cursor indexes
 * and the bind indexes must stay in step, or values land in the wrong columns.
 */
package com.syvitia.im.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.ProfileAnchorInfo;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "PROFILE_ANCHOR_INFO".
 */
public class ProfileAnchorInfoDao extends org.greenrobot.greendao.AbstractDao {

    /**
     * Not final, so whatever value it holds when createTable runs becomes both the table name and
     * part of the index name.
     */
    public static String TABLENAME = "PROFILE_ANCHOR_INFO";

    /**
     * Each ordinal is the cursor column index read by readEntity, and the ordinal plus one is the
     * parameter index in bindValues; for example FIncome has ordinal 9, is read with getDouble(9)
     * and is bound at index 10. Only UserName passes true for the primary-key flag.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "_id", false, "_ID");
        public final static Property UserName = new Property(1, String.class, "userName", true, "USER_NAME");
        public final static Property IRoomId = new Property(2, Long.class, "iRoomId", false, "I_ROOM_ID");
        public final static Property ICAUId = new Property(3, Long.class, "iCAUId", false, "I_CAUID");
        public final static Property IAnchorLevel = new Property(4, Long.class, "iAnchorLevel", false, "I_ANCHOR_LEVEL");
        public final static Property IWealthLevel = new Property(5, Long.class, "iWealthLevel", false, "I_WEALTH_LEVEL");
        public final static Property IRoomStatus = new Property(6, Long.class, "iRoomStatus", false, "I_ROOM_STATUS");
        public final static Property PcRoomName = new Property(7, String.class, "pcRoomName", false, "PC_ROOM_NAME");
        public final static Property PcRoomCover = new Property(8, String.class, "pcRoomCover", false, "PC_ROOM_COVER");
        public final static Property FIncome = new Property(9, Double.class, "fIncome", false, "F_INCOME");
        public final static Property FBalance = new Property(10, Double.class, "fBalance", false, "F_BALANCE");
        public final static Property IViewer = new Property(11, Long.class, "iViewer", false, "I_VIEWER");
        public final static Property Exp = new Property(12, String.class, "exp", false, "EXP");
        public final static Property NextExp = new Property(13, String.class, "nextExp", false, "NEXT_EXP");
        public final static Property DTotalIncome = new Property(14, Double.class, "dTotalIncome", false, "D_TOTAL_INCOME");
        public final static Property FlagType = new Property(15, Long.class, "flagType", false, "FLAG_TYPE");
        public final static Property DTotalSilver = new Property(16, Double.class, "dTotalSilver", false, "D_TOTAL_SILVER");
    }


    public ProfileAnchorInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table and its index. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String tablename = ProfileAnchorInfoDao.TABLENAME;
        if (!TextUtils.isEmpty(tablename)) {
            ProfileAnchorInfoDao.TABLENAME = tablename;
        }
        // USER_NAME is TEXT PRIMARY KEY NOT NULL, so SQLite rejects an insert whose user name is
        // null. _ID is a plain INTEGER column with no key, so SQLite does not fill it in on
        // insert.
        String sql = "CREATE TABLE IF NOT EXISTS \"" + ProfileAnchorInfoDao.TABLENAME + "\" (" + //
                "\"_ID\" INTEGER," + // 0: id
                "\"USER_NAME\" TEXT PRIMARY KEY NOT NULL ," + // 1: userName
                "\"I_ROOM_ID\" INTEGER," + // 2: iRoomId
                "\"I_CAUID\" INTEGER," + // 3: iCAUId
                "\"I_ANCHOR_LEVEL\" INTEGER," + // 4: iAnchorLevel
                "\"I_WEALTH_LEVEL\" INTEGER," + // 5: iWealthLevel
                "\"I_ROOM_STATUS\" INTEGER," + // 6: iRoomStatus
                "\"PC_ROOM_NAME\" TEXT," + // 7: pcRoomName
                "\"PC_ROOM_COVER\" TEXT," + // 8: pcRoomCover
                "\"F_INCOME\" REAL," + // 9: fIncome
                "\"F_BALANCE\" REAL," + // 10: fBalance
                "\"I_VIEWER\" INTEGER," + // 11: iViewer
                "\"EXP\" TEXT," + // 12: exp
                "\"NEXT_EXP\" TEXT," + // 13: nextExp
                "\"D_TOTAL_INCOME\" REAL," + // 14: dTotalIncome
                "\"FLAG_TYPE\" INTEGER," + // 15: flagType
                "\"D_TOTAL_SILVER\" REAL" + // 16: dTotalSilver
                ");";
        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }
        // The index name ends with the table name, so each table name gets its own index. IF NOT
        // EXISTS makes a repeated call leave the existing index in place.
        sql = "CREATE INDEX IF NOT EXISTS [IDX_PROFILE_ANCHOR_INFO_USER_NAME_"+ ProfileAnchorInfoDao.TABLENAME +"] ON [" + ProfileAnchorInfoDao.TABLENAME + "] (\"USER_NAME\");";
        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }
    }

    /** Reads an entity from the current cursor row. */
    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        // Every column is checked with isNull first, so an SQL NULL stays null in the entity
        // instead of being read as a number or string. Column positions 0 to 16 follow the CREATE
        // TABLE order.
        ProfileAnchorInfo entity = new ProfileAnchorInfo( //
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getString(1), // userName
            cursor.isNull(2) ? null : cursor.getLong(2), // iRoomId
            cursor.isNull(3) ? null : cursor.getLong(3), // iCAUId
            cursor.isNull(4) ? null : cursor.getLong(4), // iAnchorLevel
            cursor.isNull(5) ? null : cursor.getLong(5), // iWealthLevel
            cursor.isNull(6) ? null : cursor.getLong(6), // iRoomStatus
            cursor.isNull(7) ? null : cursor.getString(7), // pcRoomName
            cursor.isNull(8) ? null : cursor.getString(8), // pcRoomCover
            cursor.isNull(9) ? null : cursor.getDouble(9), // fIncome
            cursor.isNull(10) ? null : cursor.getDouble(10), // fBalance
            cursor.isNull(11) ? null : cursor.getLong(11), // iViewer
            cursor.isNull(12) ? null : cursor.getString(12), // exp
            cursor.isNull(13) ? null : cursor.getString(13), // nextExp
            cursor.isNull(14) ? null : cursor.getDouble(14), // dTotalIncome
            cursor.isNull(15) ? null : cursor.getLong(15), // flagType
            cursor.isNull(16) ? null : cursor.getDouble(16) // dTotalSilver
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, Object object, int offset) {
        // Fills an existing entity in place, using the same column positions as the constructing
        // readEntity. The cast throws ClassCastException if the object is not a ProfileAnchorInfo.
        ProfileAnchorInfo entity = (ProfileAnchorInfo) object;
        entity.set_id(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setUserName(cursor.isNull(1) ? null : cursor.getString(1));
        entity.setIRoomId(cursor.isNull(2) ? null : cursor.getLong(2));
        entity.setICAUId(cursor.isNull(3) ? null : cursor.getLong(3));
        entity.setIAnchorLevel(cursor.isNull(4) ? null : cursor.getLong(4));
        entity.setIWealthLevel(cursor.isNull(5) ? null : cursor.getLong(5));
        entity.setIRoomStatus(cursor.isNull(6) ? null : cursor.getLong(6));
        entity.setPcRoomName(cursor.isNull(7) ? null : cursor.getString(7));
        entity.setPcRoomCover(cursor.isNull(8) ? null : cursor.getString(8));
        entity.setFIncome(cursor.isNull(9) ? null : cursor.getDouble(9));
        entity.setFBalance(cursor.isNull(10) ? null : cursor.getDouble(10));
        entity.setIViewer(cursor.isNull(11) ? null : cursor.getLong(11));
        entity.setExp(cursor.isNull(12) ? null : cursor.getString(12));
        entity.setNextExp(cursor.isNull(13) ? null : cursor.getString(13));
        entity.setDTotalIncome(cursor.isNull(14) ? null : cursor.getDouble(14));
        entity.setFlagType(cursor.isNull(15) ? null : cursor.getLong(15));
        entity.setDTotalSilver(cursor.isNull(16) ? null : cursor.getDouble(16));
    }

    /** @inheritdoc */
    @Override
    public final Object updateKeyAfterInsert(Object object, long rowId) {
        // The key is the user name, which is set before the insert. The rowId SQLite returns is
        // not stored in the entity.
        return ((ProfileAnchorInfo) object).getUserName();
    }

    /** @inheritdoc */
    @Override
    public final Object readKey(Cursor cursor, int offset) {
        // Column 1 is USER_NAME, matching the UserName ordinal, so the key read from a row matches
        // the one getKey returns for its entity.
        return cursor.isNull(1) ? null : cursor.getString(1);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, Object object) {
        ProfileAnchorInfo entity = (ProfileAnchorInfo) object;
        // If either the statement or the entity is null, nothing is bound and the statement keeps
        // its earlier bindings.
        if (stmt != null && entity != null) {
            // Clearing first matters because fields that are null are skipped. A skipped parameter
            // is then SQL NULL, not a value left over from the previous entity bound into the same
            // statement.
            stmt.clearBindings();

            Long id = entity.get_id();
            if (id != null) {
                // Parameter indexes are one-based, so the field with ordinal n binds at n + 1;
                // _id, ordinal 0, goes to parameter 1.
                stmt.bindLong(1, id);
            }

            String userName = entity.getUserName();
            if (userName != null) {
                // A null user name leaves parameter 2 unbound, which the NOT NULL primary key then
                // rejects on insert.
                stmt.bindString(2, userName);
            }

            Long iRoomId = entity.getIRoomId();
            if (iRoomId != null) {
                stmt.bindLong(3, iRoomId);
            }

            Long iCAUId = entity.getICAUId();
            if (iCAUId != null) {
                stmt.bindLong(4, iCAUId);
            }

            Long iAnchorLevel = entity.getIAnchorLevel();
            if (iAnchorLevel != null) {
                stmt.bindLong(5, iAnchorLevel);
            }

            Long iWealthLevel = entity.getIWealthLevel();
            if (iWealthLevel != null) {
                stmt.bindLong(6, iWealthLevel);
            }

            Long iRoomStatus = entity.getIRoomStatus();
            if (iRoomStatus != null) {
                stmt.bindLong(7, iRoomStatus);
            }

            String pcRoomName = entity.getPcRoomName();
            if (pcRoomName != null) {
                stmt.bindString(8, pcRoomName);
            }

            String pcRoomCover = entity.getPcRoomCover();
            if (pcRoomCover != null) {
                stmt.bindString(9, pcRoomCover);
            }

            Double fIncome = entity.getFIncome();
            if (fIncome != null) {
                // Double fields use bindDouble to match the REAL columns; the Long fields use
                // bindLong for the INTEGER columns.
                stmt.bindDouble(10, fIncome);
            }

            Double fBalance = entity.getFBalance();
            if (fBalance != null) {
                stmt.bindDouble(11, fBalance);
            }

            Long iViewer = entity.getIViewer();
            if (iViewer != null) {
                stmt.bindLong(12, iViewer);
            }

            String exp = entity.getExp();
            if (exp != null) {
                stmt.bindString(13, exp);
            }

            String nextExp = entity.getNextExp();
            if (nextExp != null) {
                stmt.bindString(14, nextExp);
            }

            Double dTotalIncome = entity.getDTotalIncome();
            if (dTotalIncome != null) {
                stmt.bindDouble(15, dTotalIncome);
            }

            Long flagType = entity.getFlagType();
            if (flagType != null) {
                stmt.bindLong(16, flagType);
            }

            Double dTotalSilver = entity.getDTotalSilver();
            if (dTotalSilver != null) {
                stmt.bindDouble(17, dTotalSilver);
            }
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Object object) {
        ProfileAnchorInfo entity = (ProfileAnchorInfo) object;
        if (stmt != null && entity != null) {
            // Same bindings as the SQLiteStatement overload, but through greenDAO's
            // DatabaseStatement wrapper. A change to one overload's indexes has to be made in the
            // other as well.
            stmt.clearBindings();

            Long id = entity.get_id();
            if (id != null) {
                stmt.bindLong(1, id);
            }

            String userName = entity.getUserName();
            if (userName != null) {
                stmt.bindString(2, userName);
            }

            Long iRoomId = entity.getIRoomId();
            if (iRoomId != null) {
                stmt.bindLong(3, iRoomId);
            }

            Long iCAUId = entity.getICAUId();
            if (iCAUId != null) {
                stmt.bindLong(4, iCAUId);
            }

            Long iAnchorLevel = entity.getIAnchorLevel();
            if (iAnchorLevel != null) {
                stmt.bindLong(5, iAnchorLevel);
            }

            Long iWealthLevel = entity.getIWealthLevel();
            if (iWealthLevel != null) {
                stmt.bindLong(6, iWealthLevel);
            }

            Long iRoomStatus = entity.getIRoomStatus();
            if (iRoomStatus != null) {
                stmt.bindLong(7, iRoomStatus);
            }

            String pcRoomName = entity.getPcRoomName();
            if (pcRoomName != null) {
                stmt.bindString(8, pcRoomName);
            }

            String pcRoomCover = entity.getPcRoomCover();
            if (pcRoomCover != null) {
                stmt.bindString(9, pcRoomCover);
            }

            Double fIncome = entity.getFIncome();
            if (fIncome != null) {
                stmt.bindDouble(10, fIncome);
            }

            Double fBalance = entity.getFBalance();
            if (fBalance != null) {
                stmt.bindDouble(11, fBalance);
            }

            Long iViewer = entity.getIViewer();
            if (iViewer != null) {
                stmt.bindLong(12, iViewer);
            }

            String exp = entity.getExp();
            if (exp != null) {
                stmt.bindString(13, exp);
            }

            String nextExp = entity.getNextExp();
            if (nextExp != null) {
                stmt.bindString(14, nextExp);
            }

            Double dTotalIncome = entity.getDTotalIncome();
            if (dTotalIncome != null) {
                stmt.bindDouble(15, dTotalIncome);
            }

            Long flagType = entity.getFlagType();
            if (flagType != null) {
                stmt.bindLong(16, flagType);
            }

            Double dTotalSilver = entity.getDTotalSilver();
            if (dTotalSilver != null) {
                stmt.bindDouble(17, dTotalSilver);
            }
        }
    }

    /** @inheritdoc */
    @Override
    public final Object getKey(Object object) {
        ProfileAnchorInfo entity = (ProfileAnchorInfo) object;
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getUserName();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public final boolean hasKey(Object object){
        // Casts and calls getUserName directly, so a null argument throws NullPointerException.
        // Any entity with a user name counts as keyed.
        return ((ProfileAnchorInfo) object).getUserName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to run updates on this table, matched by the USER_NAME
        // key.
        return true;
    }
}
