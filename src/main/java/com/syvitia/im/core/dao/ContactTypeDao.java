/*
 * Maps ContactType objects to rows of a SQLite table through greenDAO, with the text USER_NAME
 * column as the primary key. createTable builds the table and two indexes under the name held in
 * TABLENAME. On reads, the cursor columns are decoded in the order the schema declares them: _ID,
 * USER_NAME, BIT_MASK, BIT_VAL, REMARK, SOURCE, CREATE_TIME, CONTACT_TYPE. On writes, the same
 * fields are bound to statement slots one higher than their column index. Properties carries the
 * same ordinals, so the schema, the cursor reads, the bindings and Properties must be changed
 * together.
 */
package com.syvitia.im.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.ContactType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is String because rows are identified by USER_NAME, not by the SQLite rowid.
 */
public class ContactTypeDao extends AbstractDao<ContactType, String> {

    /**
     * This is a mutable static, so any assignment to it before createTable changes both the table
     * name and the index names that embed it.
     */
    public static String TABLENAME = "CONTACT_TYPE";

    public ContactTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Every statement uses IF NOT EXISTS, so calling this against a database that already has the
     * table and its indexes changes nothing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = !TextUtils.isEmpty(TABLENAME) ? TABLENAME : TABLENAME;
        TABLENAME = constraint;
        // _ID is a plain nullable INTEGER here, not the key; uniqueness and the NOT NULL rule sit
        // on USER_NAME.
        String sql = "CREATE TABLE IF NOT EXISTS \"" + constraint + "\" (" +
                "\"_ID\" INTEGER," + // 0: _id
                "\"USER_NAME\" TEXT PRIMARY KEY NOT NULL ," + // 1: userName
                "\"BIT_MASK\" INTEGER," + // 2: bitMask
                "\"BIT_VAL\" INTEGER," + // 3: bitVal
                "\"REMARK\" TEXT," + // 4: remark
                "\"SOURCE\" INTEGER," + // 5: source
                "\"CREATE_TIME\" INTEGER," + // 6: createTime
                "\"CONTACT_TYPE\" INTEGER);"; // 7: contactType
        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }
        // The table name is appended to each index name, so tables created under different
        // TABLENAME values get index names that do not collide.
        sql = "CREATE INDEX IF NOT EXISTS [IDX_CONTACT_TYPE_USER_NAME_" + constraint
                + "] ON [" + constraint + "] (" + "\"USER_NAME\"" + ");";
        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }

        sql = "CREATE INDEX IF NOT EXISTS [IDX_CONTACT_TYPE_CREATE_TIME_" + constraint
                + "] ON [" + constraint + "] (" + "\"CREATE_TIME\"" + ");";
        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }
    }

    /**
     * The first constructor argument is the ordinal, which equals the cursor column index; the
     * fourth marks the primary key, and only userName sets it.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "_id", false, "_ID");
        public final static Property userName = new Property(1, String.class, "userName", true, "USER_NAME");
        public final static Property bitMask = new Property(2, Long.class, "bitMask", false, "BIT_MASK");
        public final static Property bitVal = new Property(3, Long.class, "bitVal", false, "BIT_VAL");
        public final static Property remark = new Property(4, String.class, "remark", false, "REMARK");
        public final static Property source = new Property(5, Integer.class, "source", false, "SOURCE");
        public final static Property createTime = new Property(6, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property contactType = new Property(7, Long.class, "contactType", false, "CONTACT_TYPE");
    }

    @Override
    public final boolean hasKey(ContactType entity) {
        // A null userName means the entity has no key yet, so greenDAO will not treat it as an
        // existing row.
        return entity.getUserName() != null;
    }

    @Override
    public final void readEntity(Cursor cursor, ContactType entity, int offset) {
        // Column indexes are absolute; the offset is not added.
        entity.set_id(cursor.isNull(0) ? null : cursor.getLong(0));
        entity.setUserName(cursor.isNull(1) ? null : cursor.getString(1));
        entity.setBitMask(cursor.isNull(2) ? null : cursor.getLong(2));
        entity.setBitVal(cursor.isNull(3) ? null : cursor.getLong(3));
        entity.setRemark(cursor.isNull(4) ? null : cursor.getString(4));
        // SOURCE is read with getInt to fit the Integer field; the other numeric columns are read
        // as long.
        entity.setSource(cursor.isNull(5) ? null : cursor.getInt(5));
        entity.setCreateTime(cursor.isNull(6) ? null : cursor.getLong(6));
        entity.setContactType(cursor.isNull(7) ? null : cursor.getLong(7));
    }

    @Override
    public final String readKey(Cursor cursor, int offset) {
        // The key is column 1 (USER_NAME), matching the ordinal of Properties.userName.
        return cursor.isNull(1) ? null : cursor.getString(1);
    }

    @Override
    public final ContactType readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order 0 to 7, and a SQL NULL in any column
        // becomes a Java null.
        return new ContactType(
                cursor.isNull(0) ? null : cursor.getLong(0),
                cursor.isNull(1) ? null : cursor.getString(1),
                cursor.isNull(2) ? null : cursor.getLong(2),
                cursor.isNull(3) ? null : cursor.getLong(3),
                cursor.isNull(4) ? null : cursor.getString(4),
                cursor.isNull(5) ? null : cursor.getInt(5),
                cursor.isNull(6) ? null : cursor.getLong(6),
                cursor.isNull(7) ? null : cursor.getLong(7)
        );
    }

    @Override
    public final String updateKeyAfterInsert(ContactType entity, long rowId) {
        // The rowId is not used, because the key is the user name the caller already set, not a
        // database-assigned number.
        return entity.getUserName();
    }

    @Override
    public final String getKey(ContactType entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getUserName();
        } else {
            return null;
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ContactType entity) {
        if (stmt == null || entity == null) {
            return;
        }
        // Old values are cleared first so that a null field leaves its slot unbound, which SQLite
        // stores as NULL, rather than keeping a value from the previous entity.
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            // Bind slots are 1-based, so each field goes to its column index plus one; for
            // example, contactType at column 7 binds to slot 8.
            stmt.bindLong(1, id);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }

        Long bitMask = entity.getBitMask();
        if (bitMask != null) {
            stmt.bindLong(3, bitMask);
        }

        Long bitVal = entity.getBitVal();
        if (bitVal != null) {
            stmt.bindLong(4, bitVal);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }

        Integer source = entity.getSource();
        if (source != null) {
            // The Integer is widened to long because the statement only offers a long binder for
            // integers.
            stmt.bindLong(6, source);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(7, createTime);
        }

        Long contactType = entity.getContactType();
        if (contactType != null) {
            stmt.bindLong(8, contactType);
        }
    }

    /**
     * This overload binds the same fields to the same slots through greenDAO's statement wrapper,
     * so any change to one overload must be made to the other.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ContactType entity) {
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

        Long bitMask = entity.getBitMask();
        if (bitMask != null) {
            stmt.bindLong(3, bitMask);
        }

        Long bitVal = entity.getBitVal();
        if (bitVal != null) {
            stmt.bindLong(4, bitVal);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }

        Integer source = entity.getSource();
        if (source != null) {
            stmt.bindLong(6, source);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(7, createTime);
        }

        Long contactType = entity.getContactType();
        if (contactType != null) {
            stmt.bindLong(8, contactType);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh and update entity instances that are already
        // loaded, instead of treating them as read-only.
        return true;
    }
}
