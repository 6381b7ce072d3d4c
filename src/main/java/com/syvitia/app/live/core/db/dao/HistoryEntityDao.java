/*
 * Maps HistoryEntity records to and from the HISTORY_ENTITY table for greenDAO's AbstractDao,
 * using fourteen columns from _ID to TAGS. createTable issues the CREATE statement, and bindValues
 * fills statement parameters 1 to 14 from the entity. The readEntity pair fills or builds an
 * entity from cursor columns 0 to 13. Because all three address columns purely by position, adding
 * or reordering a field means changing Properties, the CREATE string, both bindValues and both
 * readEntity methods together. There is no primary key: the key type is Void, and the uniqueness
 * rule sits on STUDIOID.
 */
package com.syvitia.app.live.core.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.app.live.core.db.dao.model.HistoryEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Void, so AbstractDao gets no key to find, cache or delete rows by.
 */
public class HistoryEntityDao extends AbstractDao<HistoryEntity, Void> {

    /**
     * This field is public and not final, and createTable builds its SQL from whatever value it
     * holds when called.
     */
    public static String TABLENAME = "HISTORY_ENTITY";

    /**
     * Ordinals run from 0 to 13 and match the cursor columns, with bind indexes one higher. userid
     * is the only Long besides _id, while loginUserId and studioid are Integer.
     */
    public static class Properties {
        public static final Property historyRowId = new Property(0, Long.class, "_id", false, "_ID");
        public static final Property historyLoginUserId = new Property(1, Integer.class, "loginUserId", false, "LOGIN_USER_ID");
        public static final Property historyUserid = new Property(2, Long.class, "userid", false, "USERID");
        public static final Property historyStudioid = new Property(3, Integer.class, "studioid", false, "STUDIOID");
        public static final Property historyNickname = new Property(4, String.class, "nickname", false, "NICKNAME");
        public static final Property historyAvtar = new Property(5, String.class, "avtar", false, "AVTAR");
        public static final Property historyLvicon = new Property(6, String.class, "lvicon", false, "LVICON");
        public static final Property historyViewer = new Property(7, Integer.class, "viewer", false, "VIEWER");
        public static final Property historyOlstatus = new Property(8, Integer.class, "olstatus", false, "OLSTATUS");
        public static final Property historyAirtime = new Property(9, Integer.class, "airtime", false, "AIRTIME");
        public static final Property historyNeartime = new Property(10, Integer.class, "neartime", false, "NEARTIME");
        public static final Property historyThumb = new Property(11, String.class, "thumb", false, "THUMB");
        public static final Property historyTitle = new Property(12, String.class, "title", false, "TITLE");
        public static final Property historyTags = new Property(13, String.class, "tags", false, "TAGS");
    }

    /**
     * Passes the DaoConfig and session to AbstractDao without change.
     */
    public HistoryEntityDao(DaoConfig config, LiveDaoSession daoSession) {
        super(config, daoSession);
    }

