/*
 * Holds the schema upgrade statements for the user database as a table of rows, each row being the
 * SQL for one version step, built from the table and column names the DAO classes expose. Rows mix
 * ALTER TABLE column additions on existing tables with table and index creation SQL produced by
 * the DAO builders. Rows are read by position, so their order fixes which version step each change
 * belongs to.
 */
package com.syvitia.im.core.dao.migration;

import com.syvitia.im.core.dao.ChallengeInfoEntityDao;
import com.syvitia.im.core.dao.ChallengeTagEntityDao;
import com.syvitia.im.core.dao.InteractMsgEntityDao;
import com.syvitia.im.core.dao.InviteUserInfoDao;
import com.syvitia.im.core.dao.ProfileAnchorInfoDao;
import com.syvitia.im.core.dao.RecentLiveEmojiDao;
import com.syvitia.im.core.dao.RedotReadDao;
import com.syvitia.im.core.dao.UserInfoDao;

public final class UserSchemaUpgrades {
    /**
     * There are seven rows; when passed to SqlScriptRunner.executeScripts, row i runs on upgrades
     * with oldVersion at most i+1 and newVersion at least i+2, so row 0 adds the iWealthLevel
     * column going from version 1 to 2, and inserting a row anywhere but the end would shift every
     * later step to another version.
     */
    public static final String[][] UPGRADE_STATEMENTS = new String[][]{new String[]{"ALTER TABLE " + UserInfoDao.TABLENAME + " ADD " + UserInfoDao.Properties.iWealthLevel.columnName + " INTEGER;"}, new String[]{ChallengeInfoEntityDao.createTableSql(true, ChallengeInfoEntityDao.TABLENAME), ChallengeTagEntityDao.buildCreateTableSql(true, ChallengeTagEntityDao.TABLENAME)}, new String[]{"ALTER TABLE " + ProfileAnchorInfoDao.TABLENAME + " ADD " + ProfileAnchorInfoDao.Properties.DTotalSilver.columnName + " REAL;"}, new String[]{InviteUserInfoDao.buildCreateTableSql(true, InviteUserInfoDao.TABLENAME)}, new String[]{"ALTER TABLE " + UserInfoDao.TABLENAME + " ADD " + UserInfoDao.Properties.pcVKID.columnName + " TEXT;", "ALTER TABLE " + UserInfoDao.TABLENAME + " ADD " + UserInfoDao.Properties.pcVKNickName.columnName + " TEXT;", "ALTER TABLE " + UserInfoDao.TABLENAME + " ADD " + UserInfoDao.Properties.pcTWID.columnName + " TEXT;", "ALTER TABLE " + UserInfoDao.TABLENAME + " ADD " + UserInfoDao.Properties.pcTWNickName.columnName + " TEXT;", "ALTER TABLE " + UserInfoDao.TABLENAME + " ADD " + UserInfoDao.Properties.pcFBNickName.columnName + " TEXT;", "ALTER TABLE " + UserInfoDao.TABLENAME + " ADD " + UserInfoDao.Properties.pcGMNickName.columnName + " TEXT;", "ALTER TABLE " + UserInfoDao.TABLENAME + " ADD " + UserInfoDao.Properties.iWGID.columnName + " INTEGER;", "ALTER TABLE " + UserInfoDao.TABLENAME + " ADD " + UserInfoDao.Properties.pcWGNickName.columnName + " TEXT;", "ALTER TABLE " + UserInfoDao.TABLENAME + " ADD " + UserInfoDao.Properties.iThirdAccountSwitch.columnName + " INTEGER;"}, new String[]{"ALTER TABLE " + UserInfoDao.TABLENAME + " ADD " + UserInfoDao.Properties.pcLivePreBroadCast.columnName + " TEXT;", "ALTER TABLE " + UserInfoDao.TABLENAME + " ADD " + UserInfoDao.Properties.pcTWScreenName.columnName + " TEXT;", RedotReadDao.getCreateTableSql(true, RedotReadDao.TABLENAME)}, new String[]{InteractMsgEntityDao.buildCreateTableSql(true, InteractMsgEntityDao.TABLENAME), RecentLiveEmojiDao.buildCreateTableSql(true, RecentLiveEmojiDao.TABLENAME), RecentLiveEmojiDao.buildUniqueIndexSql(true)}};
}
