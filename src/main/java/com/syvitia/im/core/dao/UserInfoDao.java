/*
 * Maps UserInfo objects to and from a SQLite table through greenDAO's AbstractDao. createTable
 * builds a 54-column table keyed by a text user name and adds two indexes. The two bindValues
 * overloads copy an entity's fields into a prepared statement, and readEntity and readUserInfo
 * turn a cursor row back into an entity. One position order ties these together: Properties
 * ordinal n, CREATE TABLE column n, statement parameter n+1 and cursor column n all refer to the
 * same field. The key used by getKey, hasKey and updateKeyAfterInsert is the user name, not the
 * integer _ID column.
 */
package com.syvitia.im.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvitia.im.core.dao.model.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Extends the raw AbstractDao type, so every hook takes and returns Object and casts to UserInfo.
 * Passing any other type raises ClassCastException at the cast.
 */
public class UserInfoDao extends AbstractDao {

    /**
     * createTable reads this value each time it runs. It names the table and is also appended to
     * both index names. The field is static and not final, so whatever value it holds at call time
     * is the one used.
     */
    public static String TABLENAME = "USER_INFO";

    /**
     * Column metadata, one Property per column, built as Property(ordinal, Java type, property
     * name, isPrimaryKey, column name). Each ordinal must equal the column's position in
     * createTable and the cursor index in the read methods. It is one less than the parameter
     * index in bindValues.
     */
    public static class Properties {
        /**
         * The only Property flagged as primary key, matching USER_NAME TEXT PRIMARY KEY NOT NULL
         * in createTable. getKey, hasKey and updateKeyAfterInsert all return this field.
         */
        public final static Property userName = new Property(0, String.class, "userName", true, "USER_NAME");
        /**
         * Backs the integer _ID column but is not the key. After an insert, updateKeyAfterInsert
         * does not write the row id back into it.
         */
        public final static Property rowId = new Property(1, Long.class, "_id", false, "_ID");
        public final static Property pcLinkId = new Property(2, String.class, "pcLinkId", false, "PC_LINK_ID");
        public final static Property nickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property bindMobile = new Property(4, String.class, "bindMobile", false, "BIND_MOBILE");
        public final static Property status = new Property(5, Long.class, "status", false, "STATUS");
        public final static Property bitFlag = new Property(6, Long.class, "bitFlag", false, "BIT_FLAG");
        /**
         * Integer-typed properties (sex at 7, the birth fields at 8 to 10, regType at 31) are
         * stored as SQLite INTEGER and read with getInt. Long-typed ones are read with getLong.
         */
        public final static Property sex = new Property(7, Integer.class, "sex", false, "SEX");
        public final static Property birthYear = new Property(8, Integer.class, "birthYear", false, "BIRTH_YEAR");
        public final static Property birthMonth = new Property(9, Integer.class, "birthMonth", false, "BIRTH_MONTH");
        public final static Property birthDay = new Property(10, Integer.class, "birthDay", false, "BIRTH_DAY");
        public final static Property age = new Property(11, Long.class, "age", false, "AGE");
        public final static Property pcSignature = new Property(12, String.class, "pcSignature", false, "PC_SIGNATURE");
        public final static Property pcLanguage = new Property(13, String.class, "pcLanguage", false, "PC_LANGUAGE");
        public final static Property pcCountry = new Property(14, String.class, "pcCountry", false, "PC_COUNTRY");
        public final static Property pcProvince = new Property(15, String.class, "pcProvince", false, "PC_PROVINCE");
        public final static Property pcCity = new Property(16, String.class, "pcCity", false, "PC_CITY");
        public final static Property pcHeadImgMD5 = new Property(17, String.class, "pcHeadImgMD5", false, "PC_HEAD_IMG_MD5");
        public final static Property pcSmallHeadImgUrl = new Property(18, String.class, "pcSmallHeadImgUrl", false, "PC_SMALL_HEAD_IMG_URL");
        public final static Property pcBigHeadImgUrl = new Property(19, String.class, "pcBigHeadImgUrl", false, "PC_BIG_HEAD_IMG_URL");
        public final static Property pcOrgHeadImgUrl = new Property(20, String.class, "pcOrgHeadImgUrl", false, "PC_ORG_HEAD_IMG_URL");
        public final static Property pcCoverImgMD5 = new Property(21, String.class, "pcCoverImgMD5", false, "PC_COVER_IMG_MD5");
        public final static Property pcBigCoverImgUrl = new Property(22, String.class, "pcBigCoverImgUrl", false, "PC_BIG_COVER_IMG_URL");
        public final static Property pcOrgCoverImgUrl = new Property(23, String.class, "pcOrgCoverImgUrl", false, "PC_ORG_COVER_IMG_URL");
        public final static Property pcVoiceUrl = new Property(24, String.class, "pcVoiceUrl", false, "PC_VOICE_URL");
        public final static Property switchStatus = new Property(25, Long.class, "switchStatus", false, "SWITCH_STATUS");
        public final static Property pcVKUid = new Property(26, String.class, "pcVKUid", false, "PC_VKUID");
        public final static Property fBUserID = new Property(27, String.class, "fBUserID", false, "F_BUSER_ID");
        public final static Property pcGoogleId = new Property(28, String.class, "pcGoogleId", false, "PC_GOOGLE_ID");
        public final static Property bindEmail = new Property(29, String.class, "bindEmail", false, "BIND_EMAIL");
        /**
         * The property name is PendingEmail while the column is PENDING_EMAIL. The column is what
         * createTable uses; bindValues fills it at parameter 31 and the readers take it from
         * cursor column 30.
         */
        public final static Property pendingEmail = new Property(30, String.class, "PendingEmail", false, "PENDING_EMAIL");
        public final static Property regType = new Property(31, Integer.class, "regType", false, "REG_TYPE");
        public final static Property monitorFlag0 = new Property(32, Long.class, "monitorFlag0", false, "MONITOR_FLAG0");
        public final static Property monitorFlag1 = new Property(33, Long.class, "monitorFlag1", false, "MONITOR_FLAG1");
        public final static Property monitorFlag2 = new Property(34, Long.class, "monitorFlag2", false, "MONITOR_FLAG2");
        public final static Property monitorFlag3 = new Property(35, Long.class, "monitorFlag3", false, "MONITOR_FLAG3");
        public final static Property pyInitial = new Property(36, String.class, "pyInitial", false, "PY_INITIAL");
        public final static Property quanPin = new Property(37, String.class, "quanPin", false, "QUAN_PIN");
        public final static Property pcLiveNotice = new Property(38, String.class, "pcLiveNotice", false, "PC_LIVE_NOTICE");
        public final static Property pcVKID = new Property(39, String.class, "pcVKID", false, "PC_VKID");
        public final static Property pcVKNickName = new Property(40, String.class, "pcVKNickName", false, "PC_VKNICK_NAME");
        public final static Property pcTWID = new Property(41, String.class, "pcTWID", false, "PC_TWID");
        public final static Property pcTWNickName = new Property(42, String.class, "pcTWNickName", false, "PC_TWNICK_NAME");
        public final static Property iWGID = new Property(43, Long.class, "iWGID", false, "I_WGID");
        public final static Property pcWGNickName = new Property(44, String.class, "pcWGNickName", false, "PC_WGNICK_NAME");
        public final static Property pcFBNickName = new Property(45, String.class, "pcFBNickName", false, "PC_FBNICK_NAME");
        public final static Property pcGMNickName = new Property(46, String.class, "pcGMNickName", false, "PC_GMNICK_NAME");
        public final static Property iThirdAccountSwitch = new Property(47, Long.class, "iThirdAccountSwitch", false, "I_THIRD_ACCOUNT_SWITCH");
        public final static Property pcLivePreBroadCast = new Property(48, String.class, "pcLivePreBroadCast", false, "PC_LIVE_PRE_BROAD_CAST");
        public final static Property pcTWScreenName = new Property(49, String.class, "pcTWScreenName", false, "PC_TWSCREEN_NAME");
        public final static Property iTopGamer = new Property(50, Long.class, "iTopGamer", false, "I_TOP_GAMER");
        public final static Property talentSignature = new Property(51, String.class, "talentSignature", false, "TALENT_SIGNATURE");
        public final static Property iIdentityFlag = new Property(52, Long.class, "iIdentityFlag", false, "I_IDENTITY_FLAG");
        /**
         * Ordinal 53 is the last. Adding a column means appending ordinal 54 here, column 54 in
         * createTable, parameter 55 in both bindValues and cursor index 54 in both read methods.
         */
        public final static Property iWealthLevel = new Property(53, Long.class, "iWealthLevel", false, "I_WEALTH_LEVEL");
    }


