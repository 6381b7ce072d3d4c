/*
 * Maps ChatBg objects to rows of the SQLite table CHAT_BG through greenDAO. Properties lists the
 * 21 columns, each with its ordinal, Java type, field name, primary-key flag and column name.
 * createTable builds the table, and the two bindValues methods copy fields into statement
 * parameters in that same order. readKey and both readEntity methods read the columns back by
 * cursor position, and updateKeyAfterInsert writes the new row id onto the entity. The column
 * order must match in the property list, the CREATE statement, both binders and both readers,
 * because each of them addresses columns by position only.
 */
package com.syvitia.app.bundle.chat.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.app.bundle.chat.core.dao.model.ChatBg;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_BG".
 */
public class ChatBgDao extends AbstractDao {

    /**
     * Public, static and not final: createTable reads this value each time it builds its SQL, so a
     * value assigned before that call becomes the table name that is created.
     */
    public static String TABLENAME = "CHAT_BG";

    /**
     * Properties of entity ChatBg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the cursor column index, and it is one less than the statement
         * parameter index used in bindValues. For example, Name has ordinal 1, is read from cursor
         * column 1 and is bound at parameter 2. Id is the only primary key and maps to the column
         * "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Disc = new Property(2, String.class, "disc", false, "DISC");
        public final static Property Org_url = new Property(3, String.class, "org_url", false, "ORG_URL");
        public final static Property Thumb_url = new Property(4, String.class, "thumb_url", false, "THUMB_URL");
        public final static Property Org_path = new Property(5, String.class, "org_path", false, "ORG_PATH");
        public final static Property Thumb_path = new Property(6, String.class, "thumb_path", false, "THUMB_PATH");
        /**
         * Status and Create_time are held as Long, while Source, the Type fields and Version are
         * Integer. All of them are INTEGER columns in SQLite, and the readers use getLong or
         * getInt to match the field type.
         */
        public final static Property Status = new Property(7, Long.class, "status", false, "STATUS");
        public final static Property Source = new Property(8, Integer.class, "source", false, "SOURCE");
        public final static Property Create_time = new Property(9, Long.class, "create_time", false, "CREATE_TIME");
        public final static Property Author = new Property(10, String.class, "author", false, "AUTHOR");
        public final static Property Time_limit = new Property(11, String.class, "time_limit", false, "TIME_LIMIT");
        public final static Property Type1 = new Property(12, Integer.class, "type1", false, "TYPE1");
        public final static Property Type2 = new Property(13, Integer.class, "type2", false, "TYPE2");
        public final static Property Type3 = new Property(14, Integer.class, "type3", false, "TYPE3");
        public final static Property Type4 = new Property(15, Integer.class, "type4", false, "TYPE4");
        public final static Property Type5 = new Property(16, Integer.class, "type5", false, "TYPE5");
        public final static Property Type6 = new Property(17, Integer.class, "type6", false, "TYPE6");
        public final static Property Font_color1 = new Property(18, String.class, "font_color1", false, "FONT_COLOR1");
        public final static Property Font_color2 = new Property(19, String.class, "font_color2", false, "FONT_COLOR2");;
        public final static Property Version = new Property(20, Integer.class, "version", false, "VERSION");
    }


    /**
     * The DaoConfig and the session go straight to AbstractDao, which uses them for the statements
     * and the identity scope of this table.
     */
    public ChatBgDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        if(!TextUtils.isEmpty(TABLENAME)){
            TABLENAME = TABLENAME;
        }
        // Because the statement carries IF NOT EXISTS, running it on a database that already has
        // the table leaves the table and its rows unchanged. "_id" is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so SQLite picks the id for any row inserted with a NULL id.
        String sql = "CREATE TABLE IF NOT EXISTS \"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DISC\" TEXT," + // 2: disc
                "\"ORG_URL\" TEXT," + // 3: org_url
                "\"THUMB_URL\" TEXT," + // 4: thumb_url
                "\"ORG_PATH\" TEXT," + // 5: org_path
                "\"THUMB_PATH\" TEXT," + // 6: thumb_path
                "\"STATUS\" INTEGER," + // 7: status
                "\"SOURCE\" INTEGER," + // 8: source
                "\"CREATE_TIME\" INTEGER," + // 9: create_time
                "\"AUTHOR\" TEXT," + // 10: author
                "\"TIME_LIMIT\" TEXT," + // 11: time_limit
                "\"TYPE1\" INTEGER," + // 12: type1
                "\"TYPE2\" INTEGER," + // 13: type2
                "\"TYPE3\" INTEGER," + // 14: type3
                "\"TYPE4\" INTEGER," + // 15: type4
                "\"TYPE5\" INTEGER," + // 16: type5
                "\"TYPE6\" INTEGER," + // 17: type6
                "\"FONT_COLOR1\" TEXT," + // 18: font_color1
                "\"FONT_COLOR2\" TEXT," + // 19: font_color2
                "\"VERSION\" INTEGER);"; // 20: version
        if (!TextUtils.isEmpty(sql)) {
            db.execSQL(sql);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entityValue) {
        // The cast throws ClassCastException for anything that is not a ChatBg. A null entity
        // passes the cast and is then skipped by the check below.
        ChatBg mChatBg = (ChatBg)entityValue;
        // With a null statement or a null entity nothing is bound, and the statement keeps
        // whatever bindings it already had.
        if(stmt!=null && mChatBg!=null) {
            // Clearing is needed because a null field is skipped rather than bound, and the
            // statement may be reused. After clearing, that parameter reads as NULL. Without it,
            // an entity with a null name written after one named "x" would store "x" again.
            stmt.clearBindings();

            // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next
            // AUTOINCREMENT value, which updateKeyAfterInsert then copies back onto the entity.
            Long id = mChatBg.getId();
            if (id != null) {
                stmt.bindLong(1, id);
            }

            String name = mChatBg.getName();
            if (name != null) {
                stmt.bindString(2, name);
            }

            String disc = mChatBg.getDisc();
            if (disc != null) {
                stmt.bindString(3, disc);
            }

            String org_url = mChatBg.getOrg_url();
            if (org_url != null) {
                stmt.bindString(4, org_url);
            }

            String thumb_url = mChatBg.getThumb_url();
            if (thumb_url != null) {
                stmt.bindString(5, thumb_url);
            }

            String org_path = mChatBg.getOrg_path();
            if (org_path != null) {
                stmt.bindString(6, org_path);
            }

            String thumb_path = mChatBg.getThumb_path();
            if (thumb_path != null) {
                stmt.bindString(7, thumb_path);
            }

            Long status = mChatBg.getStatus();
            if (status != null) {
                stmt.bindLong(8, status);
            }

            // Integer fields are widened to long for bindLong, because SQLite statements take no
            // separate int binding.
            Integer source = mChatBg.getSource();
            if (source != null) {
                stmt.bindLong(9, source);
            }

            Long create_time = mChatBg.getCreate_time();
            if (create_time != null) {
                stmt.bindLong(10, create_time);
            }

            String author = mChatBg.getAuthor();
            if (author != null) {
                stmt.bindString(11, author);
            }

            String time_limit = mChatBg.getTime_limit();
            if (time_limit != null) {
                stmt.bindString(12, time_limit);
            }

            Integer type1 = mChatBg.getType1();
            if (type1 != null) {
                stmt.bindLong(13, type1);
            }

            Integer type2 = mChatBg.getType2();
            if (type2 != null) {
                stmt.bindLong(14, type2);
            }

            Integer type3 = mChatBg.getType3();
            if (type3 != null) {
                stmt.bindLong(15, type3);
            }

            Integer type4 = mChatBg.getType4();
            if (type4 != null) {
                stmt.bindLong(16, type4);
            }

            Integer type5 = mChatBg.getType5();
            if (type5 != null) {
                stmt.bindLong(17, type5);
            }

            Integer type6 = mChatBg.getType6();
            if (type6 != null) {
                stmt.bindLong(18, type6);
            }

            String font_color1 = mChatBg.getFont_color1();
            if (font_color1 != null) {
                stmt.bindString(19, font_color1);
            }

            String font_color2 = mChatBg.getFont_color2();
            if (font_color2 != null) {
                stmt.bindString(20, font_color2);
            }

            // Version is the last column, ordinal 20, so it is bound at parameter 21. A new column
            // would take ordinal 21 and parameter 22 and would need the same entry in the other
            // binder and both readers.
            Integer version = mChatBg.getVersion();
            if (version != null) {
                stmt.bindLong(21, version);
            }

        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Object entityValue) {
        // Same mapping as the SQLiteStatement overload, written against greenDAO's
        // DatabaseStatement wrapper. Any change to the columns has to be made in both copies.
        ChatBg mChatBg = (ChatBg)entityValue;
        if(stmt!=null && mChatBg!=null) {
            stmt.clearBindings();

            Long id = mChatBg.getId();
            if (id != null) {
                stmt.bindLong(1, id);
            }

            String name = mChatBg.getName();
            if (name != null) {
                stmt.bindString(2, name);
            }

            String disc = mChatBg.getDisc();
            if (disc != null) {
                stmt.bindString(3, disc);
            }

            String org_url = mChatBg.getOrg_url();
            if (org_url != null) {
                stmt.bindString(4, org_url);
            }

            String thumb_url = mChatBg.getThumb_url();
            if (thumb_url != null) {
                stmt.bindString(5, thumb_url);
            }

            String org_path = mChatBg.getOrg_path();
            if (org_path != null) {
                stmt.bindString(6, org_path);
            }

            String thumb_path = mChatBg.getThumb_path();
            if (thumb_path != null) {
                stmt.bindString(7, thumb_path);
            }

            Long status = mChatBg.getStatus();
            if (status != null) {
                stmt.bindLong(8, status);
            }

            Integer source = mChatBg.getSource();
            if (source != null) {
                stmt.bindLong(9, source);
            }

            Long create_time = mChatBg.getCreate_time();
            if (create_time != null) {
                stmt.bindLong(10, create_time);
            }

            String author = mChatBg.getAuthor();
            if (author != null) {
                stmt.bindString(11, author);
            }

            String time_limit = mChatBg.getTime_limit();
            if (time_limit != null) {
                stmt.bindString(12, time_limit);
            }

            Integer type1 = mChatBg.getType1();
            if (type1 != null) {
                stmt.bindLong(13, type1);
            }

            Integer type2 = mChatBg.getType2();
            if (type2 != null) {
                stmt.bindLong(14, type2);
            }

            Integer type3 = mChatBg.getType3();
            if (type3 != null) {
                stmt.bindLong(15, type3);
            }

            Integer type4 = mChatBg.getType4();
            if (type4 != null) {
                stmt.bindLong(16, type4);
            }

            Integer type5 = mChatBg.getType5();
            if (type5 != null) {
                stmt.bindLong(17, type5);
            }

            Integer type6 = mChatBg.getType6();
            if (type6 != null) {
                stmt.bindLong(18, type6);
            }

            String font_color1 = mChatBg.getFont_color1();
            if (font_color1 != null) {
                stmt.bindString(19, font_color1);
            }

            String font_color2 = mChatBg.getFont_color2();
            if (font_color2 != null) {
                stmt.bindString(20, font_color2);
            }

            Integer version = mChatBg.getVersion();
            if (version != null) {
                stmt.bindLong(21, version);
            }

        }
    }

    @Override
    public final Object readKey(Cursor cursor, int offset) {
        // Reads the primary key from cursor column 0. A NULL _id comes back as null rather than a
        // number.
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }

    /** @inheritdoc */
    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before it is read, so a NULL in the database becomes
        // a null field instead of whatever getLong, getInt or getString returns for a NULL. The
        // arguments follow the constructor's order, which matches the column ordinals 0 through
        // 20.
        ChatBg entity = new ChatBg( //
                cursor.isNull(0) ? null : cursor.getLong(0), // id
                cursor.isNull(1) ? null : cursor.getString(1), // name
                cursor.isNull(2) ? null : cursor.getString(2), // disc
                cursor.isNull(3) ? null : cursor.getString(3), // org_url
                cursor.isNull(4) ? null : cursor.getString(4), // thumb_url
                cursor.isNull(5) ? null : cursor.getString(5), // org_path
                cursor.isNull(6) ? null : cursor.getString(6), // thumb_path
                cursor.isNull(7) ? null : cursor.getLong(7), // status
                cursor.isNull(8) ? null : cursor.getInt(8), // source
                cursor.isNull(9) ? null : cursor.getLong(9), // create_time
                cursor.isNull(10) ? null : cursor.getString(10), // author
                cursor.isNull(11) ? null : cursor.getString(11), // time_limit
                cursor.isNull(12) ? null : cursor.getInt(12), // type1
                cursor.isNull(13) ? null : cursor.getInt(13), // type2
                cursor.isNull(14) ? null : cursor.getInt(14), // type3
                cursor.isNull(15) ? null : cursor.getInt(15), // type4
                cursor.isNull(16) ? null : cursor.getInt(16), // type5
                cursor.isNull(17) ? null : cursor.getInt(17), // type6
                cursor.isNull(18) ? null : cursor.getString(18), // font_color1
                cursor.isNull(19) ? null : cursor.getString(19), // font_color2
                cursor.isNull(20) ? null : cursor.getInt(20)  // version
        );
        return entity;
    }


    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, Object entityValue, int offset) {
        // Refills an existing entity in place using the same column positions as the constructor
        // above. Unlike the binders there is no null check, so a null entityValue throws
        // NullPointerException at the first setter.
        ChatBg mChatBg = (ChatBg)entityValue;
        mChatBg.setId(cursor.isNull(0) ? null : cursor.getLong(0));
        mChatBg.setName(cursor.isNull(1) ? null : cursor.getString(1));
        mChatBg.setDisc(cursor.isNull(2) ? null : cursor.getString(2));
        mChatBg.setOrg_url(cursor.isNull(3) ? null : cursor.getString(3));
        mChatBg.setThumb_url(cursor.isNull(4) ? null : cursor.getString(4));
        mChatBg.setOrg_path(cursor.isNull(5) ? null : cursor.getString(5));
        mChatBg.setThumb_path(cursor.isNull(6) ? null : cursor.getString(6));
        mChatBg.setStatus(cursor.isNull(7) ? null : cursor.getLong(7));
        mChatBg.setSource(cursor.isNull(8) ? null : cursor.getInt(8));
        mChatBg.setCreate_time(cursor.isNull(9) ? null : cursor.getLong(9));
        mChatBg.setAuthor(cursor.isNull(10) ? null : cursor.getString(10));
        mChatBg.setTime_limit(cursor.isNull(11) ? null : cursor.getString(11));
        mChatBg.setType1(cursor.isNull(12) ? null : cursor.getInt(12));
        mChatBg.setType2(cursor.isNull(13) ? null : cursor.getInt(13));
        mChatBg.setType3(cursor.isNull(14) ? null : cursor.getInt(14));
        mChatBg.setType4(cursor.isNull(15) ? null : cursor.getInt(15));
        mChatBg.setType5(cursor.isNull(16) ? null : cursor.getInt(16));
        mChatBg.setType6(cursor.isNull(17) ? null : cursor.getInt(17));
        mChatBg.setFont_color1(cursor.isNull(18) ? null : cursor.getString(18));
        mChatBg.setFont_color2(cursor.isNull(19) ? null : cursor.getString(19));
        mChatBg.setVersion(cursor.isNull(20) ? null : cursor.getInt(20));
    }

    /** @inheritdoc */
    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((ChatBg) entity).setId(rowId);
        // The rowid SQLite generated is stored on the entity just above and returned as the key.
        // As a result, an entity inserted with a null id has its id set afterwards, and hasKey
        // then returns true for it.
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public final Object getKey(Object entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return ((ChatBg) entity).getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public final boolean hasKey(Object entity) {
        // True once the entity has an id, meaning it was inserted or loaded. Unlike getKey, a null
        // entity here throws NullPointerException.
        return ((ChatBg) entity).getId() != null;
    }


    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update calls for ChatBg rows, matching on the "_id"
        // key.
        return true;
    }
}
