/*
 * Maps the type, name and tbl_name columns of sqlite_master to SqliteMaster objects through
 * greenDAO, keyed by name. Only fresh reads are supported: both bind hooks and the in-place read
 * throw UnsupportedOperationException, and entities are reported as not updateable.
 */
package com.syvitia.app.bundle.chat.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syvitia.app.bundle.chat.core.dao.model.SqliteMaster;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Read-only DAO over sqlite_master, which lists the tables of the chat database (one per chat
 * friend among them). SQLite keeps that table itself, so no table is created and no row is
 * written through here.
 */
public class SqliteMasterDao extends AbstractDao<SqliteMaster, String> {

    public static final String TABLENAME = "sqlite_master";

    /**
     * Ordinals 0 to 2 fix the column order that readEntity reads at offset, offset + 1 and offset
     * + 2. Name is the primary key.
     */
    public static class Properties {
        public static final Property Type = new Property(0, String.class, "type", false, "type");
        public static final Property Name = new Property(1, String.class, "name", true, "name");
        public static final Property TblName = new Property(2, String.class, "tableName", false, "tbl_name");
    }

    public SqliteMasterDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final SqliteMaster readEntity(Cursor cursor, int offset) {
        // Null columns become null fields instead of failing.
        return new SqliteMaster(cursor.isNull(offset) ? null : cursor.getString(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final String readKey(Cursor cursor, int offset) {
        // Offset + 1 is the name column, which matches the Name key property.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    protected final void readEntity(Cursor cursor, SqliteMaster entity, int offset) {
        // The in-place reload also throws, so an existing entity cannot be refreshed from a
        // cursor.
        throw new UnsupportedOperationException("sqlite_master rows are read only");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SqliteMaster entity) {
        throw new UnsupportedOperationException("sqlite_master rows are read only");
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SqliteMaster entity) {
        throw new UnsupportedOperationException("sqlite_master rows are read only");
    }

    @Override
    protected final String updateKeyAfterInsert(SqliteMaster entity, long rowId) {
        // The name is the key, so the SQLite row id is ignored.
        return entity.getName();
    }

    @Override
    public final String getKey(SqliteMaster entity) {
        // A null entity gives a null key.
        return entity == null ? null : entity.getName();
    }

    @Override
    public final boolean hasKey(SqliteMaster entity) {
        return entity.getName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return false;
    }
}