    // The table is always created with IF NOT EXISTS, whatever ifNotExists says.
    public static void createTable(Database db, boolean ifNotExists) {
        // Reads TABLENAME and stores it back only when it is non-empty, so the statement uses the
        // current static value.
        String tablename = TABLENAME;
        if (!TextUtils.isEmpty(tablename)) {
            TABLENAME = tablename;
        }
        // STUDIOID is the only UNIQUE column, so a studio can appear once even under different
        // LOGIN_USER_ID values. A plain INSERT of a second row for studio 42 fails, while
        // greenDAO's insertOrReplace, which uses INSERT OR REPLACE, removes the older row and
        // stores the new one.
        String sql = "CREATE TABLE IF NOT EXISTS \"" + tablename + "\" (" + //
                "\"_ID\" INTEGER," + // 0: _id
                "\"LOGIN_USER_ID\" INTEGER," + // 1: historyLoginUserId
                "\"USERID\" INTEGER," + // 2: historyUserid
                "\"STUDIOID\" INTEGER UNIQUE ," + // 3: historyStudioid
                "\"NICKNAME\" TEXT," + // 4: historyNickname
                "\"AVTAR\" TEXT," + // 5: historyAvtar
                "\"LVICON\" TEXT," + // 6: historyLvicon
                "\"VIEWER\" INTEGER," + // 7: historyViewer
                "\"OLSTATUS\" INTEGER," + // 8: historyOlstatus
                "\"AIRTIME\" INTEGER," + // 9: historyAirtime
                "\"NEARTIME\" INTEGER," + // 10: historyNeartime
                "\"THUMB\" TEXT," + // 11: historyThumb
                "\"TITLE\" TEXT," + // 12: historyTitle
                "\"TAGS\" TEXT);"; // 13: historyTags
        // The SQL is a non-empty literal here, so the check always passes and execSQL runs.
        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }
    }

    /**
     * The row id SQLite assigns is thrown away, so _id on the entity is only what the caller set.
     */
    @Override
    public final Void updateKeyAfterInsert(HistoryEntity entity, long rowId) {
        return null;
    }

    /**
     * Returns false for all entities, since there is no key to have.
     */
    @Override
    public final boolean hasKey(HistoryEntity entity) {
        return false;
    }

    /**
     * Returns null because no field serves as a key.
     */
    @Override
    public final Void getKey(HistoryEntity entity) {
        return null;
    }

    /**
     * Consumes no cursor columns, as no key column exists.
     */
    @Override
    public final Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * Binding for the greenDAO Database wrapper; the SQLiteStatement overload below must bind the
     * same fields at the same indexes.
     */
    @Override
    public final void bindValues(DatabaseStatement statement, HistoryEntity historyEntity) {
        // A null entity reaches the early return, while any other type throws ClassCastException.
        if (statement == null || historyEntity == null) {
            return;
        }
        // Earlier bindings are cleared so that null fields become NULL. For example, an entity
        // with studioid 42, title "Night show" and null tags binds 4 to 42 and 13 to "Night show",
        // and leaves 14 NULL.
        statement.clearBindings();

        // Indexes are 1-based, so _id binds at 1 and tags at 14, each one above its Property
        // ordinal.
        Long _Id = historyEntity.get_id();
        if (_Id != null) {
            statement.bindLong(1, _Id.longValue());
        }

        Integer historyLoginUserId = historyEntity.getLoginUserId();
        if (historyLoginUserId != null) {
            statement.bindLong(2, historyLoginUserId.intValue());
        }

        // userid is a Long, so it is bound with longValue as it is, while the Integer fields
        // around it are widened from intValue.
        Long userId = historyEntity.getUserid();
        if (userId != null) {
            statement.bindLong(3, userId.longValue());
        }

        // studioid feeds the UNIQUE column, so binding a value already in the table triggers the
        // constraint when the statement runs.
        Integer studioId = historyEntity.getStudioid();
        if (studioId != null) {
            statement.bindLong(4, studioId.intValue());
        }

        String nickName = historyEntity.getNickname();
        if (nickName != null) {
            statement.bindString(5, nickName);
        }

        String avtar = historyEntity.getAvtar();
        if (avtar != null) {
            statement.bindString(6, avtar);
        }

        String lvicon = historyEntity.getLvicon();
        if (lvicon != null) {
            statement.bindString(7, lvicon);
        }

        Integer viewer = historyEntity.getViewer();
        if (viewer != null) {
            statement.bindLong(8, viewer.intValue());
        }

        Integer olstatus = historyEntity.getOlstatus();
        if (olstatus != null) {
            statement.bindLong(9, olstatus.intValue());
        }

        Integer airtime = historyEntity.getAirtime();
        if (airtime != null) {
            statement.bindLong(10, airtime.intValue());
        }

        Integer neartime = historyEntity.getNeartime();
        if (neartime != null) {
            statement.bindLong(11, neartime.intValue());
        }

        String thumb = historyEntity.getThumb();
        if (thumb != null) {
            statement.bindString(12, thumb);
        }

        String title = historyEntity.getTitle();
        if (title != null) {
            statement.bindString(13, title);
        }

        // tags is the last column, and binding stops at parameter 14, the fourteenth placeholder.
        String tags = historyEntity.getTags();
        if (tags != null) {
            statement.bindString(14, tags);
        }
    }

    /**
     * Same field-to-index mapping as the DatabaseStatement overload, applied to the platform
     * SQLiteStatement.
     */
    @Override
    public final void bindValues(SQLiteStatement statement, HistoryEntity historyEntity) {
        if (statement == null || historyEntity == null) {
            return;
        }
        // Clears the bindings so nothing from an earlier row carries over into a field that is
        // null now.
        statement.clearBindings();

        Long _Id = historyEntity.get_id();
        if (_Id != null) {
            statement.bindLong(1, _Id.longValue());
        }

        Integer historyLoginUserId = historyEntity.getLoginUserId();
        if (historyLoginUserId != null) {
            statement.bindLong(2, historyLoginUserId.intValue());
        }

        Long userId = historyEntity.getUserid();
        if (userId != null) {
            statement.bindLong(3, userId.longValue());
        }

        Integer studioId = historyEntity.getStudioid();
        if (studioId != null) {
            statement.bindLong(4, studioId.intValue());
        }

        String nickName = historyEntity.getNickname();
        if (nickName != null) {
            statement.bindString(5, nickName);
        }

        String avtar = historyEntity.getAvtar();
        if (avtar != null) {
            statement.bindString(6, avtar);
        }

        String lvicon = historyEntity.getLvicon();
        if (lvicon != null) {
            statement.bindString(7, lvicon);
        }

        Integer viewer = historyEntity.getViewer();
        if (viewer != null) {
            statement.bindLong(8, viewer.intValue());
        }

        Integer olstatus = historyEntity.getOlstatus();
        if (olstatus != null) {
            statement.bindLong(9, olstatus.intValue());
        }

        Integer airtime = historyEntity.getAirtime();
        if (airtime != null) {
            statement.bindLong(10, airtime.intValue());
        }

        Integer neartime = historyEntity.getNeartime();
        if (neartime != null) {
            statement.bindLong(11, neartime.intValue());
        }

        String thumb = historyEntity.getThumb();
        if (thumb != null) {
            statement.bindString(12, thumb);
        }

        String title = historyEntity.getTitle();
        if (title != null) {
            statement.bindString(13, title);
        }

        String tags = historyEntity.getTags();
        if (tags != null) {
            statement.bindString(14, tags);
        }
    }

    /**
     * Refills an existing entity through its setters. The offset is not used, so columns 0 to 13
     * must come first in the cursor, in createTable order.
     */
    @Override
    public final void readEntity(Cursor cursor, HistoryEntity historyEntity, int offset) {
        historyEntity.set_id(cursor.isNull(0) ? null : cursor.getLong(0)); // _id
        historyEntity.setLoginUserId(cursor.isNull(1) ? null : cursor.getInt(1)); // loginUserId
        // userid is read with getLong to match its Long type, while loginUserId and studioid on
        // either side use getInt.
        historyEntity.setUserid(cursor.isNull(2) ? null : cursor.getLong(2)); // userid
        historyEntity.setStudioid(cursor.isNull(3) ? null : cursor.getInt(3)); // studioid
        historyEntity.setNickname(cursor.isNull(4) ? null : cursor.getString(4)); // nickname
        historyEntity.setAvtar(cursor.isNull(5) ? null : cursor.getString(5)); // avtar
        historyEntity.setLvicon(cursor.isNull(6) ? null : cursor.getString(6)); // lvicon
        historyEntity.setViewer(cursor.isNull(7) ? null : cursor.getInt(7)); // viewer
        historyEntity.setOlstatus(cursor.isNull(8) ? null : cursor.getInt(8)); // olstatus
        historyEntity.setAirtime(cursor.isNull(9) ? null : cursor.getInt(9)); // airtime
        historyEntity.setNeartime(cursor.isNull(10) ? null : cursor.getInt(10)); // neartime
        historyEntity.setThumb(cursor.isNull(11) ? null : cursor.getString(11)); // thumb
        historyEntity.setTitle(cursor.isNull(12) ? null : cursor.getString(12)); // title
        historyEntity.setTags(cursor.isNull(13) ? null : cursor.getString(13)); // tags
    }

    /**
     * Creates a fresh entity with the fourteen-argument constructor. Its argument order must match
     * HistoryEntity's constructor exactly, because a swapped pair of Integer columns would still
     * compile.
     */
    @Override
    public final HistoryEntity readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so NULL becomes a null boxed field rather than
        // a number.
        HistoryEntity historyEntity = new HistoryEntity((cursor.isNull(0) ? null : cursor.getLong(0)),  // _id
                (cursor.isNull(1) ? null : cursor.getInt(1)), // loginUserId
                (cursor.isNull(2) ? null : cursor.getLong(2)),  // userid
                (cursor.isNull(3) ? null : cursor.getInt(3)), // studioid
                (cursor.isNull(4) ? null : cursor.getString(4)), // nickname
                (cursor.isNull(5) ? null : cursor.getString(5)), // avtar
                (cursor.isNull(6) ? null : cursor.getString(6)), // lvicon
                (cursor.isNull(7) ? null : cursor.getInt(7)), // viewer
                (cursor.isNull(8) ? null : cursor.getInt(8)), // olstatus
                (cursor.isNull(9) ? null : cursor.getInt(9)), // airtime
                (cursor.isNull(10) ? null : cursor.getInt(10)), // neartime
                (cursor.isNull(11) ? null : cursor.getString(11)), // thumb
                (cursor.isNull(12) ? null : cursor.getString(12)), // title
                (cursor.isNull(13) ? null : cursor.getString(13)) // tags
        );
        return historyEntity;
    }

    /**
     * Returns true, which suits the setter-based readEntity above that writes into an existing
     * HistoryEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
