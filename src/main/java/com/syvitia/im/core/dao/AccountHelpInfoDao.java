/*
 * Maps AccountHelpInfo objects to rows of the ACCOUNT_HELP_INFO table for greenDAO, with the user
 * name string as the primary key. greenDAO calls bindValues to copy an entity's fields into an
 * insert or update statement, and calls readEntity and readKey to turn cursor rows back into
 * objects. getKey, hasKey and updateKeyAfterInsert let the identity cache track entities by user
 * name. Column order is shared by the CREATE TABLE text, the Properties ordinals, the bind indices
 * and the cursor indices, so all four must change together. updateRows runs a raw ContentValues
 * update inside a transaction and then empties the identity caches.
 */
package com.syvitia.im.core.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.AccountHelpInfo;
import com.syvitia.util.Logger;

import java.util.concurrent.Callable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AccountHelpInfoDao extends AbstractDao {
    /**
     * Mutable static table name, read by createTable when it is called and used as the tag and
     * text of updateRows' error log.
     */
    public static String TABLENAME = "ACCOUNT_HELP_INFO";

    public AccountHelpInfoDao(DaoConfig config, DaoSessionSys daoSession) {
        super(config, daoSession);
    }

    /**
     * The SQL always carries IF NOT EXISTS, whatever ifNotExists holds, so calling this on a
     * database that already has the table leaves the table and its rows untouched.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String table = TABLENAME;

        if (!TextUtils.isEmpty(table)) {
            TABLENAME = table;
        }

        // Columns appear in Properties order 0 to 5; USER_NAME is the only NOT NULL column, and
        // two rows cannot share a user name because it is the primary key.
        String createTableStatement = "CREATE TABLE IF NOT EXISTS \"" + table + "\" (" +
                "\"USER_NAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: userName
                "\"SESSION_KEY\" TEXT," + // 1: sessionKey
                "\"USER_ID\" INTEGER," + // 2: userId
                "\"ACCOUNT_NAME\" TEXT," + // 3: accountName
                "\"USER_PWD\" TEXT," + // 4: userPwd
                "\"IS_LAST_LOGIN\" INTEGER);";

        if (!TextUtils.isEmpty(createTableStatement)) {
            db.execSQL(createTableStatement);
        }
    }

    /**
     * The key is the user name already on the entity, so the SQLite rowId is not used and the
     * entity is not modified.
     */
    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        return ((AccountHelpInfo) entity).getUserName();
    }

    /**
     * Properties of entity AccountHelpInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals and column names must match the CREATE TABLE order, the bindValues indices
         * (ordinal plus one) and the readEntity indices (ordinal).
         */
        public final static Property userName = new Property(0, String.class, "userName", true, "USER_NAME");
        public final static Property sessionKey = new Property(1, String.class, "sessionKey", false, "SESSION_KEY");
        public final static Property userId = new Property(2, Long.class, "userId", false, "USER_ID");
        public final static Property accountName = new Property(3, String.class, "accountName", false, "ACCOUNT_NAME");
        public final static Property userPwd = new Property(4, String.class, "userPwd", false, "USER_PWD");
        public final static Property isLastLogin = new Property(5, Integer.class, "isLastLogin", false, "IS_LAST_LOGIN");
    }

    /**
     * clearBindings runs first so that a field that is null now does not keep the value bound for
     * a previous entity, and every unbound parameter is written as SQL NULL. Parameters are
     * 1-based, so userName goes to 1 and isLastLogin to 6. A null statement or entity makes this a
     * no-op.
     */
    @Override
    public final void bindValues(SQLiteStatement sqLiteStatement, Object object) {
        if (sqLiteStatement == null || object == null) {
            return;
        }

        AccountHelpInfo accountHelpInfo = (AccountHelpInfo) object;
        sqLiteStatement.clearBindings();

        String userName = accountHelpInfo.getUserName();
        if (userName != null) {
            sqLiteStatement.bindString(1, userName);
        }

        String sessionKey = accountHelpInfo.getSessionKey();
        if (sessionKey != null) {
            sqLiteStatement.bindString(2, sessionKey);
        }

        Long userId = accountHelpInfo.getUserId();
        if (userId != null) {
            sqLiteStatement.bindLong(3, userId);
        }

        String accountName = accountHelpInfo.getAccountName();
        if (accountName != null) {
            sqLiteStatement.bindString(4, accountName);
        }

        String userPwd = accountHelpInfo.getUserPwd();
        if (userPwd != null) {
            sqLiteStatement.bindString(5, userPwd);
        }

        Integer isLastLogin = accountHelpInfo.getIsLastLogin();
        if (isLastLogin != null) {
            sqLiteStatement.bindLong(6, isLastLogin);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload, through greenDAO's DatabaseStatement wrapper;
     * both must keep the same index order.
     */
    @Override
    public final void bindValues(DatabaseStatement statement, Object object) {
        if (statement == null || (AccountHelpInfo) object == null) {
            return;
        }

        AccountHelpInfo accountHelpInfo = (AccountHelpInfo) object;
        statement.clearBindings();

        String userName = accountHelpInfo.getUserName();
        if (userName != null) {
            statement.bindString(1, userName);
        }

        String sessionKey = accountHelpInfo.getSessionKey();
        if (sessionKey != null) {
            statement.bindString(2, sessionKey);
        }

        Long userId = accountHelpInfo.getUserId();
        if (userId != null) {
            statement.bindLong(3, userId);
        }

        String accountName = accountHelpInfo.getAccountName();
        if (accountName != null) {
            statement.bindString(4, accountName);
        }

        String userPwd = accountHelpInfo.getUserPwd();
        if (userPwd != null) {
            statement.bindString(5, userPwd);
        }

        Integer isLastLogin = accountHelpInfo.getIsLastLogin();
        if (isLastLogin != null) {
            statement.bindLong(6, isLastLogin);
        }
    }

    /**
     * Returns the number of rows SQLite reports as changed, or 0 when the update throws, because
     * the exception is only logged. For example, values {IS_LAST_LOGIN=0} with whereClause
     * "IS_LAST_LOGIN=?" and whereArgs {"1"} returns 1 when one row matches.
     */
    public final int updateRows(ContentValues values, String whereClause, String[] whereArgs) {
        int count = 0;

        try {
            // callInTx wraps the update in a session transaction. The cast assumes the session
            // wraps an Android SQLiteDatabase, and any failure it raises is caught below like an
            // update failure.
            count = getSession().callInTx(new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    String table = getTablename();
                    return ((SQLiteDatabase) getDatabase().getRawDatabase())
                             .update(table, values, whereClause, whereArgs);
                }
            }).intValue();
        } catch (Exception e) {
            Logger.e(TABLENAME, "updateException '" + TABLENAME + "' e.getMessage = " + e.getMessage());
        }

        // The update bypasses the entity path, so cached entities may still hold old column
        // values. Both identity caches are emptied, even after a failed update, so later loads
        // read from the database.
        if (identityScope != null) {
            identityScope.clear();
        }

        if (identityScopeLong != null) {
            identityScopeLong.clear();
        }

        return count;
    }

    /**
     * Columns are read by fixed indices 0 to 5 in Properties order. A SQL NULL becomes a Java null
     * rather than 0 or an empty string.
     */
    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        return new AccountHelpInfo(
                cursor.isNull(0) ? null : cursor.getString(0),// userName
                cursor.isNull(1) ? null : cursor.getString(1),// sessionKey
                cursor.isNull(2) ? null : cursor.getLong(2),// userId
                cursor.isNull(3) ? null : cursor.getString(3),// accountName
                cursor.isNull(4) ? null : cursor.getString(4),// userPwd
                cursor.isNull(5) ? null : cursor.getInt(5)// isLastLogin
        );
    }

    /**
     * Overwrites every field of an existing entity from the current row, with the same indices and
     * null handling as the creating readEntity.
     */
    @Override
    public final void readEntity(Cursor cursor, Object object, int offset) {
        AccountHelpInfo accountHelpInfo = (AccountHelpInfo) object;
        accountHelpInfo.setUserName(cursor.isNull(0) ? null : cursor.getString(0));
        accountHelpInfo.setSessionKey(cursor.isNull(1) ? null : cursor.getString(1));
        accountHelpInfo.setUserId(cursor.isNull(2) ? null : cursor.getLong(2));
        accountHelpInfo.setAccountName(cursor.isNull(3) ? null : cursor.getString(3));
        accountHelpInfo.setUserPwd(cursor.isNull(4) ? null : cursor.getString(4));
        accountHelpInfo.setIsLastLogin(cursor.isNull(5) ? null : cursor.getInt(5));
    }

    /**
     * The key is the USER_NAME column at index 0, or null when that column is NULL.
     */
    @Override
    public final Object readKey(Cursor cursor, int offset) {
        return cursor.isNull(0) ? null : cursor.getString(0);
    }

    @Override
    public final Object getKey(Object entity) {
        if(entity != null) {
            return ((AccountHelpInfo) entity).getUserName();
        } else {
            return null;
        }
    }

    /**
     * True only when the user name is set, since that string is the entity's key.
     */
    @Override
    public final boolean hasKey(Object entity) {
        return ((AccountHelpInfo) entity).getUserName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
