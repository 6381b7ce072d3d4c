/*
 * Maps AccountSetting key-value rows to the ACCOUNT_SETTING table for greenDAO, keyed by an
 * autoincrement _id, with a unique index that allows each item key only once per user name.
 * bindValues writes entity fields into statements, and readEntity and readKey rebuild objects from
 * cursor rows. updateKeyAfterInsert copies the id that SQLite assigned back onto the entity.
 * findByUserName returns every setting row for one user through a query that is built once and
 * reused per thread. The CREATE TABLE column order, Properties ordinals, bind indices and cursor
 * indices must stay aligned.
 */
package com.syvitia.im.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.AccountSetting;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class AccountSettingDao extends AbstractDao {
    public static String TABLENAME = "ACCOUNT_SETTING";

    public AccountSettingDao(DaoConfig config, DaoSessionSys daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String table = TABLENAME;
        if (!TextUtils.isEmpty(table)) {
            TABLENAME = table;
        }

        // IF NOT EXISTS is part of the SQL whatever ifNotExists holds, so repeated calls leave an
        // existing table unchanged.
        String createTableStatement = "CREATE TABLE IF NOT EXISTS \"" + table + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ITEM_KEY\" TEXT," + // 1: itemKey
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"ITEM_VALUE\" TEXT);";

        if (!TextUtils.isEmpty(createTableStatement)) {
            db.execSQL(createTableStatement);
        }

        // A second row with the same (ITEM_KEY, USER_NAME) pair is a constraint conflict. SQLite
        // treats NULLs as distinct in a unique index, so rows with a null key or user name never
        // conflict with each other.
        String createIndexTableStatement = "CREATE UNIQUE INDEX IF NOT EXISTS [IDX_ACCOUNT_SETTING_ITEM_KEY_USER_NAME_" + TABLENAME + "] ON [" + TABLENAME + "] (\"ITEM_KEY\",\"USER_NAME\");";
        if (!TextUtils.isEmpty(createIndexTableStatement)) {
            db.execSQL(createIndexTableStatement);
        }
    }

    /**
     * Stores the generated rowId in the entity, so an entity inserted with a null id carries its
     * id afterwards; the rowId is also returned as the key.
     */
    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((AccountSetting) entity).setId(rowId);
        return rowId;
    }

    /**
     * Properties of entity AccountSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property itemKey = new Property(1, String.class, "itemKey", false, "ITEM_KEY");
        public final static Property userName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property itemValue = new Property(3, String.class, "itemValue", false, "ITEM_VALUE");
    }

    @Override
    public final void bindValues(SQLiteStatement sqLiteStatement, Object object) {
        if (sqLiteStatement == null || object == null) {
            return;
        }

        AccountSetting accountSetting = (AccountSetting) object;
        // A null id leaves parameter 1 unbound, so AUTOINCREMENT chooses the id. Clearing first
        // keeps a previous entity's values out of unbound parameters.
        sqLiteStatement.clearBindings();

        Long id = accountSetting.getId();
        if (id != null) {
            sqLiteStatement.bindLong(1, id);
        }

        String itemKey = accountSetting.getItemKey();
        if (itemKey != null) {
            sqLiteStatement.bindString(2, itemKey);
        }

        String userName = accountSetting.getUserName();
        if (userName != null) {
            sqLiteStatement.bindString(3, userName);
        }

        String itemValue = accountSetting.getItemValue();
        if (itemValue != null) {
            sqLiteStatement.bindString(4, itemValue);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload, through greenDAO's DatabaseStatement wrapper;
     * both must keep the same index order.
     */
    @Override
    public final void bindValues(DatabaseStatement statement, Object object) {
        if (statement == null || (AccountSetting) object == null) {
            return;
        }

        AccountSetting accountSetting = (AccountSetting) object;
        statement.clearBindings();

        Long id = accountSetting.getId();
        if (id != null) {
            statement.bindLong(1, id);
        }

        String itemKey = accountSetting.getItemKey();
        if (itemKey != null) {
            statement.bindString(2, itemKey);
        }

        String userName = accountSetting.getUserName();
        if (userName != null) {
            statement.bindString(3, userName);
        }

        String itemValue = accountSetting.getItemValue();
        if (itemValue != null) {
            statement.bindString(4, itemValue);
        }
    }

    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        // Columns are read by fixed indices 0 to 3 in Properties order, with SQL NULL mapped to
        // Java null.
        return new AccountSetting(
                cursor.isNull(0) ? null : cursor.getLong(0),// id
                cursor.isNull(1) ? null : cursor.getString(1),// itemKey
                cursor.isNull(2) ? null : cursor.getString(2),// userName
                cursor.isNull(3) ? null : cursor.getString(3)// itemValue
        );
    }

    /**
     * Built on the first findByUserName call and then shared by all threads, guarded by
     * synchronizing on this DAO.
     */
    private Query<AccountSetting> userNameQuery;
    /**
     * For example, findByUserName("u1") binds "u1" to the single parameter and lists the rows
     * whose USER_NAME equals it. A null argument makes the test USER_NAME = NULL, which SQL never
     * treats as true, so the list is empty.
     */
    public final List<AccountSetting> findByUserName(String userName) {
        synchronized (this) {
            if (userNameQuery == null) {
                QueryBuilder queryBuilder = QueryBuilder.internalCreate(this);
                // eq(null) only creates the placeholder parameter; its value is set at index 0 on
                // each call.
                queryBuilder.where(Properties.userName.eq(null));
                userNameQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the shared query, so setting the
        // parameter here does not race with another thread's call.
        Query<AccountSetting> query = userNameQuery.forCurrentThread();
        query.setParameter(0, userName);
        return query.list();
    }

    @Override
    public final void readEntity(Cursor cursor, Object object, int offset) {
        AccountSetting accountSetting = (AccountSetting) object;
        accountSetting.setId(cursor.isNull(0) ? null : cursor.getLong(0));
        accountSetting.setItemKey(cursor.isNull(1) ? null : cursor.getString(1));
        accountSetting.setUserName(cursor.isNull(2) ? null : cursor.getString(2));
        accountSetting.setItemValue(cursor.isNull(3) ? null : cursor.getString(3));
    }

    @Override
    public final Object readKey(Cursor cursor, int offset) {
        // The key is the _id column at index 0, or null when that column is NULL.
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }

    @Override
    public final Object getKey(Object entity) {
        if(entity != null) {
            return ((AccountSetting) entity).getId();
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(Object entity) {
        // False for an entity that has not been inserted yet and still has a null id.
        return ((AccountSetting) entity).getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
