/*
 * Stores FollowContactEntity rows (a _id, a user name and a focus time) through greenDAO, keyed by
 * the text USER_NAME column. createTable builds the table and a USER_NAME index; reads decode
 * columns 0 to 2 in schema order, and writes bind them to slots 1 to 3. Each entity this DAO
 * attaches is also handed the DaoSession it was built with.
 */
package com.syvitia.im.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.FollowContactEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FollowContactEntityDao extends AbstractDao<FollowContactEntity, String> {

    /**
     * This is a mutable static, so any assignment to it before createTable renames the table and
     * the index that embeds it.
     */
    public static String TABLENAME = "FOLLOW_CONTACT_ENTITY";

    /**
     * This is kept so that attachEntity can pass the same session on to each loaded or inserted
     * entity.
     */
    private DaoSession daoSession;

    public FollowContactEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = !TextUtils.isEmpty(TABLENAME) ? TABLENAME : TABLENAME;
        TABLENAME = constraint;
        // USER_NAME is the primary key and must be non-null; _ID is an ordinary nullable integer
        // column.
        String sql = "CREATE TABLE IF NOT EXISTS \"" + constraint + "\" (" +
                "\"_ID\" INTEGER," + // 0: _id
                "\"USER_NAME\" TEXT PRIMARY KEY NOT NULL ," + // 1: userName
                "\"FOCUS_TIME\" INTEGER);"; // 2: focusTime
        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }
        // Because of IF NOT EXISTS, running this again on an existing table leaves the index as it
        // is.
        sql = "CREATE INDEX IF NOT EXISTS [IDX_FOLLOW_CONTACT_ENTITY_USER_NAME_" + constraint
                + "] ON [" + constraint + "] (" + "\"USER_NAME\"" + ");";
        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }
    }

    @Override
    public final boolean hasKey(FollowContactEntity entity) {
        // An entity whose userName is null counts as having no key.
        return entity.getUserName() != null;
    }

    @Override
    public final void readEntity(Cursor cursor, FollowContactEntity entity, int offset) {
        // Column indexes are absolute; the offset is not added.
        entity.set_id(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setUserName(cursor.isNull(1) ? null : cursor.getString(1));
        entity.setFocusTime(cursor.isNull(2) ? null : cursor.getLong(2));
    }

    @Override
    public final String readKey(Cursor cursor, int offset) {
        // The key is read from column 1, the USER_NAME position given by Properties.userName.
        return cursor.isNull(1) ? null : cursor.getString(1);
    }

    @Override
    public final FollowContactEntity readEntity(Cursor cursor, int offset) {
        // A NULL in any column maps to a null field; FOCUS_TIME stays null rather than becoming 0.
        FollowContactEntity entity = new FollowContactEntity(
                cursor.isNull(0) ? null : cursor.getLong(0),
                cursor.isNull(1) ? null : cursor.getString(1),
                cursor.isNull(2) ? null : cursor.getLong(2)
        );
        return entity;
    }

    @Override
    public final String updateKeyAfterInsert(FollowContactEntity entity, long rowId) {
        // No generated id is taken from rowId; the key stays the user name the caller supplied.
        return entity.getUserName();
    }

    @Override
    public final String getKey(FollowContactEntity entity) {
        if(entity != null) {
            return entity.getUserName();
        } else {
            return null;
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, FollowContactEntity entity) {
        if (stmt == null || entity == null) {
            return;
        }
        // Bindings are cleared so a null field reaches SQLite as NULL, not as a value left over
        // from an earlier bind.
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }

        Long focusTime = entity.getFocusTime();
        if (focusTime != null) {
            stmt.bindLong(3, focusTime);
        }
    }
    /**
     * This overload mirrors the one above slot for slot, for greenDAO's statement wrapper.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, FollowContactEntity entity) {
        if (stmt == null || entity == null) {
            return;
        }
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }

        Long focusTime = entity.getFocusTime();
        if (focusTime != null) {
            stmt.bindLong(3, focusTime);
        }
    }

    @Override
    public final void attachEntity(FollowContactEntity entity) {
        super.attachEntity(entity);
        // The session is set after the base attach, giving the entity a reference to this DAO's
        // session.
        entity.__setDaoSession(daoSession);
    }

    public static class Properties {
        public final static Property id = new Property(0, Long.class, "_id", false, "_ID");
        /**
         * The true flag marks userName as the primary key, and ordinal 1 matches its cursor
         * column.
         */
        public final static Property userName = new Property(1, String.class, "userName", true, "USER_NAME");
        public final static Property focusTime = new Property(2, Long.class, "focusTime", false, "FOCUS_TIME");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
