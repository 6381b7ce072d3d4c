/*
 * Maps ReadState entities to the READ_STATE SQLite table for greenDAO, keyed by the client message
 * id string rather than by a numeric row id. createTable builds the table, the bindValues
 * overloads write four fields into parameters 1 to 4, and readEntity and readKey read cursor
 * columns 0 to 3 back. Positions in Properties, the CREATE TABLE text, the binds and the cursor
 * reads must stay aligned.
 */
package com.syvitia.app.bundle.chat.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.app.bundle.chat.core.dao.model.ReadState;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "READ_STATE".
 */
public class ReadStateDao extends AbstractDao<ReadState, String> {

    public static String TABLENAME = "READ_STATE";

    /**
     * Properties of entity ReadState.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The field named id maps to the plain _ID column and is not the key; clientMsgId, flagged
         * true, is the primary key.
         */
        public final static Property id = new Property(0, Long.class, "_id", false, "_ID");
        public final static Property clientMsgId = new Property(1, String.class, "clientMsgId", true, "CLIENT_MSG_ID");
        public final static Property chatFriend = new Property(2, String.class, "chatFriend", false, "CHAT_FRIEND");
        public final static Property resver = new Property(3, String.class, "resver", false, "RESVER");
    }


    public ReadStateDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // the table is always created only when missing; the flag is not consulted
        String constraint = "IF NOT EXISTS";

        if (!TextUtils.isEmpty(TABLENAME)) {
            TABLENAME = TABLENAME;
        }

        // _ID is an ordinary INTEGER column, so it holds NULL unless a value is bound.
        // CLIENT_MSG_ID is the NOT NULL primary key, so inserting an entity without one, or with
        // one already stored, fails.
        String sql = "CREATE TABLE " + constraint + " \"" + TABLENAME + "\" (" +
                "\"_ID\" INTEGER," + // 0: id
                "\"CLIENT_MSG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 1: clientMsgId
                "\"CHAT_FRIEND\" TEXT," + // 2: chatFriend
                "\"RESVER\" TEXT);"; // 3: resver

        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }

    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, ReadState entity) {
        if (null == stmt || null == entity) {
            return;
        }

        // Clearing first keeps a null field from carrying a value bound for an earlier entity on a
        // reused statement. For example, a ReadState with only clientMsgId set binds parameter 2
        // and leaves _ID, CHAT_FRIEND and RESVER NULL.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String clientMsgId = entity.getClientMsgId();
        if (clientMsgId != null) {
            stmt.bindString(2, clientMsgId);
        }

        String chatFriend = entity.getChatFriend();
        if (chatFriend != null) {
            stmt.bindString(3, chatFriend);
        }

        String resver = entity.getResver();
        if (resver != null) {
            stmt.bindString(4, resver);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, ReadState entity) {
        if (null == stmt || null == entity) {
            return;
        }

        // Mirrors the SQLiteStatement overload parameter for parameter; the two must change
        // together.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String clientMsgId = entity.getClientMsgId();
        if (clientMsgId != null) {
            stmt.bindString(2, clientMsgId);
        }

        String chatFriend = entity.getChatFriend();
        if (chatFriend != null) {
            stmt.bindString(3, chatFriend);
        }

        String resver = entity.getResver();
        if (resver != null) {
            stmt.bindString(4, resver);
        }
    }

    @Override
    public final String getKey(ReadState entity) {
        // The key is the client message id, and a null entity yields null, whereas hasKey needs a
        // non-null entity.
        if (entity != null) {
            return entity.getClientMsgId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public final boolean hasKey(ReadState entity) {
        return entity.getClientMsgId() != null;
    }

    /**
     * The rowId SQLite reports is not stored, because the key is set by the caller before insert;
     * the existing client message id is returned unchanged.
     */
    @Override
    public final String updateKeyAfterInsert(ReadState entity, long rowId) {
        return entity.getClientMsgId();
    }

    /** @inheritdoc */
    @Override
    public final ReadState readEntity(Cursor cursor, int offset) {
        // Reads fixed columns 0 to 3 regardless of offset, so the cursor must start with _ID,
        // CLIENT_MSG_ID, CHAT_FRIEND and RESVER in that order; NULL columns become null fields.
        ReadState readEntity = new ReadState(
                cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)), // id
                cursor.isNull(1) ? null : cursor.getString(1), // clientMsgId
                cursor.isNull(2) ? null : cursor.getString(2), // chatFriend
                cursor.isNull(3) ? null : cursor.getString(3)  // resver
        );
        return readEntity;
    }

    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, ReadState entity, int offset) {
        // Refills an existing instance using the same column indexes and NULL handling as the
        // constructing form.
        entity.set_id(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
        entity.setClientMsgId(cursor.isNull(1) ? null : cursor.getString(1));
        entity.setChatFriend(cursor.isNull(2) ? null : cursor.getString(2));
        entity.setResver(cursor.isNull(3) ? null : cursor.getString(3));
     }

    /** @inheritdoc */
    @Override
    public final String readKey(Cursor cursor, int offset) {
        // The key comes from column 1, CLIENT_MSG_ID, not column 0, because _ID is not the primary
        // key here.
        return cursor.isNull(1) ? null : cursor.getString(1);
    }


    /**
     * Returning true lets the base DAO update and refresh existing rows by their client message
     * id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
