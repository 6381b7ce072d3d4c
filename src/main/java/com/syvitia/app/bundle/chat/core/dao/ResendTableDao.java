/*
 * Maps ResendTable objects to rows of a 42-column table through greenDAO.
 * bindValues(SQLiteStatement) writes each non-null field to statement parameter ordinal+1. The two
 * readEntity methods rebuild an entity from cursor columns 0 to 41, and readKey, getKey, hasKey
 * and updateKeyAfterInsert handle the Long _id key. Every one of these methods depends on the same
 * fixed column order, which the Properties constants record. Adding, removing or reordering a
 * column means changing the bind indices, both cursor readers, the constructor call and the
 * ordinals together.
 */
package com.syvitia.app.bundle.chat.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syvitia.app.bundle.chat.core.dao.model.ResendTable;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public final class ResendTableDao extends org.greenrobot.greendao.AbstractDao {

	public static String TABLENAME = "RESEND_TABLE";

	/**
	 * The constructor is protected and the class is final, so only code in this package can create
	 * the DAO. The DaoConfig supplies the table metadata that greenDAO uses for its generated SQL.
	 */
	protected ResendTableDao(DaoConfig config, ChatDaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * Writes an entity into a prepared insert or update statement. Parameters are 1-based, so each
	 * field goes to its Properties ordinal plus one; for example, seq has ordinal 3 and is bound
	 * at parameter 4. clearBindings runs first so that a null field is left as SQL NULL rather
	 * than keeping a value from an entity previously bound to the same reused statement. A null
	 * statement or entity returns without binding.
	 */
	@Override
	public final void bindValues(SQLiteStatement stmt, Object entity) {
		ResendTable item = (ResendTable) entity;

		if (stmt == null || item == null) {
			return;
		}

		stmt.clearBindings();

		Long id = item.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}

		// Integer fields are widened to long for bindLong, since SQLite has a single integer
		// storage type. readEntity narrows them back with getInt.
		Integer serverMsgID = item.getServerMsgID();
		if (serverMsgID != null) {
			stmt.bindLong(2, serverMsgID);
		}

		String clientMsgID = item.getClientMsgID();
		if (clientMsgID != null) {
			stmt.bindString(3, clientMsgID);
		}

		// seq is a Long field, so it is bound as is. Values beyond the int range are stored and
		// later read back intact through getLong.
		Long seq = item.getSeq();
		if (seq != null) {
			stmt.bindLong(4, seq);
		}

		Integer msgType = item.getMsgType();
		if (msgType != null) {
			stmt.bindLong(5, msgType);
		}

		String chatFriend = item.getChatFriend();
		if (chatFriend != null) {
			stmt.bindString(6, chatFriend);
		}

		Integer chatDirection = item.getChatDirection();
		if (chatDirection != null) {
			stmt.bindLong(7, chatDirection);
		}

		String content = item.getContent();
		if (content != null) {
			stmt.bindString(8, content);
		}

		String filePath = item.getFilePath();
		if (filePath != null) {
			stmt.bindString(9, filePath);
		}

		String url = item.getUrl();
		if (url != null) {
			stmt.bindString(10, url);
		}

		Integer length = item.getLength();
		if (length != null) {
			stmt.bindLong(11, length);
		}

		Integer width = item.getWidth();
		if (width != null) {
			stmt.bindLong(12, width);
		}

		Integer height = item.getHeight();
		if (height != null) {
			stmt.bindLong(13, height);
		}

		// timeStamp, videoFileSize and sourceSeq are Long fields like seq and are bound without
		// narrowing.
		Long timeStamp = item.getTimeStamp();
		if (timeStamp != null) {
			stmt.bindLong(14, timeStamp);
		}

		String md5 = item.getMd5();
		if (md5 != null) {
			stmt.bindString(15, md5);
		}

		Integer status = item.getStatus();
		if (status != null) {
			stmt.bindLong(16, status);
		}

		Integer showStatus = item.getShowStatus();
		if (showStatus != null) {
			stmt.bindLong(17, showStatus);
		}

		Integer jumpPageCode = item.getJumpPageCode();
		if (jumpPageCode != null) {
			stmt.bindLong(18, jumpPageCode);
		}

		String videoThumbUrl = item.getVideoThumbUrl();
		if (videoThumbUrl != null) {
			stmt.bindString(19, videoThumbUrl);
		}

		String videoUrl = item.getVideoUrl();
		if (videoUrl != null) {
			stmt.bindString(20, videoUrl);
		}

		Long videoFileSize = item.getVideoFileSize();
		if (videoFileSize != null) {
			stmt.bindLong(21, videoFileSize);
		}

		Integer sysMsgType = item.getSysMsgType();
		if (sysMsgType != null) {
			stmt.bindLong(22, sysMsgType);
		}

		String sourceLanguage = item.getSourceLanguage();
		if (sourceLanguage != null) {
			stmt.bindString(23, sourceLanguage);
		}

		String mTranslation = item.getMTranslation();
		if (mTranslation != null) {
			stmt.bindString(24, mTranslation);
		}

		String groupMemberName = item.getGroupMemberName();
		if (groupMemberName != null) {
			stmt.bindString(25, groupMemberName);
		}

		String groupMemberDisplayName = item.getGroupMemberDisplayName();
		if (groupMemberDisplayName != null) {
			stmt.bindString(26, groupMemberDisplayName);
		}

		Long sourceSeq = item.getSourceSeq();
		if (sourceSeq != null) {
			stmt.bindLong(27, sourceSeq);
		}

		String sourceUserName = item.getSourceUserName();
		if (sourceUserName != null) {
			stmt.bindString(28, sourceUserName);
		}

		Integer sourceServerMsgID = item.getSourceServerMsgID();
		if (sourceServerMsgID != null) {
			stmt.bindLong(29, sourceServerMsgID);
		}

		// isGif is held as an Integer, not a boolean. Whatever int the entity carries is stored
		// unchanged.
		Integer isGif = item.getIsGif();
		if (isGif != null) {
			stmt.bindLong(30, isGif);
		}

		String nickName = item.getNickName();
		if (nickName != null) {
			stmt.bindString(31, nickName);
		}

		Integer quality = item.getQuality();
		if (quality != null) {
			stmt.bindLong(32, quality);
		}

		String orgImg = item.getOrgImg();
		if (orgImg != null) {
			stmt.bindString(33, orgImg);
		}

		String memberTitle = item.getMemberTitle();
		if (memberTitle != null) {
			stmt.bindString(34, memberTitle);
		}

		// The four resereStr strings and four resereInt integers fill the last parameters, 35 to
		// 42. They are bound exactly like the named fields before them.
		String resereStr1 = item.getResereStr1();
		if (resereStr1 != null) {
			stmt.bindString(35, resereStr1);
		}

		String resereStr2 = item.getResereStr2();
		if (resereStr2 != null) {
			stmt.bindString(36, resereStr2);
		}

		String resereStr3 = item.getResereStr3();
		if (resereStr3 != null) {
			stmt.bindString(37, resereStr3);
		}

		String resereStr4 = item.getResereStr4();
		if (resereStr4 != null) {
			stmt.bindString(38, resereStr4);
		}

		Integer resereInt1 = item.getResereInt1();
		if (resereInt1 != null) {
			stmt.bindLong(39, resereInt1);
		}

		Integer resereInt2 = item.getResereInt2();
		if (resereInt2 != null) {
			stmt.bindLong(40, resereInt2);
		}

		Integer resereInt3 = item.getResereInt3();
		if (resereInt3 != null) {
			stmt.bindLong(41, resereInt3);
		}

		Integer resereInt4 = item.getResereInt4();
		if (resereInt4 != null) {
			stmt.bindLong(42, resereInt4);
		}
	}

	@Override
	public final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Object entity) {
		// binds no values
	}

	/**
	 * Returns the _id as a boxed Long, or null when that column is NULL.
	 */
	@Override
	public final Object readKey(Cursor cursor, int columnOffset) {
		// the key is always read from column 0, the offset is not applied
		return !cursor.isNull(0) ? cursor.getLong(0) : null;
	}

	/**
	 * Refreshes an existing entity from the current cursor row by setting all 42 fields in column
	 * order. A NULL column sets the field to null rather than to 0 or an empty string, so a null
	 * written by bindValues reads back as null.
	 */
	@Override
	public final void readEntity(Cursor cursor, Object entity, int offset) {
		ResendTable item = (ResendTable) entity;

		// These locals start as null and each is overwritten below before use. Fields after
		// timeStamp are declared at the point where they are read.
		Integer serverMsgID = null;
		String clientMsgID = null;
		Long seq = null;
		Integer msgType = null;
		String chatFriend = null;
		Integer chatDirection = null;
		String content = null;
		String filePath = null;
		String url = null;
		Integer length = null;
		Integer width = null;
		Integer height = null;
		Long timeStamp = null;
		// columns are read from index 0, the offset is not applied
		boolean flag = cursor.isNull(0);
		Long id = flag ? null : Long.valueOf(cursor.getLong(0));
		item.setId(id);

		// Integer columns are read with getInt and boxed. A value that bindValues wrote from an
		// Integer field fits in int, so it comes back unchanged.
		flag = cursor.isNull(1);
		serverMsgID = flag ? null : Integer.valueOf(cursor.getInt(1));
		item.setServerMsgID(serverMsgID);

		flag = cursor.isNull(2);
		clientMsgID = flag ? null : cursor.getString(2);
		item.setClientMsgID(clientMsgID);

		flag = cursor.isNull(3);
		seq = flag ? null : Long.valueOf(cursor.getLong(3));
		item.setSeq(seq);

		flag = cursor.isNull(4);
		msgType = flag ? null : Integer.valueOf(cursor.getInt(4));
		item.setMsgType(msgType);

		flag = cursor.isNull(5);
		chatFriend = flag ? null : cursor.getString(5);
		item.setChatFriend(chatFriend);

		flag = cursor.isNull(6);
		chatDirection = flag ? null : Integer.valueOf(cursor.getInt(6));
		item.setChatDirection(chatDirection);

		flag = cursor.isNull(7);
		content = flag ? null : cursor.getString(7);
		item.setContent(content);

		flag = cursor.isNull(8);
		filePath = flag ? null : cursor.getString(8);
		item.setFilePath(filePath);

		flag = cursor.isNull(9);
		url = flag ? null : cursor.getString(9);
		item.setUrl(url);

		flag = cursor.isNull(10);
		length = flag ? null : Integer.valueOf(cursor.getInt(10));
		item.setLength(length);

		flag = cursor.isNull(11);
		width = flag ? null : Integer.valueOf(cursor.getInt(11));
		item.setWidth(width);

		flag = cursor.isNull(12);
		height = flag ? null : Integer.valueOf(cursor.getInt(12));
		item.setHeight(height);

		// Long columns use getLong so values beyond the int range survive the round trip.
		flag = cursor.isNull(13);
		timeStamp = flag ? null : Long.valueOf(cursor.getLong(13));
		item.setTimeStamp(timeStamp);

		flag = cursor.isNull(14);
		String md5 = flag ? null : cursor.getString(14);
		item.setMd5(md5);

		flag = cursor.isNull(15);
		Integer status = flag ? null : Integer.valueOf(cursor.getInt(15));
		item.setStatus(status);

		flag = cursor.isNull(16);
		Integer showStatus = flag ? null : Integer.valueOf(cursor.getInt(16));
		item.setShowStatus(showStatus);

		flag = cursor.isNull(17);
		Integer jumpPageCode = flag ? null : Integer.valueOf(cursor.getInt(17));
		item.setJumpPageCode(jumpPageCode);

		flag = cursor.isNull(18);
		String videoThumbUrl = flag ? null : cursor.getString(18);
		item.setVideoThumbUrl(videoThumbUrl);

		flag = cursor.isNull(19);
		String videoUrl = flag ? null : cursor.getString(19);
		item.setVideoUrl(videoUrl);

		flag = cursor.isNull(20);
		Long videoFileSize = flag ? null : Long.valueOf(cursor.getLong(20));
		item.setVideoFileSize(videoFileSize);

		flag = cursor.isNull(21);
		Integer sysMsgType = flag ? null : Integer.valueOf(cursor.getInt(21));
		item.setSysMsgType(sysMsgType);

		flag = cursor.isNull(22);
		String sourceLanguage = flag ? null : cursor.getString(22);
		item.setSourceLanguage(sourceLanguage);

		flag = cursor.isNull(23);
		String mTranslation = flag ? null : cursor.getString(23);
		item.setMTranslation(mTranslation);

		flag = cursor.isNull(24);
		String groupMemberName = flag ? null : cursor.getString(24);
		item.setGroupMemberName(groupMemberName);

		flag = cursor.isNull(25);
		String groupMemberDisplayName = flag ? null : cursor.getString(25);
		item.setGroupMemberDisplayName(groupMemberDisplayName);

		flag = cursor.isNull(26);
		Long sourceSeq = flag ? null : Long.valueOf(cursor.getLong(26));
		item.setSourceSeq(sourceSeq);

		flag = cursor.isNull(27);
		String sourceUserName = flag ? null : cursor.getString(27);
		item.setSourceUserName(sourceUserName);

		flag = cursor.isNull(28);
		Integer sourceServerMsgID = flag ? null : Integer.valueOf(cursor.getInt(28));
		item.setSourceServerMsgID(sourceServerMsgID);

		flag = cursor.isNull(29);
		Integer isGif = flag ? null : Integer.valueOf(cursor.getInt(29));
		item.setIsGif(isGif);

		flag = cursor.isNull(30);
		String nickName = flag ? null : cursor.getString(30);
		item.setNickName(nickName);

		flag = cursor.isNull(31);
		Integer quality = flag ? null : Integer.valueOf(cursor.getInt(31));
		item.setQuality(quality);

		flag = cursor.isNull(32);
		String orgImg = flag ? null : cursor.getString(32);
		item.setOrgImg(orgImg);

		flag = cursor.isNull(33);
		String memberTitle = flag ? null : cursor.getString(33);
		item.setMemberTitle(memberTitle);

		// The reserve string and integer columns, 34 to 41, are read the same way as every other
		// column. This keeps the setter order aligned with the bind order.
		flag = cursor.isNull(34);
		String resereStr1 = flag ? null : cursor.getString(34);
		item.setResereStr1(resereStr1);

		flag = cursor.isNull(35);
		String resereStr2 = flag ? null : cursor.getString(35);
		item.setResereStr2(resereStr2);

		flag = cursor.isNull(36);
		String resereStr3 = flag ? null : cursor.getString(36);
		item.setResereStr3(resereStr3);

		flag = cursor.isNull(37);
		String resereStr4 = flag ? null : cursor.getString(37);
		item.setResereStr4(resereStr4);

		flag = cursor.isNull(38);
		Integer resereInt1 = flag ? null : Integer.valueOf(cursor.getInt(38));
		item.setResereInt1(resereInt1);

		flag = cursor.isNull(39);
		Integer resereInt2 = flag ? null : Integer.valueOf(cursor.getInt(39));
		item.setResereInt2(resereInt2);

		flag = cursor.isNull(40);
		Integer resereInt3 = flag ? null : Integer.valueOf(cursor.getInt(40));
		item.setResereInt3(resereInt3);

		flag = cursor.isNull(41);
		Integer resereInt4 = flag ? null : Integer.valueOf(cursor.getInt(41));
		item.setResereInt4(resereInt4);
	}

	/**
	 * Builds a fresh entity with a single constructor call after reading every column into locals.
	 * Nothing on the cursor is changed, so the caller controls how the cursor moves between rows.
	 */
	@Override
	public final Object readEntity(Cursor cursor, int offset) {
		Long id = null;
		Integer serverMsgID = null;
		String clientMsgID = null;
		Long seq = null;
		Integer msgType = null;
		String chatFriend = null;
		Integer chatDirection = null;
		String content = null;
		String filePath = null;
		String url = null;
		Integer length = null;
		Integer width = null;
		Integer height = null;
		Long timeStamp = null;
		// columns are read from index 0, the offset is not applied
		boolean flag = cursor.isNull(0);
		id = flag ? null : Long.valueOf(cursor.getLong(0));

		flag = cursor.isNull(1);
		serverMsgID = flag ? null : Integer.valueOf(cursor.getInt(1));

		flag = cursor.isNull(2);
		clientMsgID = flag ? null : cursor.getString(2);

		flag = cursor.isNull(3);
		seq = flag ? null : Long.valueOf(cursor.getLong(3));

		flag = cursor.isNull(4);
		msgType = flag ? null : Integer.valueOf(cursor.getInt(4));

		flag = cursor.isNull(5);
		chatFriend = flag ? null : cursor.getString(5);

		flag = cursor.isNull(6);
		chatDirection = flag ? null : Integer.valueOf(cursor.getInt(6));

		flag = cursor.isNull(7);
		content = flag ? null : cursor.getString(7);

		flag = cursor.isNull(8);
		filePath = flag ? null : cursor.getString(8);

		flag = cursor.isNull(9);
		url = flag ? null : cursor.getString(9);

		flag = cursor.isNull(10);
		length = flag ? null : Integer.valueOf(cursor.getInt(10));

		flag = cursor.isNull(11);
		width = flag ? null : Integer.valueOf(cursor.getInt(11));

		flag = cursor.isNull(12);
		height = flag ? null : Integer.valueOf(cursor.getInt(12));

		flag = cursor.isNull(13);
		timeStamp = flag ? null : Long.valueOf(cursor.getLong(13));

		flag = cursor.isNull(14);
		String md5 = flag ? null : cursor.getString(14);

		flag = cursor.isNull(15);
		Integer status = flag ? null : Integer.valueOf(cursor.getInt(15));

		flag = cursor.isNull(16);
		Integer showStatus = flag ? null : Integer.valueOf(cursor.getInt(16));

		flag = cursor.isNull(17);
		Integer jumpPageCode = flag ? null : Integer.valueOf(cursor.getInt(17));

		flag = cursor.isNull(18);
		String videoThumbUrl = flag ? null : cursor.getString(18);

		flag = cursor.isNull(19);
		String videoUrl = flag ? null : cursor.getString(19);

		flag = cursor.isNull(20);
		Long videoFileSize = flag ? null : Long.valueOf(cursor.getLong(20));

		flag = cursor.isNull(21);
		Integer sysMsgType = flag ? null : Integer.valueOf(cursor.getInt(21));

		flag = cursor.isNull(22);
		String sourceLanguage = flag ? null : cursor.getString(22);

		flag = cursor.isNull(23);
		String mTranslation = flag ? null : cursor.getString(23);

		flag = cursor.isNull(24);
		String groupMemberName = flag ? null : cursor.getString(24);

		flag = cursor.isNull(25);
		String groupMemberDisplayName = flag ? null : cursor.getString(25);

		flag = cursor.isNull(26);
		Long sourceSeq = flag ? null : Long.valueOf(cursor.getLong(26));

		flag = cursor.isNull(27);
		String sourceUserName = flag ? null : cursor.getString(27);

		flag = cursor.isNull(28);
		Integer sourceServerMsgID = flag ? null : Integer.valueOf(cursor.getInt(28));

		flag = cursor.isNull(29);
		Integer isGif = flag ? null : Integer.valueOf(cursor.getInt(29));

		flag = cursor.isNull(30);
		String nickName = flag ? null : cursor.getString(30);

		flag = cursor.isNull(31);
		Integer quality = flag ? null : Integer.valueOf(cursor.getInt(31));

		flag = cursor.isNull(32);
		String orgImg = flag ? null : cursor.getString(32);

		flag = cursor.isNull(33);
		String memberTitle = flag ? null : cursor.getString(33);

		flag = cursor.isNull(34);
		String resereStr1 = flag ? null : cursor.getString(34);

		flag = cursor.isNull(35);
		String resereStr2 = flag ? null : cursor.getString(35);

		flag = cursor.isNull(36);
		String resereStr3 = flag ? null : cursor.getString(36);

		flag = cursor.isNull(37);
		String resereStr4 = flag ? null : cursor.getString(37);

		flag = cursor.isNull(38);
		Integer resereInt1 = flag ? null : Integer.valueOf(cursor.getInt(38));

		flag = cursor.isNull(39);
		Integer resereInt2 = flag ? null : Integer.valueOf(cursor.getInt(39));

		flag = cursor.isNull(40);
		Integer resereInt3 = flag ? null : Integer.valueOf(cursor.getInt(40));

		flag = cursor.isNull(41);
		Integer resereInt4 = flag ? null : Integer.valueOf(cursor.getInt(41));

		// The 42 arguments are passed positionally in column order. Two swapped arguments of the
		// same type, such as width and height or two resereStr values, would still compile but
		// would put values into the wrong fields.
		ResendTable item = new ResendTable(id, serverMsgID, clientMsgID, seq, msgType, chatFriend, chatDirection, content, filePath, url, length, width, height, timeStamp,
				md5, status, showStatus, jumpPageCode, videoThumbUrl, videoUrl, videoFileSize, sysMsgType, sourceLanguage, mTranslation, groupMemberName,
				groupMemberDisplayName, sourceSeq, sourceUserName, sourceServerMsgID, isGif, nickName, quality, orgImg, memberTitle, resereStr1, resereStr2,
				resereStr3, resereStr4, resereInt1, resereInt2, resereInt3, resereInt4);

		return item;
	}

	/**
	 * greenDAO passes the SQLite row id of the new row. Storing it as id makes the in-memory
	 * entity carry the key it was saved under, and the value is returned boxed as a Long.
	 */
	@Override
	public final Object updateKeyAfterInsert(Object entity, long rowId) {
		((ResendTable) entity).setId(rowId);
		return rowId;
	}

	/**
	 * Returns null both for a null entity and for an entity not yet saved, so the result alone
	 * cannot tell these cases apart.
	 */
	@Override
	public final Object getKey(Object entity) {
		ResendTable item = (ResendTable) entity;

		if (item != null) {
			return item.getId();
		} else {
			return null;
		}
	}

	/**
	 * A null id means the entity has no row yet. The entity itself must not be null, because it is
	 * cast and dereferenced without a check.
	 */
	@Override
	public final boolean hasKey(Object entity) {
		return ((ResendTable) entity).getId() != null;
	}

	/**
	 * Column metadata for greenDAO queries: each Property holds its ordinal, Java type, field
	 * name, primary-key flag and column name. Ordinal n is cursor column n and statement parameter
	 * n+1, and only idProperty, mapped to _id, is flagged as the key.
	 */
	public static class Properties {

		public static final Property idProperty = new Property(0, Long.class, "id", true, "_id");

		/**
		 * Field names keep the entity's casing (serverMsgID), while the column name is upper snake
		 * case (SERVER_MSG_ID).
		 */
		public static final Property serverMsgIdProperty = new Property(1, Integer.class, "serverMsgID", false, "SERVER_MSG_ID");

		public static final Property clientMsgIdProperty = new Property(2, String.class, "clientMsgID", false, "CLIENT_MSG_ID");

		public static final Property seqProperty = new Property(3, Long.class, "seq", false, "SEQ");

		public static final Property msgTypeProperty = new Property(4, Integer.class, "msgType", false, "MSG_TYPE");

		public static final Property chatFriendProperty = new Property(5, String.class, "chatFriend", false, "CHAT_FRIEND");

		public static final Property chatDirectionProperty = new Property(6, Integer.class, "chatDirection", false, "CHAT_DIRECTION");

		public static final Property contentProperty = new Property(7, String.class, "content", false, "CONTENT");

		public static final Property filePathProperty = new Property(8, String.class, "filePath", false, "FILE_PATH");

		public static final Property urlProperty = new Property(9, String.class, "url", false, "URL");

		public static final Property lengthProperty = new Property(10, Integer.class, "length", false, "LENGTH");

		public static final Property widthProperty = new Property(11, Integer.class, "width", false, "WIDTH");

		public static final Property heightProperty = new Property(12, Integer.class, "height", false, "HEIGHT");

		/**
		 * Declared with Long.class, matching the getLong read in readEntity. Changing this type
		 * means changing the cursor read and the bind call as well.
		 */
		public static final Property timeStampProperty = new Property(13, Long.class, "timeStamp", false, "TIME_STAMP");

		public static final Property md5Property = new Property(14, String.class, "md5", false, "MD5");

		public static final Property statusProperty = new Property(15, Integer.class, "status", false, "STATUS");

		public static final Property showStatusProperty = new Property(16, Integer.class, "showStatus", false, "SHOW_STATUS");

		public static final Property jumpPageCodeProperty = new Property(17, Integer.class, "jumpPageCode", false, "JUMP_PAGE_CODE");

		public static final Property videoThumbUrlProperty = new Property(18, String.class, "videoThumbUrl", false, "VIDEO_THUMB_URL");

		public static final Property videoUrlProperty = new Property(19, String.class, "videoUrl", false, "VIDEO_URL");

		public static final Property videoFileSizeProperty = new Property(20, Long.class, "videoFileSize", false, "VIDEO_FILE_SIZE");

		public static final Property sysMsgTypeProperty = new Property(21, Integer.class, "sysMsgType", false, "SYS_MSG_TYPE");

		public static final Property sourceLanguageProperty = new Property(22, String.class, "sourceLanguage", false, "SOURCE_LANGUAGE");

		public static final Property mTranslationProperty = new Property(23, String.class, "mTranslation", false, "M_TRANSLATION");

		public static final Property groupMemberNameProperty = new Property(24, String.class, "groupMemberName", false, "GROUP_MEMBER_NAME");

		public static final Property groupMemberDisplayNameProperty = new Property(25, String.class, "groupMemberDisplayName", false, "GROUP_MEMBER_DISPLAY_NAME");

		public static final Property sourceSeqProperty = new Property(26, Long.class, "sourceSeq", false, "SOURCE_SEQ");

		public static final Property sourceUserNameProperty = new Property(27, String.class, "sourceUserName", false, "SOURCE_USER_NAME");

		public static final Property sourceServerMsgIdProperty = new Property(28, Integer.class, "sourceServerMsgID", false, "SOURCE_SERVER_MSG_ID");

		public static final Property isGifProperty = new Property(29, Integer.class, "isGif", false, "IS_GIF");

		public static final Property nickNameProperty = new Property(30, String.class, "nickName", false, "NICK_NAME");

		public static final Property qualityProperty = new Property(31, Integer.class, "quality", false, "QUALITY");

		public static final Property orgImgProperty = new Property(32, String.class, "orgImg", false, "ORG_IMG");

		public static final Property memberTitleProperty = new Property(33, String.class, "memberTitle", false, "MEMBER_TITLE");

		/**
		 * The eight reserve properties, typed String or Integer like any other column, take
		 * ordinals 34 to 41, the last in the row.
		 */
		public static final Property resereStr1Property = new Property(34, String.class, "resereStr1", false, "RESERE_STR1");

		public static final Property resereStr2Property = new Property(35, String.class, "resereStr2", false, "RESERE_STR2");

		public static final Property resereStr3Property = new Property(36, String.class, "resereStr3", false, "RESERE_STR3");

		public static final Property resereStr4Property = new Property(37, String.class, "resereStr4", false, "RESERE_STR4");

		public static final Property resereInt1Property = new Property(38, Integer.class, "resereInt1", false, "RESERE_INT1");

		public static final Property resereInt2Property = new Property(39, Integer.class, "resereInt2", false, "RESERE_INT2");

		public static final Property resereInt3Property = new Property(40, Integer.class, "resereInt3", false, "RESERE_INT3");

		public static final Property resereInt4Property = new Property(41, Integer.class, "resereInt4", false, "RESERE_INT4");
	}

    /**
     * Returning true marks entities of this type as updatable in place, which the three-argument
     * readEntity supports.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