    /**
     * Passes both arguments straight to AbstractDao, which does the database access. This class
     * only supplies the per-column mapping hooks.
     */
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table. The table and its indexes are always
     * created with IF NOT EXISTS; the ifNotExists flag is not consulted.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        if(!TextUtils.isEmpty(TABLENAME)){
            TABLENAME = TABLENAME;
        }
        // The column order below fixes the cursor positions: the readers take USER_NAME from 0
        // through I_WEALTH_LEVEL at 53. Inserting or reordering a column in the middle would shift
        // every later read onto the wrong field. String fields map to TEXT; Long and Integer
        // fields map to INTEGER.
        String sql = "CREATE TABLE IF NOT EXISTS \"" + TABLENAME + "\" (" +
                "\"USER_NAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: userName
                "\"_ID\" INTEGER," + // 1: rowId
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
                "\"PENDING_EMAIL\" TEXT," + // 30: pendingEmail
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
                "\"I_TOP_GAMER\" INTEGER," + // 50: iTopGamer
                "\"TALENT_SIGNATURE\" TEXT," + // 51: talentSignature
                "\"I_IDENTITY_FLAG\" INTEGER," + // 52: iIdentityFlag
                "\"I_WEALTH_LEVEL\" INTEGER);"; // 53: iWealthLevel
        if(!TextUtils.isEmpty(sql)){
            // execSQL runs one DDL statement and returns nothing. An SQL error surfaces as an
            // exception and stops the index statements that follow.
            db.execSQL(sql);
        }
        // Add Indexes
        sql = "CREATE INDEX IF NOT EXISTS [IDX_USER_INFO_PC_LINK_ID_" + TABLENAME + "] ON [" + TABLENAME + "] (" +
                "\"PC_LINK_ID\");";
        // The indexes come after the table because CREATE INDEX needs the table to exist. This
        // index lets SQLite find rows by PC_LINK_ID without a full scan.
        if(!TextUtils.isEmpty(sql)){
            db.execSQL(sql);
        }
        // Example: with TABLENAME = USER_INFO, the two indexes are named
        // IDX_USER_INFO_PC_LINK_ID_USER_INFO and IDX_USER_INFO_USER_NAME_USER_INFO. Each table
        // name therefore gets distinct index names, and IF NOT EXISTS makes a repeated call a
        // no-op.
        sql = "CREATE INDEX IF NOT EXISTS [IDX_USER_INFO_USER_NAME_" + TABLENAME + "] ON [" + TABLENAME + "] (" +
                "\"USER_NAME\");";
        if(!TextUtils.isEmpty(sql)){
            db.execSQL(sql);
        }
    }

    /**
     * Fills a prepared statement from a UserInfo in column order, parameter n+1 taking ordinal n.
     * If stmt or entity is null, nothing is bound and the method returns without error.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Object object) {
        UserInfo entity = (UserInfo) object;
        if (stmt != null && entity != null) {
            // Parameters are bound only for non-null fields, so clearing first is what makes a
            // skipped field go in as NULL. Without it, a reused statement would keep the previous
            // entity's value in that slot.
            stmt.clearBindings();

            String userName = entity.getUserName();
            if (userName != null) {
                // SQLite parameters are 1-based, so userName (ordinal 0) is parameter 1. A null
                // user name leaves this parameter NULL, which the NOT NULL primary key rejects on
                // insert.
                stmt.bindString(1, userName);
            }

            Long rowId = entity.get_id();
            if (rowId != null) {
                stmt.bindLong(2, rowId);
            }

            String pcLinkId = entity.getPcLinkId();
            if (pcLinkId != null) {
                // Worked position: pcLinkId is ordinal 2 in Properties and cursor column 2 in the
                // readers, but parameter 3 here.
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

            Integer sex = entity.getSex();
            if (sex != null) {
                // Integer fields such as sex are unboxed and widened to long for bindLong. SQLite
                // stores them as INTEGER either way, and readEntity narrows them back with getInt.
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
                // switchStatus is Long-typed, ordinal 25, parameter 26. It is unboxed straight
                // into bindLong with no narrowing.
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

            String pendingEmail = entity.getPendingEmail();
            if (pendingEmail != null) {
                // pendingEmail is ordinal 30 in Properties and parameter 31 here.
                stmt.bindString(31, pendingEmail);
            }

            Integer regType = entity.getRegType();
            if (regType != null) {
                // regType is an Integer field widened to long for binding; it is read back with
                // getInt from cursor column 31.
                stmt.bindLong(32, regType);
            }

            Long monitorFlag0 = entity.getMonitorFlag0();
            if (monitorFlag0 != null) {
                // monitorFlag0 through monitorFlag3 are ordinals 32 to 35 and parameters 33 to 36,
                // in that order. Swapping two of these lines would still compile but store the
                // flags in each other's columns.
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
                // iWGID is Long-typed (ordinal 43, parameter 44), unlike the string fields around
                // it.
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

            Long iTopGamer = entity.getITopGamer();
            if (iTopGamer != null) {
                // iTopGamer is ordinal 50 and parameter 51. It is bound as a long, matching its
                // INTEGER column.
                stmt.bindLong(51, iTopGamer);
            }

            String talentSignature = entity.getTalentSignature();
            if (talentSignature != null) {
                stmt.bindString(52, talentSignature);
            }

            Long iIdentityFlag = entity.getIIdentityFlag();
            if (iIdentityFlag != null) {
                stmt.bindLong(53, iIdentityFlag);
            }

            Long iWealthLevel = entity.getIWealthLevel();
            if (iWealthLevel != null) {
                // I_WEALTH_LEVEL is the 54th and last parameter, matching the 54 columns of
                // createTable.
                stmt.bindLong(54, iWealthLevel);
            }
        }
    }

    /**
     * Same mapping as the SQLiteStatement overload, written against greenDAO's DatabaseStatement
     * wrapper. The parameter indices in the two bodies must stay identical, or the two paths would
     * write fields to different columns.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, Object object) {
        UserInfo entity = (UserInfo) object;
        if (stmt != null && entity != null) {
            // For the same reason as in the other overload, clearing makes every skipped null
            // field bind as NULL rather than as a leftover value.
            stmt.clearBindings();

            String userName = entity.getUserName();
            if (userName != null) {
                // Parameter 1 is the primary key. A null user name here leaves it NULL.
                stmt.bindString(1, userName);
            }

            Long rowId = entity.get_id();
            if (rowId != null) {
                stmt.bindLong(2, rowId);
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

            Integer sex = entity.getSex();
            if (sex != null) {
                // sex is unboxed and widened from int to long for bindLong.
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

            String pendingEmail = entity.getPendingEmail();
            if (pendingEmail != null) {
                stmt.bindString(31, pendingEmail);
            }

            Integer regType = entity.getRegType();
            if (regType != null) {
                stmt.bindLong(32, regType);
            }

            Long monitorFlag0 = entity.getMonitorFlag0();
            if (monitorFlag0 != null) {
                // monitorFlag0 goes to parameter 33, and the next three flags follow in order up
                // to 36.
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
                // iThirdAccountSwitch is ordinal 47 and parameter 48.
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

            Long iTopGamer = entity.getITopGamer();
            if (iTopGamer != null) {
                stmt.bindLong(51, iTopGamer);
            }

            String talentSignature = entity.getTalentSignature();
            if (talentSignature != null) {
                stmt.bindString(52, talentSignature);
            }

            Long iIdentityFlag = entity.getIIdentityFlag();
            if (iIdentityFlag != null) {
                stmt.bindLong(53, iIdentityFlag);
            }

            Long iWealthLevel = entity.getIWealthLevel();
            if (iWealthLevel != null) {
                // Parameter 54 is the last one, one past ordinal 53.
                stmt.bindLong(54, iWealthLevel);
            }
        }
    }

    // The key is always read from column 0; offset is not applied.
    @Override
    public final Object readKey(Cursor cursor, int offset) {
        // Returns null when the key column is SQL NULL, otherwise the user name string.
        return cursor.isNull(0) ? null : cursor.getString(0);
    }

    /**
     * Builds a fresh UserInfo by delegating to readUserInfo, passing the literal 0 in place of the
     * given offset.
     */
    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        return readUserInfo(cursor, 0);
    }

    /** @inheritdoc */
    // Columns are always read from index 0; offset is not applied.
    @Override
    public final void readEntity(Cursor cursor, Object object, int offset) {
        // Overwrites every field of an existing UserInfo in place, so a held instance is refreshed
        // without allocating a new one. Each column is checked with isNull first because getLong
        // and getInt return 0 for SQL NULL, which would turn a missing value into a real zero.
        UserInfo entity = (UserInfo) object;
        // A NULL column 0 yields a null userName, which then makes hasKey report false for this
        // entity.
        entity.setUserName(cursor.isNull(0) ? null : cursor.getString(0));
        entity.set_id(cursor.isNull(1) ? null : cursor.getLong(1));
        entity.setPcLinkId(cursor.isNull(2) ? null : cursor.getString(2));
        entity.setNickName(cursor.isNull(3) ? null : cursor.getString(3));
        entity.setBindMobile(cursor.isNull(4) ? null : cursor.getString(4));
        entity.setStatus(cursor.isNull(5) ? null : cursor.getLong(5));
        entity.setBitFlag(cursor.isNull(6) ? null : cursor.getLong(6));
        // getInt is used for the Integer-typed fields (sex, the birth fields and regType). getLong
        // is used for Long-typed ones such as status at column 5.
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
        entity.setITopGamer(cursor.isNull(50) ? null : cursor.getLong(50));
        entity.setTalentSignature(cursor.isNull(51) ? null : cursor.getString(51));
        entity.setIIdentityFlag(cursor.isNull(52) ? null : cursor.getLong(52));
        // The last column, 53, corresponds to parameter 54 in bindValues.
        entity.setIWealthLevel(cursor.isNull(53) ? null : cursor.getLong(53));
    }

    /**
     * Returns the user name as the entity's key, or null for a null entity. The base class uses
     * this key for primary-key lookups.
     */
    @Override
    public final Object getKey(Object object) {
        UserInfo entity = (UserInfo) object;
        return  entity != null ? entity.getUserName() : null;
    }

    @Override
    public final boolean hasKey(Object object) {
        // True only when the user name is set. The object is dereferenced right after the cast, so
        // a null argument raises NullPointerException, whereas getKey returns null for null.
        return ((UserInfo) object).getUserName() != null;
    }

    @Override
    public final Object updateKeyAfterInsert(Object object, long rowId) {
        // The key is the text user name the entity already holds, so the SQLite row id passed in
        // is ignored and nothing is written back. For example, an insert that returns row id 42
        // still yields the entity's user name as its key, and _id stays as it was.
        return ((UserInfo) object).getUserName();
    }

    // Columns are always read from index 0; offset is not applied.
    public static UserInfo readUserInfo(Cursor cursor, int offset) {
        // Builds a new UserInfo through its all-fields constructor, whose parameter order must
        // match the column order. A swap between two same-typed neighbours, such as
        // pcBigHeadImgUrl and pcOrgHeadImgUrl, would compile but exchange their values.
        UserInfo entity = new UserInfo(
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
            cursor.isNull(30) ? null : cursor.getString(30), // pendingEmail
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
            cursor.isNull(50) ? null : cursor.getLong(50), // iTopGamer
            cursor.isNull(51) ? null : cursor.getString(51), // talentSignature
            cursor.isNull(52) ? null : cursor.getLong(52), // iIdentityFlag
            cursor.isNull(53) ? null : cursor.getLong(53) // iWealthLevel
        );
        // The method is static, so any code can turn a cursor row into a UserInfo without a DAO
        // instance. This works only if the row's first 54 columns follow the createTable order.
        return entity;
     }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be handed back after
        // insert through updateKeyAfterInsert. Here that call just returns the existing user name.
        return true;
    }
}
