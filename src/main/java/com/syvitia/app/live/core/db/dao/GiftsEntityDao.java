/*
 * Maps GiftsEntity objects to and from the GIFTS_ENTITY SQLite table for greenDAO's AbstractDao.
 * createTable issues the CREATE statement, and bindValues copies the thirteen entity fields into a
 * prepared statement's parameters 1 to 13. The two readEntity methods copy cursor columns 0 to 12
 * back into an entity. The column order in createTable, the Property ordinals and the bind indexes
 * must stay aligned, because each is addressed only by position. The key type is Void, so no key
 * is read, stored or written back after an insert.
 */
package com.syvitia.app.live.core.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.app.live.core.db.dao.model.GiftsEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Void because the table has no primary key column, so getKey gives AbstractDao
 * nothing to identify rows by.
 */
public class GiftsEntityDao extends AbstractDao<GiftsEntity, Void> {

    /**
     * This field is public and not final, so other code may reassign it; createTable reads its
     * value at call time when it builds the CREATE statement.
     */
    public static String TABLENAME = "GIFTS_ENTITY";

    /**
     * Each Property pairs an ordinal with the entity field name and the column name. The ordinal
     * equals the cursor column read in readEntity and is one less than the parameter index in
     * bindValues. None is flagged as primary key, since the fourth argument is false each time.
     */
    public static class Properties {
        public static final Property giftsRowId = new Property(0, Long.class, "_id", false, "_ID");
        public static final Property giftsId = new Property(1, Integer.class, "id", false, "ID");
        public static final Property giftsName = new Property(2, String.class, "name", false, "NAME");
        public static final Property giftsLv = new Property(3, Integer.class, "lv", false, "LV");
        public static final Property giftsIsguard = new Property(4, Integer.class, "isguard", false, "ISGUARD");
        public static final Property giftsIcon = new Property(5, String.class, "icon", false, "ICON");
        public static final Property giftsSwf = new Property(6, String.class, "swf", false, "SWF");
        public static final Property giftsDesc = new Property(7, String.class, "desc", false, "DESC");
        public static final Property giftsCoin = new Property(8, Integer.class, "coin", false, "COIN");
        public static final Property giftsType = new Property(9, Integer.class, "type", false, "TYPE");
        public static final Property giftsLangdata = new Property(10, String.class, "langdata", false, "LANGDATA");
        public static final Property giftsContinuity = new Property(11, Integer.class, "continuity", false, "CONTINUITY");
        public static final Property giftsSicon = new Property(12, String.class, "sicon", false, "SICON");
    }

    /**
     * Passes the config and session straight to AbstractDao, which builds its statements from the
     * DaoConfig.
     */
    public GiftsEntityDao(DaoConfig config, LiveDaoSession daoSession) {
        super(config, daoSession);
    }

