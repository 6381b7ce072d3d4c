/*
 * Maps AccountInfo objects to and from a 53-column SQLite table keyed by the user name string, on
 * top of greenDAO's AbstractDao. createTable builds the table and an index on the link-id column.
 * The Properties ordinals, the CREATE TABLE column list, the bind indices and the cursor indices
 * all follow one column order: a property with ordinal n is bound at parameter n+1 and read at
 * cursor index n. Writes go through bindValues, which clears the statement and then binds each
 * non-null field, and reads go through readEntity, which turns SQL NULL into Java null. The
 * session given to the constructor is kept and handed to each entity passed to attachEntity.
 */
package com.syvitia.im.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.AccountInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ACCOUNT_INFO".
 */
public class AccountInfoDao extends AbstractDao<AccountInfo, String> {

    /**
     * Holds the table name that createTable uses in both the CREATE TABLE and the CREATE INDEX
     * statements; with its current value the index is named
     * IDX_ACCOUNT_INFO_PC_LINK_ID_ACCOUNT_INFO.
     */
    public static String TABLENAME = "ACCOUNT_INFO";

    /**
     * Properties of entity AccountInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal is the cursor index readEntity uses and is one less than the
         * bind index, so UserName at ordinal 0 is bound at 1 and read at 0. UserName is the only
         * property flagged as primary key.
         */
        public final static Property UserName = new Property(0, String.class, "userName", true, "USER_NAME");
        /**
         * _id is a plain nullable INTEGER column here, not the key; the key is the user name
         * string.
         */
        public final static Property _id = new Property(1, Long.class, "_id", false, "_ID");
        /**
         * PC_LINK_ID is the one column besides the key that createTable indexes, so
         * Properties.PcLinkId is the indexed field to filter on in a QueryBuilder.
         */
        public final static Property PcLinkId = new Property(2, String.class, "pcLinkId", false, "PC_LINK_ID");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property BindMobile = new Property(4, String.class, "bindMobile", false, "BIND_MOBILE");
        public final static Property Status = new Property(5, Long.class, "status", false, "STATUS");
        public final static Property BitFlag = new Property(6, Long.class, "bitFlag", false, "BIT_FLAG");
        /**
         * Sex, BirthYear, BirthMonth, BirthDay and RegType are the Integer properties; they share
         * the INTEGER column type with the Long ones but are read back with getInt instead of
         * getLong.
         */
        public final static Property Sex = new Property(7, Integer.class, "sex", false, "SEX");
        public final static Property BirthYear = new Property(8, Integer.class, "birthYear", false, "BIRTH_YEAR");
        public final static Property BirthMonth = new Property(9, Integer.class, "birthMonth", false, "BIRTH_MONTH");
        public final static Property BirthDay = new Property(10, Integer.class, "birthDay", false, "BIRTH_DAY");
        /**
         * Age is a Long while the birth date parts are Integer, so age is read with getLong and
         * the birth parts with getInt.
         */
        public final static Property Age = new Property(11, Long.class, "age", false, "AGE");
        public final static Property PcSignature = new Property(12, String.class, "pcSignature", false, "PC_SIGNATURE");
        public final static Property PcLanguage = new Property(13, String.class, "pcLanguage", false, "PC_LANGUAGE");
        public final static Property PcCountry = new Property(14, String.class, "pcCountry", false, "PC_COUNTRY");
        public final static Property PcProvince = new Property(15, String.class, "pcProvince", false, "PC_PROVINCE");
        public final static Property PcCity = new Property(16, String.class, "pcCity", false, "PC_CITY");
        public final static Property PcHeadImgMD5 = new Property(17, String.class, "pcHeadImgMD5", false, "PC_HEAD_IMG_MD5");
        public final static Property PcSmallHeadImgUrl = new Property(18, String.class, "pcSmallHeadImgUrl", false, "PC_SMALL_HEAD_IMG_URL");
        public final static Property PcBigHeadImgUrl = new Property(19, String.class, "pcBigHeadImgUrl", false, "PC_BIG_HEAD_IMG_URL");
        public final static Property PcOrgHeadImgUrl = new Property(20, String.class, "pcOrgHeadImgUrl", false, "PC_ORG_HEAD_IMG_URL");
        public final static Property PcCoverImgMD5 = new Property(21, String.class, "pcCoverImgMD5", false, "PC_COVER_IMG_MD5");
        public final static Property PcBigCoverImgUrl = new Property(22, String.class, "pcBigCoverImgUrl", false, "PC_BIG_COVER_IMG_URL");
        public final static Property PcOrgCoverImgUrl = new Property(23, String.class, "pcOrgCoverImgUrl", false, "PC_ORG_COVER_IMG_URL");
        public final static Property PcVoiceUrl = new Property(24, String.class, "pcVoiceUrl", false, "PC_VOICE_URL");
        /**
         * SwitchStatus, like Status and BitFlag, is a Long stored in an INTEGER column and bound
         * with bindLong without any conversion.
         */
        public final static Property SwitchStatus = new Property(25, Long.class, "switchStatus", false, "SWITCH_STATUS");
        public final static Property PcVKUid = new Property(26, String.class, "pcVKUid", false, "PC_VKUID");
        /**
         * Column names are fixed strings rather than being recomputed from the field name; for
         * example, fBUserID maps to F_BUSER_ID and pcVKUid to PC_VKUID. The same literal must
         * appear in the CREATE TABLE text.
         */
        public final static Property FBUserID = new Property(27, String.class, "fBUserID", false, "F_BUSER_ID");
        public final static Property PcGoogleId = new Property(28, String.class, "pcGoogleId", false, "PC_GOOGLE_ID");
        public final static Property BindEmail = new Property(29, String.class, "bindEmail", false, "BIND_EMAIL");
        /**
         * The field name here is PendingEmail with a capital P, matching the getPendingEmail and
         * setPendingEmail accessors used below.
         */
        public final static Property PendingEmail = new Property(30, String.class, "PendingEmail", false, "PENDING_EMAIL");
        public final static Property RegType = new Property(31, Integer.class, "regType", false, "REG_TYPE");
        /**
         * The four MonitorFlag columns are separate Long values at ordinals 32 through 35, bound
         * at indices 33 through 36.
         */
        public final static Property MonitorFlag0 = new Property(32, Long.class, "monitorFlag0", false, "MONITOR_FLAG0");
        public final static Property MonitorFlag1 = new Property(33, Long.class, "monitorFlag1", false, "MONITOR_FLAG1");
        public final static Property MonitorFlag2 = new Property(34, Long.class, "monitorFlag2", false, "MONITOR_FLAG2");
        public final static Property MonitorFlag3 = new Property(35, Long.class, "monitorFlag3", false, "MONITOR_FLAG3");
        public final static Property PyInitial = new Property(36, String.class, "pyInitial", false, "PY_INITIAL");
        public final static Property QuanPin = new Property(37, String.class, "quanPin", false, "QUAN_PIN");
        public final static Property PcLiveNotice = new Property(38, String.class, "pcLiveNotice", false, "PC_LIVE_NOTICE");
        public final static Property PcVKID = new Property(39, String.class, "pcVKID", false, "PC_VKID");
        public final static Property PcVKNickName = new Property(40, String.class, "pcVKNickName", false, "PC_VKNICK_NAME");
        public final static Property PcTWID = new Property(41, String.class, "pcTWID", false, "PC_TWID");
        public final static Property PcTWNickName = new Property(42, String.class, "pcTWNickName", false, "PC_TWNICK_NAME");
        public final static Property IWGID = new Property(43, Long.class, "iWGID", false, "I_WGID");
        public final static Property PcWGNickName = new Property(44, String.class, "pcWGNickName", false, "PC_WGNICK_NAME");
        public final static Property PcFBNickName = new Property(45, String.class, "pcFBNickName", false, "PC_FBNICK_NAME");
        public final static Property PcGMNickName = new Property(46, String.class, "pcGMNickName", false, "PC_GMNICK_NAME");
        public final static Property IThirdAccountSwitch = new Property(47, Long.class, "iThirdAccountSwitch", false, "I_THIRD_ACCOUNT_SWITCH");
        public final static Property PcLivePreBroadCast = new Property(48, String.class, "pcLivePreBroadCast", false, "PC_LIVE_PRE_BROAD_CAST");
        public final static Property PcTWScreenName = new Property(49, String.class, "pcTWScreenName", false, "PC_TWSCREEN_NAME");
        /**
         * LastModifyTime is bound from a local named iModifyTime in both bindValues overloads;
         * ordinal 50 and bind index 51 are what tie it to LAST_MODIFY_TIME.
         */
        public final static Property LastModifyTime = new Property(50, Long.class, "lastModifyTime", false, "LAST_MODIFY_TIME");
        public final static Property IIdentityFlag = new Property(51, Long.class, "iIdentityFlag", false, "I_IDENTITY_FLAG");
        /**
         * IRelayRoomId is the last property at ordinal 52, so the table has 53 columns and the
         * highest bind index is 53. A new column would take ordinal 53 and must be appended in the
         * same position in createTable, in both bindValues overloads, in both readEntity methods
         * and in the AccountInfo constructor call.
         */
        public final static Property IRelayRoomId = new Property(52, Long.class, "iRelayRoomId", false, "I_RELAY_ROOM_ID");
    }

    /**
     * Kept from the constructor so that attachEntity can hand the same session to each entity it
     * attaches.
     */
    private DaoSessionSys daoSession;

    /**
     * Passes the session both to the base class and to the field; the config passed to the base
     * class describes this table.
     */
    public AccountInfoDao(DaoConfig config, DaoSessionSys daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table; always uses IF NOT EXISTS, whatever ifNotExists says. */
    public static void createTable(Database db, boolean ifNotExists) {
        String tableName = TABLENAME;
        if (!TextUtils.isEmpty(tableName)) {
            TABLENAME = tableName;
        }
        // Column order in this statement matches the Property ordinals, which readEntity relies on
        // when it reads cursor positions 0 to 52. Only USER_NAME is PRIMARY KEY and NOT NULL, so a
        // row with a null user name is rejected by the database; every other column accepts NULL.
        // Integer and Long fields both map to INTEGER columns.
        String sql = "CREATE TABLE IF NOT EXISTS \"" + tableName + "\" (" + //
                "\"USER_NAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: userName
                "\"_ID\" INTEGER," + // 1: _id
                "\"PC_LINK_ID\" TEXT," + // 2: pcLinkId
                "\"NICK_NAME\" TEXT," + // 3: nickName
                "\"BIND_MOBILE\" TEXT," + // 4: bindMobile
                "\"STATUS\" INTEGER," + // 5: status
                "\"BIT_FLAG\" INTEGER," + // 6: bitFlag
                "\"SEX\" INTEGER," + // 7: sex
                "\"BIRTH_YEAR\" INTEGER," + // 8: birthYear
                "\"BIRTH_MONTH\" INTEGER," + // 9: birthMonth
                "\"BIRTH_DAY\" INTEGER," + // 10: birthDay
                "\"AGE\" INTEGER," + // 11: age
                "\"PC_SIGNATURE\" TEXT," + // 12: pcSignature
                "\"PC_LANGUAGE\" TEXT," + // 13: pcLanguage
                "\"PC_COUNTRY\" TEXT," + // 14: pcCountry
                "\"PC_PROVINCE\" TEXT," + // 15: pcProvince
                "\"PC_CITY\" TEXT," + // 16: pcCity
                "\"PC_HEAD_IMG_MD5\" TEXT," + // 17: pcHeadImgMD5
                "\"PC_SMALL_HEAD_IMG_URL\" TEXT," + // 18: pcSmallHeadImgUrl
                "\"PC_BIG_HEAD_IMG_URL\" TEXT," + // 19: pcBigHeadImgUrl
                "\"PC_ORG_HEAD_IMG_URL\" TEXT," + // 20: pcOrgHeadImgUrl
                "\"PC_COVER_IMG_MD5\" TEXT," + // 21: pcCoverImgMD5
                "\"PC_BIG_COVER_IMG_URL\" TEXT," + // 22: pcBigCoverImgUrl
                "\"PC_ORG_COVER_IMG_URL\" TEXT," + // 23: pcOrgCoverImgUrl
                "\"PC_VOICE_URL\" TEXT," + // 24: pcVoiceUrl
                "\"SWITCH_STATUS\" INTEGER," + // 25: switchStatus
                "\"PC_VKUID\" TEXT," + // 26: pcVKUid
                "\"F_BUSER_ID\" TEXT," + // 27: fBUserID
                "\"PC_GOOGLE_ID\" TEXT," + // 28: pcGoogleId
                "\"BIND_EMAIL\" TEXT," + // 29: bindEmail
                "\"PENDING_EMAIL\" TEXT," + // 30: PendingEmail
                "\"REG_TYPE\" INTEGER," + // 31: regType
                "\"MONITOR_FLAG0\" INTEGER," + // 32: monitorFlag0
                "\"MONITOR_FLAG1\" INTEGER," + // 33: monitorFlag1
                "\"MONITOR_FLAG2\" INTEGER," + // 34: monitorFlag2
                "\"MONITOR_FLAG3\" INTEGER," + // 35: monitorFlag3
                "\"PY_INITIAL\" TEXT," + // 36: pyInitial
                "\"QUAN_PIN\" TEXT," + // 37: quanPin
                "\"PC_LIVE_NOTICE\" TEXT," + // 38: pcLiveNotice
                "\"PC_VKID\" TEXT," + // 39: pcVKID
                "\"PC_VKNICK_NAME\" TEXT," + // 40: pcVKNickName
                "\"PC_TWID\" TEXT," + // 41: pcTWID
                "\"PC_TWNICK_NAME\" TEXT," + // 42: pcTWNickName
                "\"I_WGID\" INTEGER," + // 43: iWGID
                "\"PC_WGNICK_NAME\" TEXT," + // 44: pcWGNickName
                "\"PC_FBNICK_NAME\" TEXT," + // 45: pcFBNickName
                "\"PC_GMNICK_NAME\" TEXT," + // 46: pcGMNickName
                "\"I_THIRD_ACCOUNT_SWITCH\" INTEGER," + // 47: iThirdAccountSwitch
                "\"PC_LIVE_PRE_BROAD_CAST\" TEXT," + // 48: pcLivePreBroadCast
                "\"PC_TWSCREEN_NAME\" TEXT," + // 49: pcTWScreenName
                "\"LAST_MODIFY_TIME\" INTEGER," + // 50: lastModifyTime
                "\"I_IDENTITY_FLAG\" INTEGER," + // 51: iIdentityFlag
                "\"I_RELAY_ROOM_ID\" INTEGER);"; // 52: iRelayRoomId
        // Because the statement uses IF NOT EXISTS, an existing table of this name is left
        // unchanged, including its column set, so this call adds no columns to a table created
        // earlier with fewer columns.
        if (!TextUtils.isEmpty(sql)) db.execSQL(sql);
        // Runs after the table statement because the index needs the table to exist. It carries
        // the same IF NOT EXISTS guard and covers only PC_LINK_ID.
        sql = "CREATE INDEX IF NOT EXISTS [IDX_ACCOUNT_INFO_PC_LINK_ID_" + TABLENAME + "] ON [" + TABLENAME +
                "] (\"PC_LINK_ID\");";
        if (!TextUtils.isEmpty(sql)) db.execSQL(sql);
    }

    /**
     * Copies an entity into a prepared statement field by field, using bind index ordinal+1. The
     * SQLiteStatement overload below repeats this exact binding, so a change to one must be copied
     * to the other.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, AccountInfo entity) {
        // A null statement or a null entity returns before anything is cleared or bound.
        if (stmt == null || entity == null) {
            return;
        }
        // Clearing first makes every parameter NULL, so a field skipped below because it is null
        // is written as SQL NULL instead of reusing a value bound for an earlier entity.
        stmt.clearBindings();
 
        // The key goes at index 1. If it is null, nothing is bound, the parameter stays NULL and
        // the NOT NULL primary key rejects an insert.
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(1, userName);
        }
 
        // _id is bound as an ordinary column at index 2; this DAO does not use it as the row key.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(2, _id);
        }
 
        // pcLinkId goes at index 3 into the indexed PC_LINK_ID column. A null leaves it NULL, and
        // SQLite still keeps such rows in the index.
        String pcLinkId = entity.getPcLinkId();
        if (pcLinkId != null) {
            stmt.bindString(3, pcLinkId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
 
        String bindMobile = entity.getBindMobile();
        if (bindMobile != null) {
            stmt.bindString(5, bindMobile);
        }
 
        Long status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }
 
        Long bitFlag = entity.getBitFlag();
        if (bitFlag != null) {
            stmt.bindLong(7, bitFlag);
        }
 
        // Integer values go through bindLong and are widened without change; a sex of 1 is bound
        // as 1L at index 8 and is read back with getInt(7).
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(8, sex);
        }
 
        Integer birthYear = entity.getBirthYear();
        if (birthYear != null) {
            stmt.bindLong(9, birthYear);
        }
 
        Integer birthMonth = entity.getBirthMonth();
        if (birthMonth != null) {
            stmt.bindLong(10, birthMonth);
        }
 
        Integer birthDay = entity.getBirthDay();
        if (birthDay != null) {
            stmt.bindLong(11, birthDay);
        }
 
        Long age = entity.getAge();
        if (age != null) {
            stmt.bindLong(12, age);
        }
 
        String pcSignature = entity.getPcSignature();
        if (pcSignature != null) {
            stmt.bindString(13, pcSignature);
        }
 
        String pcLanguage = entity.getPcLanguage();
        if (pcLanguage != null) {
            stmt.bindString(14, pcLanguage);
        }
 
        String pcCountry = entity.getPcCountry();
        if (pcCountry != null) {
            stmt.bindString(15, pcCountry);
        }
 
        String pcProvince = entity.getPcProvince();
        if (pcProvince != null) {
            stmt.bindString(16, pcProvince);
        }
 
        String pcCity = entity.getPcCity();
        if (pcCity != null) {
            stmt.bindString(17, pcCity);
        }
 
        String pcHeadImgMD5 = entity.getPcHeadImgMD5();
        if (pcHeadImgMD5 != null) {
            stmt.bindString(18, pcHeadImgMD5);
        }
 
        String pcSmallHeadImgUrl = entity.getPcSmallHeadImgUrl();
        if (pcSmallHeadImgUrl != null) {
            stmt.bindString(19, pcSmallHeadImgUrl);
        }
 
        String pcBigHeadImgUrl = entity.getPcBigHeadImgUrl();
        if (pcBigHeadImgUrl != null) {
            stmt.bindString(20, pcBigHeadImgUrl);
        }
 
        String pcOrgHeadImgUrl = entity.getPcOrgHeadImgUrl();
        if (pcOrgHeadImgUrl != null) {
            stmt.bindString(21, pcOrgHeadImgUrl);
        }
 
        String pcCoverImgMD5 = entity.getPcCoverImgMD5();
        if (pcCoverImgMD5 != null) {
            stmt.bindString(22, pcCoverImgMD5);
        }
 
        String pcBigCoverImgUrl = entity.getPcBigCoverImgUrl();
        if (pcBigCoverImgUrl != null) {
            stmt.bindString(23, pcBigCoverImgUrl);
        }
 
        String pcOrgCoverImgUrl = entity.getPcOrgCoverImgUrl();
        if (pcOrgCoverImgUrl != null) {
            stmt.bindString(24, pcOrgCoverImgUrl);
        }
 
        String pcVoiceUrl = entity.getPcVoiceUrl();
        if (pcVoiceUrl != null) {
            stmt.bindString(25, pcVoiceUrl);
        }
 
        Long switchStatus = entity.getSwitchStatus();
        if (switchStatus != null) {
            stmt.bindLong(26, switchStatus);
        }
 
        String pcVKUid = entity.getPcVKUid();
        if (pcVKUid != null) {
            stmt.bindString(27, pcVKUid);
        }
 
        // The getter getFBUserID supplies the value for the F_BUSER_ID column at index 28.
        String fBUserID = entity.getFBUserID();
        if (fBUserID != null) {
            stmt.bindString(28, fBUserID);
        }
 
        String pcGoogleId = entity.getPcGoogleId();
        if (pcGoogleId != null) {
            stmt.bindString(29, pcGoogleId);
        }
 
        String bindEmail = entity.getBindEmail();
        if (bindEmail != null) {
            stmt.bindString(30, bindEmail);
        }
 
        // The local keeps the property's capitalised name PendingEmail; its value comes from
        // getPendingEmail and is bound at index 31.
        String PendingEmail = entity.getPendingEmail();
        if (PendingEmail != null) {
            stmt.bindString(31, PendingEmail);
        }
 
        Integer regType = entity.getRegType();
        if (regType != null) {
            stmt.bindLong(32, regType);
        }
 
        // The four monitor flags are bound at consecutive indices 33 to 36 in the order 0, 1, 2,
        // 3.
        Long monitorFlag0 = entity.getMonitorFlag0();
        if (monitorFlag0 != null) {
            stmt.bindLong(33, monitorFlag0);
        }
 
        Long monitorFlag1 = entity.getMonitorFlag1();
        if (monitorFlag1 != null) {
            stmt.bindLong(34, monitorFlag1);
        }
 
        Long monitorFlag2 = entity.getMonitorFlag2();
        if (monitorFlag2 != null) {
            stmt.bindLong(35, monitorFlag2);
        }
 
        Long monitorFlag3 = entity.getMonitorFlag3();
        if (monitorFlag3 != null) {
            stmt.bindLong(36, monitorFlag3);
        }
 
        // pyInitial and quanPin at indices 37 and 38 are ordinary TEXT values; like every other
        // field, they are bound only when non-null.
        String pyInitial = entity.getPyInitial();
        if (pyInitial != null) {
            stmt.bindString(37, pyInitial);
        }
 
        String quanPin = entity.getQuanPin();
        if (quanPin != null) {
            stmt.bindString(38, quanPin);
        }
 
        String pcLiveNotice = entity.getPcLiveNotice();
        if (pcLiveNotice != null) {
            stmt.bindString(39, pcLiveNotice);
        }
 
        String pcVKID = entity.getPcVKID();
        if (pcVKID != null) {
            stmt.bindString(40, pcVKID);
        }
 
        String pcVKNickName = entity.getPcVKNickName();
        if (pcVKNickName != null) {
            stmt.bindString(41, pcVKNickName);
        }
 
        String pcTWID = entity.getPcTWID();
        if (pcTWID != null) {
            stmt.bindString(42, pcTWID);
        }
 
        String pcTWNickName = entity.getPcTWNickName();
        if (pcTWNickName != null) {
            stmt.bindString(43, pcTWNickName);
        }
 
        // iWGID is the one Long among these third-party account fields; it is bound with bindLong
        // at 44, while its neighbours are strings.
        Long iWGID = entity.getIWGID();
        if (iWGID != null) {
            stmt.bindLong(44, iWGID);
        }
 
        String pcWGNickName = entity.getPcWGNickName();
        if (pcWGNickName != null) {
            stmt.bindString(45, pcWGNickName);
        }
 
        String pcFBNickName = entity.getPcFBNickName();
        if (pcFBNickName != null) {
            stmt.bindString(46, pcFBNickName);
        }
 
        String pcGMNickName = entity.getPcGMNickName();
        if (pcGMNickName != null) {
            stmt.bindString(47, pcGMNickName);
        }
 
        Long iThirdAccountSwitch = entity.getIThirdAccountSwitch();
        if (iThirdAccountSwitch != null) {
            stmt.bindLong(48, iThirdAccountSwitch);
        }
 
        String pcLivePreBroadCast = entity.getPcLivePreBroadCast();
        if (pcLivePreBroadCast != null) {
            stmt.bindString(49, pcLivePreBroadCast);
        }
 
        String pcTWScreenName = entity.getPcTWScreenName();
        if (pcTWScreenName != null) {
            stmt.bindString(50, pcTWScreenName);
        }
 
        // The local name differs from the property, but the value comes from getLastModifyTime and
        // is bound at 51 to match ordinal 50.
        Long iModifyTime = entity.getLastModifyTime();
        if (iModifyTime != null) {
            stmt.bindLong(51, iModifyTime);
        }
 
        Long iIdentityFlag = entity.getIIdentityFlag();
        if (iIdentityFlag != null) {
            stmt.bindLong(52, iIdentityFlag);
        }
 
        // Index 53 is the highest index this method binds, one past the last ordinal, 52.
        Long iRelayRoomId = entity.getIRelayRoomId();
        if (iRelayRoomId != null) {
            stmt.bindLong(53, iRelayRoomId);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, applied directly to Android's
     * SQLiteStatement. Null input returns early, and clearBindings again makes skipped fields
     * NULL.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, AccountInfo entity) {
        if (stmt == null || entity == null) {
            return;
        }
        stmt.clearBindings();
 
        // Index 1 carries the user-name key here too, and the remaining fields follow at ordinal+1
        // exactly as above.
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(1, userName);
        }
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(2, _id);
        }
 
        String pcLinkId = entity.getPcLinkId();
        if (pcLinkId != null) {
            stmt.bindString(3, pcLinkId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
 
        String bindMobile = entity.getBindMobile();
        if (bindMobile != null) {
            stmt.bindString(5, bindMobile);
        }
 
        Long status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }
 
        Long bitFlag = entity.getBitFlag();
        if (bitFlag != null) {
            stmt.bindLong(7, bitFlag);
        }
 
        // As above, the Integer fields sex, birthYear, birthMonth and birthDay are widened to long
        // and bound at indices 8 to 11.
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(8, sex);
        }
 
        Integer birthYear = entity.getBirthYear();
        if (birthYear != null) {
            stmt.bindLong(9, birthYear);
        }
 
        Integer birthMonth = entity.getBirthMonth();
        if (birthMonth != null) {
            stmt.bindLong(10, birthMonth);
        }
 
        Integer birthDay = entity.getBirthDay();
        if (birthDay != null) {
            stmt.bindLong(11, birthDay);
        }
 
        Long age = entity.getAge();
        if (age != null) {
            stmt.bindLong(12, age);
        }
 
        String pcSignature = entity.getPcSignature();
        if (pcSignature != null) {
            stmt.bindString(13, pcSignature);
        }
 
        String pcLanguage = entity.getPcLanguage();
        if (pcLanguage != null) {
            stmt.bindString(14, pcLanguage);
        }
 
        String pcCountry = entity.getPcCountry();
        if (pcCountry != null) {
            stmt.bindString(15, pcCountry);
        }
 
        String pcProvince = entity.getPcProvince();
        if (pcProvince != null) {
            stmt.bindString(16, pcProvince);
        }
 
        String pcCity = entity.getPcCity();
        if (pcCity != null) {
            stmt.bindString(17, pcCity);
        }
 
        String pcHeadImgMD5 = entity.getPcHeadImgMD5();
        if (pcHeadImgMD5 != null) {
            stmt.bindString(18, pcHeadImgMD5);
        }
 
        String pcSmallHeadImgUrl = entity.getPcSmallHeadImgUrl();
        if (pcSmallHeadImgUrl != null) {
            stmt.bindString(19, pcSmallHeadImgUrl);
        }
 
        String pcBigHeadImgUrl = entity.getPcBigHeadImgUrl();
        if (pcBigHeadImgUrl != null) {
            stmt.bindString(20, pcBigHeadImgUrl);
        }
 
        String pcOrgHeadImgUrl = entity.getPcOrgHeadImgUrl();
        if (pcOrgHeadImgUrl != null) {
            stmt.bindString(21, pcOrgHeadImgUrl);
        }
 
        String pcCoverImgMD5 = entity.getPcCoverImgMD5();
        if (pcCoverImgMD5 != null) {
            stmt.bindString(22, pcCoverImgMD5);
        }
 
        String pcBigCoverImgUrl = entity.getPcBigCoverImgUrl();
        if (pcBigCoverImgUrl != null) {
            stmt.bindString(23, pcBigCoverImgUrl);
        }
 
        String pcOrgCoverImgUrl = entity.getPcOrgCoverImgUrl();
        if (pcOrgCoverImgUrl != null) {
            stmt.bindString(24, pcOrgCoverImgUrl);
        }
 
        String pcVoiceUrl = entity.getPcVoiceUrl();
        if (pcVoiceUrl != null) {
            stmt.bindString(25, pcVoiceUrl);
        }
 
        // switchStatus is a Long bound at 26, the same index the other overload uses.
        Long switchStatus = entity.getSwitchStatus();
        if (switchStatus != null) {
            stmt.bindLong(26, switchStatus);
        }
 
        String pcVKUid = entity.getPcVKUid();
        if (pcVKUid != null) {
            stmt.bindString(27, pcVKUid);
        }
 
        String fBUserID = entity.getFBUserID();
        if (fBUserID != null) {
            stmt.bindString(28, fBUserID);
        }
 
        String pcGoogleId = entity.getPcGoogleId();
        if (pcGoogleId != null) {
            stmt.bindString(29, pcGoogleId);
        }
 
        String bindEmail = entity.getBindEmail();
        if (bindEmail != null) {
            stmt.bindString(30, bindEmail);
        }
 
        String PendingEmail = entity.getPendingEmail();
        if (PendingEmail != null) {
            stmt.bindString(31, PendingEmail);
        }
 
        // regType is the fifth Integer field, bound at 32 with bindLong.
        Integer regType = entity.getRegType();
        if (regType != null) {
            stmt.bindLong(32, regType);
        }
 
        Long monitorFlag0 = entity.getMonitorFlag0();
        if (monitorFlag0 != null) {
            stmt.bindLong(33, monitorFlag0);
        }
 
        Long monitorFlag1 = entity.getMonitorFlag1();
        if (monitorFlag1 != null) {
            stmt.bindLong(34, monitorFlag1);
        }
 
        Long monitorFlag2 = entity.getMonitorFlag2();
        if (monitorFlag2 != null) {
            stmt.bindLong(35, monitorFlag2);
        }
 
        Long monitorFlag3 = entity.getMonitorFlag3();
        if (monitorFlag3 != null) {
            stmt.bindLong(36, monitorFlag3);
        }
 
        String pyInitial = entity.getPyInitial();
        if (pyInitial != null) {
            stmt.bindString(37, pyInitial);
        }
 
        String quanPin = entity.getQuanPin();
        if (quanPin != null) {
            stmt.bindString(38, quanPin);
        }
 
        String pcLiveNotice = entity.getPcLiveNotice();
        if (pcLiveNotice != null) {
            stmt.bindString(39, pcLiveNotice);
        }
 
        String pcVKID = entity.getPcVKID();
        if (pcVKID != null) {
            stmt.bindString(40, pcVKID);
        }
 
        String pcVKNickName = entity.getPcVKNickName();
        if (pcVKNickName != null) {
            stmt.bindString(41, pcVKNickName);
        }
 
        String pcTWID = entity.getPcTWID();
        if (pcTWID != null) {
            stmt.bindString(42, pcTWID);
        }
 
        String pcTWNickName = entity.getPcTWNickName();
        if (pcTWNickName != null) {
            stmt.bindString(43, pcTWNickName);
        }
 
        Long iWGID = entity.getIWGID();
        if (iWGID != null) {
            stmt.bindLong(44, iWGID);
        }
 
        String pcWGNickName = entity.getPcWGNickName();
        if (pcWGNickName != null) {
            stmt.bindString(45, pcWGNickName);
        }
 
        String pcFBNickName = entity.getPcFBNickName();
        if (pcFBNickName != null) {
            stmt.bindString(46, pcFBNickName);
        }
 
        String pcGMNickName = entity.getPcGMNickName();
        if (pcGMNickName != null) {
            stmt.bindString(47, pcGMNickName);
        }
 
        Long iThirdAccountSwitch = entity.getIThirdAccountSwitch();
        if (iThirdAccountSwitch != null) {
            stmt.bindLong(48, iThirdAccountSwitch);
        }
 
        String pcLivePreBroadCast = entity.getPcLivePreBroadCast();
        if (pcLivePreBroadCast != null) {
            stmt.bindString(49, pcLivePreBroadCast);
        }
 
        String pcTWScreenName = entity.getPcTWScreenName();
        if (pcTWScreenName != null) {
            stmt.bindString(50, pcTWScreenName);
        }
 
        // lastModifyTime goes to index 51 through the local iModifyTime, matching the other
        // overload.
        Long iModifyTime = entity.getLastModifyTime();
        if (iModifyTime != null) {
            stmt.bindLong(51, iModifyTime);
        }
 
        Long iIdentityFlag = entity.getIIdentityFlag();
        if (iIdentityFlag != null) {
            stmt.bindLong(52, iIdentityFlag);
        }
 
        // Last binding, at index 53; any new column would be bound after it here and in the other
        // overload.
        Long iRelayRoomId = entity.getIRelayRoomId();
        if (iRelayRoomId != null) {
            stmt.bindLong(53, iRelayRoomId);
        }
    }

    /**
     * Returns the user-name key from cursor column 0, the USER_NAME position; a NULL there gives a
     * null key.
     */
    @Override
    public final String readKey(Cursor cursor, int offset) {
        return cursor.isNull(0) ? null : cursor.getString(0);
    }    

    /** @inheritdoc */
    @Override
    public final AccountInfo readEntity(Cursor cursor, int offset) {
        // Builds a new AccountInfo by passing all 53 columns positionally, so the argument order
        // must match the AccountInfo constructor's parameter order. Each SQL NULL becomes a Java
        // null, and a non-null column is read with getString, getLong or getInt according to the
        // property's type.
        AccountInfo entity = new AccountInfo( //
            cursor.isNull(0) ? null : cursor.getString(0), // userName
            cursor.isNull(1) ? null : cursor.getLong(1), // _id
            cursor.isNull(2) ? null : cursor.getString(2), // pcLinkId
            cursor.isNull(3) ? null : cursor.getString(3), // nickName
            cursor.isNull(4) ? null : cursor.getString(4), // bindMobile
            cursor.isNull(5) ? null : cursor.getLong(5), // status
            cursor.isNull(6) ? null : cursor.getLong(6), // bitFlag
            cursor.isNull(7) ? null : cursor.getInt(7), // sex
            cursor.isNull(8) ? null : cursor.getInt(8), // birthYear
            cursor.isNull(9) ? null : cursor.getInt(9), // birthMonth
            cursor.isNull(10) ? null : cursor.getInt(10), // birthDay
            cursor.isNull(11) ? null : cursor.getLong(11), // age
            cursor.isNull(12) ? null : cursor.getString(12), // pcSignature
            cursor.isNull(13) ? null : cursor.getString(13), // pcLanguage
            cursor.isNull(14) ? null : cursor.getString(14), // pcCountry
            cursor.isNull(15) ? null : cursor.getString(15), // pcProvince
            cursor.isNull(16) ? null : cursor.getString(16), // pcCity
            cursor.isNull(17) ? null : cursor.getString(17), // pcHeadImgMD5
            cursor.isNull(18) ? null : cursor.getString(18), // pcSmallHeadImgUrl
            cursor.isNull(19) ? null : cursor.getString(19), // pcBigHeadImgUrl
            cursor.isNull(20) ? null : cursor.getString(20), // pcOrgHeadImgUrl
            cursor.isNull(21) ? null : cursor.getString(21), // pcCoverImgMD5
            cursor.isNull(22) ? null : cursor.getString(22), // pcBigCoverImgUrl
            cursor.isNull(23) ? null : cursor.getString(23), // pcOrgCoverImgUrl
            cursor.isNull(24) ? null : cursor.getString(24), // pcVoiceUrl
            cursor.isNull(25) ? null : cursor.getLong(25), // switchStatus
            cursor.isNull(26) ? null : cursor.getString(26), // pcVKUid
            cursor.isNull(27) ? null : cursor.getString(27), // fBUserID
            cursor.isNull(28) ? null : cursor.getString(28), // pcGoogleId
            cursor.isNull(29) ? null : cursor.getString(29), // bindEmail
            cursor.isNull(30) ? null : cursor.getString(30), // PendingEmail
            cursor.isNull(31) ? null : cursor.getInt(31), // regType
            cursor.isNull(32) ? null : cursor.getLong(32), // monitorFlag0
            cursor.isNull(33) ? null : cursor.getLong(33), // monitorFlag1
            cursor.isNull(34) ? null : cursor.getLong(34), // monitorFlag2
            cursor.isNull(35) ? null : cursor.getLong(35), // monitorFlag3
            cursor.isNull(36) ? null : cursor.getString(36), // pyInitial
            cursor.isNull(37) ? null : cursor.getString(37), // quanPin
            cursor.isNull(38) ? null : cursor.getString(38), // pcLiveNotice
            cursor.isNull(39) ? null : cursor.getString(39), // pcVKID
            cursor.isNull(40) ? null : cursor.getString(40), // pcVKNickName
            cursor.isNull(41) ? null : cursor.getString(41), // pcTWID
            cursor.isNull(42) ? null : cursor.getString(42), // pcTWNickName
            cursor.isNull(43) ? null : cursor.getLong(43), // iWGID
            cursor.isNull(44) ? null : cursor.getString(44), // pcWGNickName
            cursor.isNull(45) ? null : cursor.getString(45), // pcFBNickName
            cursor.isNull(46) ? null : cursor.getString(46), // pcGMNickName
            cursor.isNull(47) ? null : cursor.getLong(47), // iThirdAccountSwitch
            cursor.isNull(48) ? null : cursor.getString(48), // pcLivePreBroadCast
            cursor.isNull(49) ? null : cursor.getString(49), // pcTWScreenName
            cursor.isNull(50) ? null : cursor.getLong(50), // lastModifyTime
            cursor.isNull(51) ? null : cursor.getLong(51), // iIdentityFlag
            cursor.isNull(52) ? null : cursor.getLong(52) // iRelayRoomId
        );
        // This method sets no session on the returned entity; attachEntity is where one is
        // supplied.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, AccountInfo entity, int offset) {
        // Refills an existing entity from the current row, overwriting every field including the
        // key. A NULL column sets the field to null rather than keeping its old value.
        entity.setUserName(cursor.isNull(0) ? null : cursor.getString(0));
        entity.set_id(cursor.isNull(1) ? null : cursor.getLong(1));
        entity.setPcLinkId(cursor.isNull(2) ? null : cursor.getString(2));
        entity.setNickName(cursor.isNull(3) ? null : cursor.getString(3));
        entity.setBindMobile(cursor.isNull(4) ? null : cursor.getString(4));
        entity.setStatus(cursor.isNull(5) ? null : cursor.getLong(5));
        entity.setBitFlag(cursor.isNull(6) ? null : cursor.getLong(6));
        // Integer fields are read with getInt here, as in the constructor call above, matching
        // their Integer type.
        entity.setSex(cursor.isNull(7) ? null : cursor.getInt(7));
        entity.setBirthYear(cursor.isNull(8) ? null : cursor.getInt(8));
        entity.setBirthMonth(cursor.isNull(9) ? null : cursor.getInt(9));
        entity.setBirthDay(cursor.isNull(10) ? null : cursor.getInt(10));
        entity.setAge(cursor.isNull(11) ? null : cursor.getLong(11));
        entity.setPcSignature(cursor.isNull(12) ? null : cursor.getString(12));
        entity.setPcLanguage(cursor.isNull(13) ? null : cursor.getString(13));
        entity.setPcCountry(cursor.isNull(14) ? null : cursor.getString(14));
        entity.setPcProvince(cursor.isNull(15) ? null : cursor.getString(15));
        entity.setPcCity(cursor.isNull(16) ? null : cursor.getString(16));
        entity.setPcHeadImgMD5(cursor.isNull(17) ? null : cursor.getString(17));
        entity.setPcSmallHeadImgUrl(cursor.isNull(18) ? null : cursor.getString(18));
        entity.setPcBigHeadImgUrl(cursor.isNull(19) ? null : cursor.getString(19));
        entity.setPcOrgHeadImgUrl(cursor.isNull(20) ? null : cursor.getString(20));
        entity.setPcCoverImgMD5(cursor.isNull(21) ? null : cursor.getString(21));
        entity.setPcBigCoverImgUrl(cursor.isNull(22) ? null : cursor.getString(22));
        entity.setPcOrgCoverImgUrl(cursor.isNull(23) ? null : cursor.getString(23));
        entity.setPcVoiceUrl(cursor.isNull(24) ? null : cursor.getString(24));
        entity.setSwitchStatus(cursor.isNull(25) ? null : cursor.getLong(25));
        entity.setPcVKUid(cursor.isNull(26) ? null : cursor.getString(26));
        entity.setFBUserID(cursor.isNull(27) ? null : cursor.getString(27));
        entity.setPcGoogleId(cursor.isNull(28) ? null : cursor.getString(28));
        entity.setBindEmail(cursor.isNull(29) ? null : cursor.getString(29));
        // Column 30 feeds setPendingEmail, the counterpart of bind index 31.
        entity.setPendingEmail(cursor.isNull(30) ? null : cursor.getString(30));
        entity.setRegType(cursor.isNull(31) ? null : cursor.getInt(31));
        entity.setMonitorFlag0(cursor.isNull(32) ? null : cursor.getLong(32));
        entity.setMonitorFlag1(cursor.isNull(33) ? null : cursor.getLong(33));
        entity.setMonitorFlag2(cursor.isNull(34) ? null : cursor.getLong(34));
        entity.setMonitorFlag3(cursor.isNull(35) ? null : cursor.getLong(35));
        entity.setPyInitial(cursor.isNull(36) ? null : cursor.getString(36));
        entity.setQuanPin(cursor.isNull(37) ? null : cursor.getString(37));
        entity.setPcLiveNotice(cursor.isNull(38) ? null : cursor.getString(38));
        entity.setPcVKID(cursor.isNull(39) ? null : cursor.getString(39));
        entity.setPcVKNickName(cursor.isNull(40) ? null : cursor.getString(40));
        entity.setPcTWID(cursor.isNull(41) ? null : cursor.getString(41));
        entity.setPcTWNickName(cursor.isNull(42) ? null : cursor.getString(42));
        entity.setIWGID(cursor.isNull(43) ? null : cursor.getLong(43));
        entity.setPcWGNickName(cursor.isNull(44) ? null : cursor.getString(44));
        entity.setPcFBNickName(cursor.isNull(45) ? null : cursor.getString(45));
        entity.setPcGMNickName(cursor.isNull(46) ? null : cursor.getString(46));
        entity.setIThirdAccountSwitch(cursor.isNull(47) ? null : cursor.getLong(47));
        entity.setPcLivePreBroadCast(cursor.isNull(48) ? null : cursor.getString(48));
        entity.setPcTWScreenName(cursor.isNull(49) ? null : cursor.getString(49));
        // Column 50 feeds setLastModifyTime, the same value that bindValues writes from the local
        // iModifyTime.
        entity.setLastModifyTime(cursor.isNull(50) ? null : cursor.getLong(50));
        entity.setIIdentityFlag(cursor.isNull(51) ? null : cursor.getLong(51));
        // Column 52 is the last one read; a new column would be read at 53 here and in the
        // constructor call above.
        entity.setIRelayRoomId(cursor.isNull(52) ? null : cursor.getLong(52));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(AccountInfo entity, long rowId) {
        // The key is the user name already on the entity, so this method stores the SQLite rowId
        // passed in nowhere, including _id.
        return entity.getUserName();
    }
    
    /** @inheritdoc */
    @Override
    public final String getKey(AccountInfo entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getUserName();
        } else {
            return null;
        }
    }
    
    /**
     * Lets the base class attach the entity first, then gives it the session kept from the
     * constructor.
     */
    @Override
    public final void attachEntity(AccountInfo entity) {
        super.attachEntity(entity);
        // The entity must be non-null here, since this call dereferences it.
        entity.__setDaoSession(daoSession);
    }
    
    /**
     * True only when the user name is non-null. An empty string still counts as having a key, and
     * the TEXT primary key column accepts it.
     */
    @Override
    public final boolean hasKey(AccountInfo entity) {
        return entity.getUserName() != null;
    }
    

    /**
     * Returning true tells the base DAO that AccountInfo entities may be updated in place, keyed
     * by their USER_NAME primary key.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
