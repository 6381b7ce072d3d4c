/*
 * Maps GuardEntity objects to and from the five-column GUARD_ENTITY table through greenDAO's
 * AbstractDao. createTable creates the table, bindValues writes fields into statement parameters 1
 * to 5, and readEntity reads cursor columns 0 to 4 back. All three rely on the same positional
 * column order. The key type is Void, so every key method returns null or false and nothing is
 * written back after an insert.
 */
package com.syvitia.app.live.core.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.app.live.core.db.dao.model.GuardEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class GuardEntityDao extends AbstractDao<GuardEntity, Void> {

    /**
     * This static field is mutable, and createTable reads its value at call time.
     */
    public static String TABLENAME = "GUARD_ENTITY";

    /**
     * Ordinals 0 to 4 match the cursor columns and are one below the bind indexes; LEVEL1_PRICE is
     * the column behind level1Price.
     */
    public static class Properties {
        public static final Property guardRowId = new Property(0, Long.class, "_id", false, "_ID");
        public static final Property guardId = new Property(1, Integer.class, "id", false, "ID");
        public static final Property guardName = new Property(2, String.class, "name", false, "NAME");
        public static final Property guardLevel1Price = new Property(3, Integer.class, "level1Price", false, "LEVEL1_PRICE");
        public static final Property guardIcon = new Property(4, String.class, "icon", false, "ICON");
    }

    /**
     * Hands the config and session to AbstractDao unchanged.
     */
    public GuardEntityDao(DaoConfig config, LiveDaoSession daoSession) {
        super(config, daoSession);
    }

    // The table is always created with IF NOT EXISTS, whatever ifNotExists says.
    public static void createTable(Database db, boolean ifNotExists) {
        String tablename = TABLENAME;
        if (!TextUtils.isEmpty(tablename)) {
            TABLENAME = tablename;
        }
        // _ID has no primary-key role, and ID is UNIQUE, so a plain INSERT of a second guard with
        // the same ID is rejected.
        String sql = "CREATE TABLE IF NOT EXISTS \"" + tablename + "\" (" + //
                "\"_ID\" INTEGER," + // 0: _id
                "\"ID\" INTEGER UNIQUE ," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"LEVEL1_PRICE\" INTEGER," + // 3: level1Price
                "\"ICON\" TEXT);"; // 4: icon
        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }
    }

    /**
     * Drops the SQLite row id, so _id keeps whatever value the entity had before the insert.
     */
    @Override
    public final Void updateKeyAfterInsert(GuardEntity entity, long rowId) {
        return null;
    }

    @Override
    public final boolean hasKey(GuardEntity entity) {
        // Returns false for every guard, because the Void key means no entity ever has one.
        return false;
    }

    @Override
    public final Void getKey(GuardEntity entity) {
        return null;
    }

    @Override
    public final Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public final void bindValues(DatabaseStatement statement, GuardEntity guardEntity) {
        if (statement == null || guardEntity == null) {
            return;
        }
        // Clearing first makes a null field bind as NULL rather than the previous entity's value.
        // For example, a guard with a null level1Price leaves parameter 4 NULL.
        statement.clearBindings();

        Long _Id = guardEntity.get_id();
        if (_Id != null) {
            statement.bindLong(1, _Id.longValue());
        }

        Integer id = guardEntity.getId();
        if (id != null) {
            statement.bindLong(2, id.intValue());
        }

        String name = guardEntity.getName();
        if (name != null) {
            statement.bindString(3, name);
        }

        // level1Price is an Integer widened to long for bindLong at index 4.
        Integer price = guardEntity.getLevel1Price();
        if (price != null) {
            statement.bindLong(4, price.intValue());
        }

        String icon = guardEntity.getIcon();
        if (icon != null) {
            statement.bindString(5, icon);
        }
    }

    /**
     * Mirrors the overload above for SQLiteStatement; the index-to-field mapping must stay
     * identical in both.
     */
    @Override
    public final void bindValues(SQLiteStatement statement, GuardEntity guardEntity) {
        if (statement == null || guardEntity == null) {
            return;
        }
        statement.clearBindings();

        Long _Id = guardEntity.get_id();
        if (_Id != null) {
            statement.bindLong(1, _Id.longValue());
        }

        Integer id = guardEntity.getId();
        if (id != null) {
            statement.bindLong(2, id.intValue());
        }

        String name = guardEntity.getName();
        if (name != null) {
            statement.bindString(3, name);
        }

        Integer price = guardEntity.getLevel1Price();
        if (price != null) {
            statement.bindLong(4, price.intValue());
        }

        String icon = guardEntity.getIcon();
        if (icon != null) {
            statement.bindString(5, icon);
        }
    }

    /**
     * The offset is ignored, and columns 0 to 4 are read at fixed positions, with isNull turning
     * NULL into a null field.
     */
    @Override
    public final void readEntity(Cursor cursor, GuardEntity guardEntity, int offset) {
        guardEntity.set_id(cursor.isNull(0) ? null : cursor.getLong(0)); // _id
        guardEntity.setId(cursor.isNull(1) ? null : cursor.getInt(1)); // id
        guardEntity.setName(cursor.isNull(2) ? null : cursor.getString(2)); // name
        guardEntity.setLevel1Price(cursor.isNull(3) ? null : cursor.getInt(3)); // level1Price
        guardEntity.setIcon(cursor.isNull(4) ? null : cursor.getString(4)); // icon
    }

    /**
     * The argument order must match the GuardEntity constructor: _id, id, name, level1Price, icon.
     */
    @Override
    public final GuardEntity readEntity(Cursor cursor, int offset) {
        GuardEntity guardEntity = new GuardEntity((cursor.isNull(0) ? null : cursor.getLong(0)),  // _id
                (cursor.isNull(1) ? null : cursor.getInt(1)), // id
                (cursor.isNull(2) ? null : cursor.getString(2)),  // name
                (cursor.isNull(3) ? null : cursor.getInt(3)), // level1Price
                (cursor.isNull(4) ? null : cursor.getString(4)) // icon
        );
        return guardEntity;
    }

    /**
     * Returns true, in line with the setter-based refill in the readEntity above.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