    // The table is always created with IF NOT EXISTS, whatever ifNotExists says.
    public static void createTable(Database db, boolean ifNotExists) {
        // Copies TABLENAME and writes it back only when it is non-empty, so the SQL below uses
        // whatever the static field holds at call time.
        String tablename = TABLENAME;
        if (!TextUtils.isEmpty(tablename)) {
            TABLENAME = tablename;
        }
        // _ID is a plain INTEGER, not a primary key, so SQLite does not fill it. ID carries the
        // only UNIQUE constraint, so a plain INSERT of a second gift with the same ID fails with a
        // constraint error.
        String sql = "CREATE TABLE IF NOT EXISTS \"" + tablename + "\" (" + //
                "\"_ID\" INTEGER," + // 0: _id
                "\"ID\" INTEGER UNIQUE ," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"LV\" INTEGER," + // 3: lv
                "\"ISGUARD\" INTEGER," + // 4: isguard
                "\"ICON\" TEXT," + // 5: icon
                "\"SWF\" TEXT," + // 6: swf
                "\"DESC\" TEXT," + // 7: desc
                "\"COIN\" INTEGER," + // 8: coin
                "\"TYPE\" INTEGER," + // 9: type
                "\"LANGDATA\" TEXT," + // 10: langdata
                "\"CONTINUITY\" INTEGER," + // 11: continuity
                "\"SICON\" TEXT);"; // 12: sicon
        // The string is a non-empty literal concatenation, so execSQL runs on every call.
        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }
    }

    /**
     * The new SQLite row id is dropped and null is returned, so an insert never writes back into
     * the entity's _id field.
     */
    @Override
    public final Void updateKeyAfterInsert(GiftsEntity entity, long rowId) {
        return null;
    }

    /**
     * Returns false for every entity, so AbstractDao sees no entity as having a key.
     */
    @Override
    public final boolean hasKey(GiftsEntity entity) {
        return false;
    }

    /**
     * There is no key value to extract, so this returns null whatever the entity holds.
     */
    @Override
    public final Void getKey(GiftsEntity entity) {
        return null;
    }

    /**
     * Reads nothing from the cursor, because rows carry no key for the base class to track them
     * by.
     */
    @Override
    public final Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * This overload binds through greenDAO's Database wrapper; the SQLiteStatement overload below
     * does the same binding for the platform statement type.
     */
    @Override
    public final void bindValues(DatabaseStatement statement, GiftsEntity giftsEntity) {
        // A null entity reaches the early return, but any other type throws ClassCastException.
        if (statement == null || giftsEntity == null) {
            return;
        }
        // Statements are reused across rows, so old parameters are cleared first. A null field
        // then stays NULL instead of keeping the previous entity's value. For example, an entity
        // with only id 7 and name "Rose" binds parameters 2 and 3, and the other eleven go in as
        // NULL.
        statement.clearBindings();

        // Parameter indexes are 1-based: _id at ordinal 0 binds at 1, and so on up to sicon at
        // ordinal 12, which binds at 13.
        Long _Id = giftsEntity.get_id();
        if (_Id != null) {
            statement.bindLong(1, _Id.longValue());
        }

        Integer id = giftsEntity.getId();
        if (id != null) {
            // Integer fields are widened to long, since the statement binds whole numbers only
            // through bindLong.
            statement.bindLong(2, id.intValue());
        }

        String name = giftsEntity.getName();
        if (name != null) {
            statement.bindString(3, name);
        }

        Integer lv = giftsEntity.getLv();
        if (lv != null) {
            statement.bindLong(4, lv.intValue());
        }

        Integer ig = giftsEntity.getIsguard();
        if (ig != null) {
            statement.bindLong(5, ig.intValue());
        }

        String icon = giftsEntity.getIcon();
        if (icon != null) {
            statement.bindString(6, icon);
        }

        String swf = giftsEntity.getSwf();
        if (swf != null) {
            statement.bindString(7, swf);
        }

        String desc = giftsEntity.getDesc();
        if (desc != null) {
            statement.bindString(8, desc);
        }

        Integer coin = giftsEntity.getCoin();
        if (coin != null) {
            statement.bindLong(9, coin.intValue());
        }

        Integer type = giftsEntity.getType();
        if (type != null) {
            statement.bindLong(10, type.intValue());
        }

        String langdata = giftsEntity.getLangdata();
        if (langdata != null) {
            statement.bindString(11, langdata);
        }

        Integer continuity = giftsEntity.getContinuity();
        if (continuity != null) {
            statement.bindLong(12, continuity.intValue());
        }

        String sicon = giftsEntity.getSicon();
        if (sicon != null) {
            statement.bindString(13, sicon);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, done on the platform SQLiteStatement. Any
     * change to the column layout must be made in both methods.
     */
    @Override
    public final void bindValues(SQLiteStatement statement, GiftsEntity giftsEntity) {
        if (statement == null || giftsEntity == null) {
            return;
        }
        statement.clearBindings();

        Long _Id = giftsEntity.get_id();
        if (_Id != null) {
            statement.bindLong(1, _Id.longValue());
        }

        Integer id = giftsEntity.getId();
        if (id != null) {
            statement.bindLong(2, id.intValue());
        }

        String name = giftsEntity.getName();
        if (name != null) {
            statement.bindString(3, name);
        }

        Integer lv = giftsEntity.getLv();
        if (lv != null) {
            statement.bindLong(4, lv.intValue());
        }

        Integer ig = giftsEntity.getIsguard();
        if (ig != null) {
            statement.bindLong(5, ig.intValue());
        }

        String icon = giftsEntity.getIcon();
        if (icon != null) {
            statement.bindString(6, icon);
        }

        String swf = giftsEntity.getSwf();
        if (swf != null) {
            statement.bindString(7, swf);
        }

        String desc = giftsEntity.getDesc();
        if (desc != null) {
            statement.bindString(8, desc);
        }

        Integer coin = giftsEntity.getCoin();
        if (coin != null) {
            statement.bindLong(9, coin.intValue());
        }

        Integer type = giftsEntity.getType();
        if (type != null) {
            statement.bindLong(10, type.intValue());
        }

        String langdata = giftsEntity.getLangdata();
        if (langdata != null) {
            statement.bindString(11, langdata);
        }

        Integer continuity = giftsEntity.getContinuity();
        if (continuity != null) {
            statement.bindLong(12, continuity.intValue());
        }

        String sicon = giftsEntity.getSicon();
        if (sicon != null) {
            statement.bindString(13, sicon);
        }
    }

    /**
     * Refills an existing entity in place through its setters. The offset is not used: columns 0
     * to 12 are read at fixed positions, so the cursor must list this table's columns first and in
     * createTable order.
     */
    @Override
    public final void readEntity(Cursor cursor, GiftsEntity giftsEntity, int offset) {
        // Each column is checked with isNull before it is read, so a NULL column becomes a null
        // boxed field rather than a number.
        giftsEntity.set_id(cursor.isNull(0) ? null : cursor.getLong(0));
        giftsEntity.setId(cursor.isNull(1) ? null : cursor.getInt(1));
        giftsEntity.setName(cursor.isNull(2) ? null : cursor.getString(2));
        giftsEntity.setLv(cursor.isNull(3) ? null : cursor.getInt(3));
        giftsEntity.setIsguard(cursor.isNull(4) ? null : cursor.getInt(4));
        giftsEntity.setIcon(cursor.isNull(5) ? null : cursor.getString(5));
        giftsEntity.setSwf(cursor.isNull(6) ? null : cursor.getString(6));
        giftsEntity.setDesc(cursor.isNull(7) ? null : cursor.getString(7));
        giftsEntity.setCoin(cursor.isNull(8) ? null : cursor.getInt(8));
        giftsEntity.setType(cursor.isNull(9) ? null : cursor.getInt(9));
        giftsEntity.setLangdata(cursor.isNull(10) ? null : cursor.getString(10));
        giftsEntity.setContinuity(cursor.isNull(11) ? null : cursor.getInt(11));
        giftsEntity.setSicon(cursor.isNull(12) ? null : cursor.getString(12));
    }

    /**
     * Builds a new entity through the thirteen-argument constructor, with the same column order
     * and NULL handling as the method above. The offset is unused here too.
     */
    @Override
    public final GiftsEntity readEntity(Cursor cursor, int offset) {
        GiftsEntity giftsEntity = new GiftsEntity((cursor.isNull(0) ? null : cursor.getLong(0)), // _id
                (cursor.isNull(1) ? null : cursor.getInt(1)), // id
                (cursor.isNull(2) ? null : cursor.getString(2)), // name
                (cursor.isNull(3) ? null : cursor.getInt(3)), // lv
                (cursor.isNull(4) ? null : cursor.getInt(4)), // isguard
                (cursor.isNull(5) ? null : cursor.getString(5)), // icon
                (cursor.isNull(6) ? null : cursor.getString(6)), // swf
                (cursor.isNull(7) ? null : cursor.getString(7)), // desc
                (cursor.isNull(8) ? null : cursor.getInt(8)), // coin
                (cursor.isNull(9) ? null : cursor.getInt(9)), // type
                (cursor.isNull(10) ? null : cursor.getString(10)), // langdata
                (cursor.isNull(11) ? null : cursor.getInt(11)), // continuity
                (cursor.isNull(12) ? null : cursor.getString(12))); // sicon
        return giftsEntity;
    }

    /**
     * Returns true, which fits GiftsEntity having the setters that the three-argument readEntity
     * uses to refill an instance.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
