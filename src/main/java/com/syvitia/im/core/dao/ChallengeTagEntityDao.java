/*
 * Maps ChallengeTagEntity objects, which hold a creation time, tag image URL, tag name and tag id,
 * to the CHALLENGE_TAG_ENTITY table for greenDAO, keyed by an autoincrement _id. createTable
 * executes the SQL from buildCreateTableSql, which can also produce the same schema under any
 * other table name. bindValues fills statements from entity fields, readEntity and readKey rebuild
 * objects from cursor rows, and updateKeyAfterInsert writes the generated id back to the entity.
 * The column order in the CREATE TABLE text, the Properties ordinals, the bind indices and the
 * cursor indices must stay aligned.
 */
package com.syvitia.im.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.ChallengeTagEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ChallengeTagEntityDao extends AbstractDao {
    public static String TABLENAME = "CHALLENGE_TAG_ENTITY";

    public ChallengeTagEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String table = TABLENAME;

        if (!TextUtils.isEmpty(table)) {
            TABLENAME = table;
        }

        // The flag passed here is fixed at true, and the SQL goes to the table name held when the
        // call starts.
        String createTableStatement = buildCreateTableSql(true, table);
        if (!TextUtils.isEmpty(createTableStatement)) {
            db.execSQL(createTableStatement);
        }
    }

    /**
     * The ifNotExists argument does not change the text, since IF NOT EXISTS is always included.
     * tableName is placed between double quotes as given, so "TAGS_2" yields CREATE TABLE IF NOT
     * EXISTS "TAGS_2" with the same five columns.
     */
    public static String buildCreateTableSql(boolean ifNotExists, String tableName) {
        return "CREATE TABLE IF NOT EXISTS \"" + tableName + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"I_CREATE_TIME\" INTEGER," + // 1: iCreateTime
                "\"TAG_IMG_URL\" TEXT," + // 2: tagImgUrl
                "\"TAG_NAME\" TEXT," + // 3: tagName
                "\"TAG_ID\" TEXT);";
    }

    /**
     * Stores the generated rowId in the entity so it can be updated or deleted by id later; the
     * rowId is also returned as the key.
     */
    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((ChallengeTagEntity) entity).setId(rowId);
        return rowId;
    }

    /**
     * Properties of entity ChallengeTagEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property iCreateTime = new Property(1, Long.class, "iCreateTime", false, "I_CREATE_TIME");
        public final static Property tagImgUrl = new Property(2, String.class, "tagImgUrl", false, "TAG_IMG_URL");
        public final static Property tagName = new Property(3, String.class, "tagName", false, "TAG_NAME");
        /**
         * TAG_ID is a plain text column separate from the _id key, and nothing in this table makes
         * it unique.
         */
        public final static Property tagId = new Property(4, String.class, "tagId", false, "TAG_ID");
    }

    @Override
    public final void bindValues(SQLiteStatement sqLiteStatement, Object object) {
        if (sqLiteStatement == null || object == null) {
            return;
        }

        ChallengeTagEntity challengeTagEntity = (ChallengeTagEntity) object;
        // A null id leaves parameter 1 unbound, so AUTOINCREMENT chooses the id. Clearing first
        // keeps a previous entity's values out of unbound parameters.
        sqLiteStatement.clearBindings();

        Long id = challengeTagEntity.getId();
        if (id != null) {
            sqLiteStatement.bindLong(1, id);
        }

        Long iCreateTime = challengeTagEntity.getICreateTime();
        if (iCreateTime != null) {
            sqLiteStatement.bindLong(2, iCreateTime);
        }

        String tagImgUrl = challengeTagEntity.getTagImgUrl();
        if (tagImgUrl != null) {
            sqLiteStatement.bindString(3, tagImgUrl);
        }

        String tagName = challengeTagEntity.getTagName();
        if (tagName != null) {
            sqLiteStatement.bindString(4, tagName);
        }

        String tagId = challengeTagEntity.getTagId();
        if (tagId != null) {
            sqLiteStatement.bindString(5, tagId);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload, through greenDAO's DatabaseStatement wrapper;
     * both must keep the same index order.
     */
    @Override
    public final void bindValues(DatabaseStatement statement, Object object) {
        if (statement == null || (ChallengeTagEntity) object == null) {
            return;
        }

        ChallengeTagEntity challengeTagEntity = (ChallengeTagEntity) object;
        statement.clearBindings();

        Long id = challengeTagEntity.getId();
        if (id != null) {
            statement.bindLong(1, id);
        }

        Long iCreateTime = challengeTagEntity.getICreateTime();
        if (iCreateTime != null) {
            statement.bindLong(2, iCreateTime);
        }

        String tagImgUrl = challengeTagEntity.getTagImgUrl();
        if (tagImgUrl != null) {
            statement.bindString(3, tagImgUrl);
        }

        String tagName = challengeTagEntity.getTagName();
        if (tagName != null) {
            statement.bindString(4, tagName);
        }

        String tagId = challengeTagEntity.getTagId();
        if (tagId != null) {
            statement.bindString(5, tagId);
        }
    }

    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        // Columns are read by fixed indices 0 to 4 in Properties order, with SQL NULL mapped to
        // Java null.
        return new ChallengeTagEntity(
                cursor.isNull(0) ? null : cursor.getLong(0),// id
                cursor.isNull(1) ? null : cursor.getLong(1),// iCreateTime
                cursor.isNull(2) ? null : cursor.getString(2),// tagImgUrl
                cursor.isNull(3) ? null : cursor.getString(3),// tagName
                cursor.isNull(4) ? null : cursor.getString(4)// tagId
                );
    }

    /**
     * Overwrites every field of an existing entity from the current row, with the same indices as
     * the creating readEntity.
     */
    @Override
    public final void readEntity(Cursor cursor, Object object, int offset) {
        ChallengeTagEntity challengeTagEntity = (ChallengeTagEntity) object;
        challengeTagEntity.setId(cursor.isNull(0) ? null : cursor.getLong(0));
        challengeTagEntity.setICreateTime(cursor.isNull(1) ? null : cursor.getLong(1));
        challengeTagEntity.setTagImgUrl(cursor.isNull(2) ? null : cursor.getString(2));
        challengeTagEntity.setTagName(cursor.isNull(3) ? null : cursor.getString(3));
        challengeTagEntity.setTagId(cursor.isNull(4) ? null : cursor.getString(4));
    }

    @Override
    public final Object readKey(Cursor cursor, int offset) {
        // The key is the _id column at index 0, or null when that column is NULL.
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }

    @Override
    public final Object getKey(Object entity) {
        if(entity != null) {
            return ((ChallengeTagEntity) entity).getId();
        } else {
            return null;
        }
    }

    @Override
    public final boolean hasKey(Object entity) {
        // False for an entity that has not been inserted yet and still has a null id.
        return ((ChallengeTagEntity) entity).getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
