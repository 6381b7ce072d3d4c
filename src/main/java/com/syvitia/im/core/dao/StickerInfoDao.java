/*
 * Maps StickerInfo objects to rows of the STICKER_INFO SQLite table for greenDAO's AbstractDao.
 * AbstractDao calls these methods to create the table, bind an entity's fields into statements,
 * read rows back into entities and handle the Long row id key. Every column keeps one fixed
 * position across Properties, the CREATE TABLE text, both bindValues methods and the cursor reads:
 * property ordinal n is cursor column n and statement parameter n+1. Adding or moving a column
 * means editing all of these, and the StickerInfo constructor, in the same order. updateValues
 * writes raw ContentValues, then empties the identity scopes so cached entities are reloaded.
 */
package com.syvitia.im.core.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.StickerInfo;
import com.syvitia.util.Logger;

import java.util.concurrent.Callable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Entities are keyed by a Long held in the _id column. AbstractDao provides insert, load, query
 * and delete, and relies on the overrides below for the column mapping.
 */
public class StickerInfoDao extends AbstractDao<StickerInfo, Long> {

	/**
	 * Public and not final, so any code can reassign it. createTable builds its SQL from this
	 * field and updateValues uses it in its log line. The table that updateValues actually writes
	 * comes from getTablename(), which the base class reads from the DaoConfig.
	 */
	public static String TABLENAME = "STICKER_INFO";

	// Column properties of StickerInfo
	public static class Properties {
		/**
		 * Each Property gives its ordinal, Java type, field name, primary-key flag and column
		 * name; only this one is flagged as the key, and it maps to _id. For example,
		 * stickIdProperty has ordinal 2, so it is read from cursor column 2 and bound at parameter
		 * 3.
		 */
		public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");//主键id
		public final static Property nameProperty = new Property(1, String.class, "name", false, "NAME"); //表情名字
		public final static Property stickIdProperty = new Property(2, Long.class, "stickId", false, "STICK_ID"); //表情ID
		public final static Property displayNameProperty = new Property(3, String.class, "displayName", false, "DISPLAY_NAME"); //显示名
		public final static Property iconPathProperty = new Property(4, String.class, "iconPath", false, "ICON_PATH"); //表情LOGO地址
		public final static Property stateProperty = new Property(5, Integer.class, "state", false, "STATE"); //状态
		public final static Property urlProperty = new Property(6, String.class, "url", false, "URL"); //详细表情地址
		public final static Property descProperty = new Property(7, String.class, "desc", false, "DESC"); //描述
		public final static Property conditionProperty = new Property(8, String.class, "condition", false, "CONDITION"); //条件
		public final static Property formatProperty = new Property(9, Integer.class, "format", false, "FORMAT");
		public final static Property typeProperty = new Property(10, Integer.class, "type", false, "TYPE");//整数型代表表情类型
		public final static Property authorProperty = new Property(11, String.class, "author", false, "AUTHOR");//作者
		/**
		 * Price is the only floating-point property: it is stored in a REAL column and moved with
		 * bindDouble and getDouble.
		 */
		public final static Property priceProperty = new Property(12, Double.class, "price", false, "PRICE");//多少钱
		public final static Property sizeProperty = new Property(13, Integer.class, "size", false, "SIZE");//表情占的空间
		public final static Property sourceProperty = new Property(14, Integer.class, "source", false, "SOURCE");
		public final static Property createtimeProperty = new Property(15, Long.class, "createtime", false, "CREATETIME");//创建时间
		public final static Property importTimeProperty = new Property(16, Long.class, "importTime", false, "IMPORT_TIME");//导入时间
		public final static Property versionProperty = new Property(17, String.class, "version", false, "VERSION");//表情版本
		public final static Property coverMd5Property = new Property(18, String.class, "coverMd5", false, "COVER_MD5");//封面MD5
		public final static Property isMineProperty = new Property(19, Integer.class, "isMine", false, "IS_MINE");//是否是我的表情
		public final static Property sortProperty = new Property(20, Integer.class, "sort", false, "SORT");//排序
		/**
		 * status is a Long while state is an Integer, so the cursor reads use getLong and getInt
		 * respectively.
		 */
		public final static Property statusProperty = new Property(21, Long.class, "status", false, "STATUS");
		public final static Property countProperty = new Property(22, Integer.class, "count", false, "COUNT");//个数
		public final static Property thumbsProperty = new Property(23, String.class, "thumbs", false, "THUMBS");//表情小图地址
		public final static Property isFromstoreProperty = new Property(24, Integer.class, "isFromstore", false, "IS_FROMSTORE");//是否是商城的
		public final static Property iconActiveUrlProperty = new Property(25, String.class, "iconActiveUrl", false, "ICON_ACTIVE_URL");//高亮时图标的地址
		public final static Property iconInactiveUrlProperty = new Property(26, String.class, "iconInactiveUrl", false, "ICON_INACTIVE_URL");//非高亮时图标的地址
		public final static Property pcEmojiIconUrlPrefixProperty = new Property(27, String.class, "pcEmojiIconUrlPrefix", false, "PC_EMOJI_ICON_URL_PREFIX");//pc的emoji图标域名前缀
		public final static Property isHideProperty = new Property(28, Integer.class, "isHide", false, "IS_HIDE");//表情是否隐藏
		public final static Property remarkProperty = new Property(29, String.class, "remark", false, "REMARK");//备注
		public final static Property limitTimeProperty = new Property(30, String.class, "limitTime", false, "LIMIT_TIME");//表情包限时信息
	}

	/**
	 * The session passed here is what getSession() returns in updateValues, where its transaction
	 * wrapper is used.
	 */
	public StickerInfoDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		if (!TextUtils.isEmpty(TABLENAME)) {
			StickerInfoDao.TABLENAME = TABLENAME;
		}
		// IF NOT EXISTS is written into the text whatever ifNotExists says, so running this on a
		// database that already has the table leaves the table and its rows untouched. _id is
		// INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite does not reuse row ids after deletes.
		// STICK_ID is UNIQUE, so a plain insert of a second row with the same stickId fails with a
		// constraint error, though several NULL stickIds do not clash.
		String sql = "CREATE TABLE IF NOT EXISTS \"" + StickerInfoDao.TABLENAME + "\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0 主键id
				"\"NAME\" TEXT," + // 1 表情名字
				"\"STICK_ID\" INTEGER UNIQUE ," + // 2 表情ID
				"\"DISPLAY_NAME\" TEXT," + // 3 显示名
				"\"ICON_PATH\" TEXT," + // 4 表情LOGO地址
				"\"STATE\" INTEGER," + // 5 状态
				"\"URL\" TEXT," + // 6 详细表情地址
				"\"DESC\" TEXT," + // 7 描述
				"\"CONDITION\" TEXT," + // 8 条件
				"\"FORMAT\" INTEGER," + // 9
				"\"TYPE\" INTEGER," + // 10 整数型代表表情类型
				"\"AUTHOR\" TEXT," + // 11 作者
				"\"PRICE\" REAL," + // 12 价格
				"\"SIZE\" INTEGER," + // 13 表情占的空间
				"\"SOURCE\" INTEGER," + // 14
				"\"CREATETIME\" INTEGER," + // 15 创建时间
				"\"IMPORT_TIME\" INTEGER," + // 16 导入时间
				"\"VERSION\" TEXT," + // 17 表情版本
				"\"COVER_MD5\" TEXT," + // 18 封面MD5
				"\"IS_MINE\" INTEGER," + // 19 是否是我的表情
				"\"SORT\" INTEGER," + // 20 排序
				"\"STATUS\" INTEGER," + // 21
				"\"COUNT\" INTEGER," + // 22 个数
				"\"THUMBS\" TEXT," + // 23 表情小图地址
				"\"IS_FROMSTORE\" INTEGER," + // 24 是否是商城的
				"\"ICON_ACTIVE_URL\" TEXT," + // 25  高亮时图标的地址
				"\"ICON_INACTIVE_URL\" TEXT," + // 26 非高亮时图标的地址
				"\"PC_EMOJI_ICON_URL_PREFIX\" TEXT," + // 27 pc的emoji图标域名前缀
				"\"IS_HIDE\" INTEGER," + // 28 表情是否隐藏
				"\"REMARK\" TEXT," + // 29 备注
				"\"LIMIT_TIME\" TEXT);"; // 30 表情包限时信息
		if (!TextUtils.isEmpty(sql)) {
			db.execSQL(sql);
		}
	}

	/** Updates rows of this table with the given values and clears the identity scopes. */
	public final int updateValues(final ContentValues values, final String sqlWhere, final String[] whereArgs) {
		// rownum stays 0 if the transaction throws. A 0 result therefore means either that no row
		// matched sqlWhere or that the update failed, and callers cannot tell which.
		int rownum = 0;
		try {
			// callInTx runs the callable inside a transaction on the session's database and
			// commits when call returns normally. If call throws, the transaction ends without a
			// commit and the exception reaches the catch below. The raw Callable yields an Object,
			// hence the cast to Integer.
			rownum = (Integer) getSession().callInTx(new Callable() {
				public final Object call() throws Exception {
					String tablename = getTablename();
					// The cast holds only when the session wraps an Android SQLiteDatabase;
					// otherwise the ClassCastException lands in the catch below like any other
					// failure.
					SQLiteDatabase db = (SQLiteDatabase) StickerInfoDao.this.getDatabase().getRawDatabase();
					// update fills the ? marks of sqlWhere from whereArgs in order and returns the
					// number of rows changed; a null sqlWhere changes every row. Example: values
					// {STATE=1}, sqlWhere "STICK_ID=?" and whereArgs {"42"} touch at most one row,
					// because STICK_ID is unique.
					return db.update(tablename, values, sqlWhere, whereArgs);
				}
			});
		} catch (Exception e) {
			// Failures are logged and swallowed, not rethrown.
			Logger.e(TABLENAME, "updateException '" + TABLENAME + "' e.getMessage = " + e.getMessage());
		}
		// The update went around the entity objects, so StickerInfo instances cached by key would
		// keep their old values. Clearing both scopes makes later loads read from the table. This
		// runs whether or not the update succeeded.
		if (identityScope != null) {
			identityScope.clear();
		}
		if (identityScopeLong != null) {
			identityScopeLong.clear();
		}

		return rownum;
	}

	/** @inheritdoc */
	@Override
	public final Long getKey(StickerInfo entity) {
		// Unlike hasKey, this accepts a null entity and returns null for it. An entity that has
		// not been inserted also yields null.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	public final boolean hasKey(StickerInfo entity) {
		// The entity must not be null here. A null id marks an entity with no row yet, which
		// greenDAO's save uses to choose between insert and update.
		return entity.getId() != null;
	}

	/**
	 * Fills a greenDAO statement whose parameters follow the CREATE TABLE column order. If either
	 * argument is null, the method returns without touching the statement.
	 */
	@Override
	public final void bindValues(DatabaseStatement stmt, StickerInfo entity) {
		if (stmt != null && entity != null) {
			// A statement may serve many entities in turn. Clearing first means a field that is
			// null in this entity is left as SQL NULL instead of keeping the previous entity's
			// value.
			stmt.clearBindings();

			Long id = entity.getId();
			// With no id, the _id parameter stays NULL and SQLite assigns a new row id on insert;
			// updateKeyAfterInsert then writes that id back.
			if (id != null) {
				stmt.bindLong(1, id);
			}

			String name = entity.getName();
			if (name != null) {
				stmt.bindString(2, name);
			}

			Long stickId = entity.getStickId();
			if (stickId != null) {
				stmt.bindLong(3, stickId);
			}

			String displayName = entity.getDisplayName();
			if (displayName != null) {
				stmt.bindString(4, displayName);
			}

			String iconPath = entity.getIconPath();
			if (iconPath != null) {
				stmt.bindString(5, iconPath);
			}

			Integer state = entity.getState();
			if (state != null) {
				stmt.bindLong(6, state);
			}

			String url = entity.getUrl();
			if (url != null) {
				stmt.bindString(7, url);
			}

			String desc = entity.getDesc();
			if (desc != null) {
				stmt.bindString(8, desc);
			}

			String condition = entity.getCondition();
			if (condition != null) {
				stmt.bindString(9, condition);
			}

			Integer format = entity.getFormat();
			if (format != null) {
				stmt.bindLong(10, format);
			}

			Integer type = entity.getType();
			if (type != null) {
				stmt.bindLong(11, type);
			}

			String author = entity.getAuthor();
			if (author != null) {
				stmt.bindString(12, author);
			}

			Double price = entity.getPrice();
			if (price != null) {
				stmt.bindDouble(13, price);
			}

			Integer size = entity.getSize();
			if (size != null) {
				stmt.bindLong(14, size);
			}

			Integer source = entity.getSource();
			if (source != null) {
				stmt.bindLong(15, source);
			}

			Long createtime = entity.getCreatetime();
			if (createtime != null) {
				stmt.bindLong(16, createtime);
			}

			Long importTime = entity.getImportTime();
			if (importTime != null) {
				stmt.bindLong(17, importTime);
			}

			String version = entity.getVersion();
			if (version != null) {
				stmt.bindString(18, version);
			}

			String coverMd5 = entity.getCoverMd5();
			if (coverMd5 != null) {
				stmt.bindString(19, coverMd5);
			}

			Integer isMine = entity.getIsMine();
			if (isMine != null) {
				stmt.bindLong(20, isMine);
			}

			Integer sort = entity.getSort();
			if (sort != null) {
				stmt.bindLong(21, sort);
			}

			Long status = entity.getStatus();
			if (status != null) {
				stmt.bindLong(22, status);
			}

			Integer count = entity.getCount();
			if (count != null) {
				// intValue() unboxes explicitly, and the int widens to the long that bindLong
				// takes, just as the other Integer fields do through auto-unboxing.
				stmt.bindLong(23, count.intValue());
			}

			String thumbs = entity.getThumbs();
			if (thumbs != null) {
				stmt.bindString(24, thumbs);
			}

			Integer isFromstore = entity.getIsFromstore();
			if (isFromstore != null) {
				stmt.bindLong(25, isFromstore.intValue());
			}

			String iconActiveUrl = entity.getIconActiveUrl();
			if (iconActiveUrl != null) {
				stmt.bindString(26, iconActiveUrl);
			}

			String iconInactiveUrl = entity.getIconInactiveUrl();
			if (iconInactiveUrl != null) {
				stmt.bindString(27, iconInactiveUrl);
			}

			String pcEmojiIconUrlPrefix = entity.getPcEmojiIconUrlPrefix();
			if (pcEmojiIconUrlPrefix != null) {
				stmt.bindString(28, pcEmojiIconUrlPrefix);
			}

			Integer isHide = entity.getIsHide();
			if (isHide != null) {
				stmt.bindLong(29, isHide.intValue());
			}

			String remark = entity.getRemark();
			if (remark != null) {
				stmt.bindString(30, remark);
			}

			String limitTime = entity.getLimitTime();
			if (limitTime != null) {
				stmt.bindString(31, limitTime);
			}
		}
	}

	/**
	 * Performs the same binding as the DatabaseStatement overload, but on an Android
	 * SQLiteStatement. The two lists must stay identical, since which one runs depends on the
	 * statement type the caller holds.
	 */
	@Override
	public final void bindValues(SQLiteStatement stmt, StickerInfo entity) {
		if (stmt != null && entity != null) {
			stmt.clearBindings();

			Long id = entity.getId();
			if (id != null) {
				stmt.bindLong(1, id);
			}

			String name = entity.getName();
			if (name != null) {
				stmt.bindString(2, name);
			}

			Long stickId = entity.getStickId();
			if (stickId != null) {
				stmt.bindLong(3, stickId);
			}

			String displayName = entity.getDisplayName();
			if (displayName != null) {
				stmt.bindString(4, displayName);
			}

			String iconPath = entity.getIconPath();
			if (iconPath != null) {
				stmt.bindString(5, iconPath);
			}

			Integer state = entity.getState();
			if (state != null) {
				stmt.bindLong(6, state);
			}

			String url = entity.getUrl();
			if (url != null) {
				stmt.bindString(7, url);
			}

			String desc = entity.getDesc();
			if (desc != null) {
				stmt.bindString(8, desc);
			}

			String condition = entity.getCondition();
			if (condition != null) {
				stmt.bindString(9, condition);
			}

			Integer format = entity.getFormat();
			if (format != null) {
				stmt.bindLong(10, format);
			}

			Integer type = entity.getType();
			if (type != null) {
				stmt.bindLong(11, type);
			}

			String author = entity.getAuthor();
			if (author != null) {
				stmt.bindString(12, author);
			}

			Double price = entity.getPrice();
			if (price != null) {
				stmt.bindDouble(13, price);
			}

			Integer size = entity.getSize();
			if (size != null) {
				stmt.bindLong(14, size);
			}

			Integer source = entity.getSource();
			if (source != null) {
				stmt.bindLong(15, source);
			}

			Long createtime = entity.getCreatetime();
			if (createtime != null) {
				stmt.bindLong(16, createtime);
			}

			Long importTime = entity.getImportTime();
			if (importTime != null) {
				stmt.bindLong(17, importTime);
			}

			String version = entity.getVersion();
			if (version != null) {
				stmt.bindString(18, version);
			}

			String coverMd5 = entity.getCoverMd5();
			if (coverMd5 != null) {
				stmt.bindString(19, coverMd5);
			}

			Integer isMine = entity.getIsMine();
			if (isMine != null) {
				stmt.bindLong(20, isMine);
			}

			Integer sort = entity.getSort();
			if (sort != null) {
				stmt.bindLong(21, sort);
			}

			Long status = entity.getStatus();
			if (status != null) {
				stmt.bindLong(22, status);
			}

			Integer count = entity.getCount();
			if (count != null) {
				stmt.bindLong(23, count.intValue());
			}

			String thumbs = entity.getThumbs();
			if (thumbs != null) {
				stmt.bindString(24, thumbs);
			}

			Integer isFromstore = entity.getIsFromstore();
			if (isFromstore != null) {
				stmt.bindLong(25, isFromstore.intValue());
			}

			String iconActiveUrl = entity.getIconActiveUrl();
			if (iconActiveUrl != null) {
				stmt.bindString(26, iconActiveUrl);
			}

			String iconInactiveUrl = entity.getIconInactiveUrl();
			if (iconInactiveUrl != null) {
				stmt.bindString(27, iconInactiveUrl);
			}

			String pcEmojiIconUrlPrefix = entity.getPcEmojiIconUrlPrefix();
			if (pcEmojiIconUrlPrefix != null) {
				stmt.bindString(28, pcEmojiIconUrlPrefix);
			}

			Integer isHide = entity.getIsHide();
			if (isHide != null) {
				stmt.bindLong(29, isHide.intValue());
			}

			String remark = entity.getRemark();
			if (remark != null) {
				stmt.bindString(30, remark);
			}

			String limitTime = entity.getLimitTime();
			if (limitTime != null) {
				stmt.bindString(31, limitTime);
			}
		}
	}

	/**
	 * Called after an insert with the row id SQLite assigned. Storing it makes later hasKey and
	 * update calls treat the entity as persisted, and the returned value is the key under which
	 * greenDAO caches the entity.
	 */
	@Override
	public final Long updateKeyAfterInsert(StickerInfo entity, long rowId) {
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public final Long readKey(Cursor cursor, int offset) {
		// Reads column 0 whatever offset is given, so the cursor's first column must be _id; a
		// NULL there gives a null key.
		return cursor.isNull(0) ? null : cursor.getLong(0);
	}

	@Override
	public final void readEntity(Cursor cursor, StickerInfo entity, int offset) {
		// Refreshes an existing entity in place, copying column n into property ordinal n. Each
		// column is read at a fixed index with no offset added, so the cursor must list this
		// table's columns first and in table order. A NULL column sets the field to null, not to a
		// default such as 0.
		entity.setId(cursor.isNull(0) ? null : cursor.getLong(0));
		entity.setName(cursor.isNull(1) ? null : cursor.getString(1));
		entity.setStickId(cursor.isNull(2) ? null : cursor.getLong(2));
		entity.setDisplayName(cursor.isNull(3) ? null : cursor.getString(3));
		entity.setIconPath(cursor.isNull(4) ? null : cursor.getString(4));
		entity.setState(cursor.isNull(5) ? null : cursor.getInt(5));
		entity.setUrl(cursor.isNull(6) ? null : cursor.getString(6));
		entity.setDesc(cursor.isNull(7) ? null : cursor.getString(7));
		entity.setCondition(cursor.isNull(8) ? null : cursor.getString(8));
		entity.setFormat(cursor.isNull(9) ? null : cursor.getInt(9));
		entity.setType(cursor.isNull(10) ? null : cursor.getInt(10));
		entity.setAuthor(cursor.isNull(11) ? null : cursor.getString(11));
		entity.setPrice(cursor.isNull(12) ? null : cursor.getDouble(12));
		entity.setSize(cursor.isNull(13) ? null : cursor.getInt(13));
		entity.setSource(cursor.isNull(14) ? null : cursor.getInt(14));
		entity.setCreatetime(cursor.isNull(15) ? null : cursor.getLong(15));
		entity.setImportTime(cursor.isNull(16) ? null : cursor.getLong(16));
		entity.setVersion(cursor.isNull(17) ? null : cursor.getString(17));
		entity.setCoverMd5(cursor.isNull(18) ? null : cursor.getString(18));
		entity.setIsMine(cursor.isNull(19) ? null : cursor.getInt(19));
		entity.setSort(cursor.isNull(20) ? null : cursor.getInt(20));
		entity.setStatus(cursor.isNull(21) ? null : cursor.getLong(21));
		entity.setCount(cursor.isNull(22) ? null : cursor.getInt(22));
		entity.setThumbs(cursor.isNull(23) ? null : cursor.getString(23));
		entity.setIsFromstore(cursor.isNull(24) ? null : cursor.getInt(24));
		entity.setIconActiveUrl(cursor.isNull(25) ? null : cursor.getString(25));
		entity.setIconInactiveUrl(cursor.isNull(26) ? null : cursor.getString(26));
		entity.setPcEmojiIconUrlPrefix(cursor.isNull(27) ? null : cursor.getString(27));
		entity.setIsHide(cursor.isNull(28) ? null : cursor.getInt(28));
		entity.setRemark(cursor.isNull(29) ? null : cursor.getString(29));
		entity.setLimitTime(cursor.isNull(30) ? null : cursor.getString(30));
	}

	@Override
	public final StickerInfo readEntity(Cursor cursor, int offset) {
		// Builds a new entity by passing all 31 columns to the StickerInfo constructor by
		// position, so the constructor's parameter order must equal the column order. Swapping two
		// parameters of the same type, such as two Strings, would still compile but put the values
		// in the wrong fields.
		StickerInfo entity = new StickerInfo(
				cursor.isNull(0) ? null : cursor.getLong(0),
				cursor.isNull(1) ? null : cursor.getString(1),
				cursor.isNull(2) ? null : cursor.getLong(2),
				cursor.isNull(3) ? null : cursor.getString(3),
				cursor.isNull(4) ? null : cursor.getString(4),
				cursor.isNull(5) ? null : cursor.getInt(5),
				cursor.isNull(6) ? null : cursor.getString(6),
				cursor.isNull(7) ? null : cursor.getString(7),
				cursor.isNull(8) ? null : cursor.getString(8),
				cursor.isNull(9) ? null : cursor.getInt(9),
				cursor.isNull(10) ? null : cursor.getInt(10),
				cursor.isNull(11) ? null : cursor.getString(11),
				cursor.isNull(12) ? null : cursor.getDouble(12),
				cursor.isNull(13) ? null : cursor.getInt(13),
				cursor.isNull(14) ? null : cursor.getInt(14),
				cursor.isNull(15) ? null : cursor.getLong(15),
				cursor.isNull(16) ? null : cursor.getLong(16),
				cursor.isNull(17) ? null : cursor.getString(17),
				cursor.isNull(18) ? null : cursor.getString(18),
				cursor.isNull(19) ? null : cursor.getInt(19),
				cursor.isNull(20) ? null : cursor.getInt(20),
				cursor.isNull(21) ? null : cursor.getLong(21),
				cursor.isNull(22) ? null : cursor.getInt(22),
				cursor.isNull(23) ? null : cursor.getString(23),
				cursor.isNull(24) ? null : cursor.getInt(24),
				cursor.isNull(25) ? null : cursor.getString(25),
				cursor.isNull(26) ? null : cursor.getString(26),
				cursor.isNull(27) ? null : cursor.getString(27),
				cursor.isNull(28) ? null : cursor.getInt(28),
				cursor.isNull(29) ? null : cursor.getString(29),
				cursor.isNull(30) ? null : cursor.getString(30)
		);
		return entity;
	}

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks StickerInfo rows as changeable through greenDAO's update methods,
        // which find the row by its _id key.
        return true;
    }
}
