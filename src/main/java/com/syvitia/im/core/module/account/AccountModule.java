/*
 * Keeps the signed-in user's profile. The AccountInfo is cached in memory and re-read from the
 * greenDAO tables when it is missing or marked stale, and most getters call refreshAccountInfo
 * first. The current account is found through the AccountHelpInfo row flagged as last login, then
 * loaded from AccountInfo by user name. Profile changes arrive in two ways: as server command
 * items decoded into ModUserInfo, or as local edits sent through SyncOperator. Both write the
 * AccountInfo row plus a mirrored UserInfo row and then dispatch onInit to the AccountAdapter
 * listeners.
 */
package com.syvitia.im.core.module.account;

import org.greenrobot.greendao.query.QueryBuilder;
import android.content.ContentValues;
import org.greenrobot.eventbus.EventBus;
import android.text.TextUtils;

import com.syvitia.android.aidlbean.model.CmdItem;
import com.syvitia.android.aidlbean.model.ModUserInfo;
import com.syvitia.im.core.api.NativeBridge;
import com.syvitia.im.core.dao.AccountHelpInfoDao;
import com.syvitia.im.core.dao.AccountInfoDao;
import com.syvitia.im.core.dao.model.AccountHelpInfo;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.eventbus.model.ModUserInfosEvent;
import com.syvitia.im.core.eventbus.model.RespNotify;
import com.syvitia.im.core.listeners.account.AccountAdapter;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.MultiModule;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.module.system.syncData.SyncOperator;
import com.syvitia.im.core.report.ReportUtil;
import com.syvitia.im.core.task.EntityTask;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;

import java.util.List;

public class AccountModule extends MultiModule<AccountAdapter, ModuleManager> {
    /**
     * Set by invalidateAccountInfo and cleared at the end of every refreshAccountInfo. While it is
     * true, the next refresh re-reads the account even though one is cached.
     */
    private boolean accountInfoStale = false;

    private AccountHelpInfoDao getAccountHelpInfoDao() {
        return getManager().getSystemHelper().daoSession.accountHelpInfoDao;
    }

    public final AccountInfoDao getAccountInfoDao() {
        return getManager().getSystemHelper().daoSession.accountInfoDao;
    }

    /**
     * The cached account. Other classes read and change this field directly, bypassing
     * refreshAccountInfo, so they see whatever is cached at that moment, possibly null.
     */
    public AccountInfo accountInfo;

    /**
     * Marks the cache stale without reading the database; the reload happens on the next
     * refreshing getter. The cached object's help info is also reset so it is not reused.
     */
    public final void invalidateAccountInfo() {
        this.accountInfoStale = true;

        if (this.accountInfo != null) {
            this.accountInfo.resetAccountHelpInfo();
        }
    }

    /**
     * Reloads only when nothing is cached or the cache is stale. With no last-login help row, the
     * cache becomes null. With a help row whose user name is empty, the previous value is kept.
     * Otherwise the account is loaded by user name, which yields null if no AccountInfo row has
     * that key. The stale flag is cleared in every case.
     */
    public final void refreshAccountInfo() {
        if (this.accountInfo == null || this.accountInfoStale) {
            AccountHelpInfo accountHelpInfo = loadAccountHelpInfo();
            if (accountHelpInfo != null) {
                String userName = accountHelpInfo.getUserName();
                if (!TextUtils.isEmpty(userName)) {
                    accountInfo = getAccountInfoDao().load(userName);
                }
            } else {
                accountInfo = null;
            }
        }
        accountInfoStale = false;
    }

    /**
     * Reloads only when nothing is cached, so a stale flag alone does not trigger a reload here,
     * unlike getAccountInfo. Returns null when no account can be loaded.
     */
    public final String getPcLinkId() {
        if (this.accountInfo == null) getAccountInfo();
        return this.accountInfo == null ? null : this.accountInfo.getPcLinkId();
    }

    /**
     * Finds the help row whose isLastLogin column equals 1. greenDAO's unique() returns null when
     * no row matches and throws when more than one does, so after logout has written 0 to that
     * column this returns null.
     */
    private AccountHelpInfo loadAccountHelpInfo() {
        AccountHelpInfoDao accountHelpInfoDao = getAccountHelpInfoDao();
        org.greenrobot.greendao.query.WhereCondition isLastLoginCond = AccountHelpInfoDao.Properties.isLastLogin.eq(1);
        org.greenrobot.greendao.query.Query
                query = QueryBuilder.internalCreate(accountHelpInfoDao).where(isLastLoginCond).build();
        return query == null ? null : (AccountHelpInfo) query.unique();
    }

    /**
     * Refreshes first, so the result follows any invalidation. It is null when no user is logged
     * in or the account row is missing.
     */
    public final AccountInfo getAccountInfo() {
        refreshAccountInfo();
        return this.accountInfo;
    }

    /**
     * The numeric id comes from the help info attached to the account, not from AccountInfo
     * itself. 0 is returned when either one is missing.
     */
    public final long getUserId() {
        refreshAccountInfo();
        if (this.accountInfo == null) {
            return 0L;
        }
        AccountHelpInfo accHelpInfo = this.accountInfo.getAccountHelpInfo();

        return accHelpInfo == null ? 0L : accHelpInfo.getUserId();
    }

    /**
     * True only if a non-empty bind email is stored on the refreshed account.
     */
    public final boolean hasBindEmail() {
        refreshAccountInfo();
        return this.accountInfo != null && !TextUtils.isEmpty(this.accountInfo.getBindEmail());
    }

    /**
     * Synchronized on the module. A null account writes nothing and returns 0, which
     * saveModUserInfo counts as success. Otherwise the result is the insertOrReplace value for the
     * AccountInfo row, and the same data is mirrored into the UserInfo table through
     * convertToUserInfo before the avatar files are handled.
     */
    private synchronized long saveAccountInfo(AccountInfo accountInfo) {
        if (accountInfo == null) {
            return 0;
        } else {
            long result = getAccountInfoDao().insertOrReplace(accountInfo);
            UserInfo userInfo = convertToUserInfo(accountInfo);
            getManager().getSystemHelper().dao.getDaoSession().userInfoDao.insertOrReplace(userInfo);
            // Any exception in the avatar handling is logged, and the DAO result is returned
            // even if the file work stops midway.
            try {
                // Reads the account through getAccountInfo rather than using the argument, so a
                // pending refresh may load it from the row just written.
                AccountInfo ex = getAccountInfo();

                String tempAvatarPath = AccountRegisterModule.getTempAvatarPath(this.getContext());
                // The per-user avatar path is the temporary registration path with the user name
                // appended. For example, temp path P and user amy give Pamy.
                String avatarPath = tempAvatarPath + ex.getUserName();
                // With no small head URL stored yet, a pending registration avatar is moved to the
                // per-user path, and that path becomes the small head URL on the in-memory
                // account. This happens after the rows above have been written.
                if (TextUtils.isEmpty(ex.getPcSmallHeadImgUrl())) {
                    // 注册时的临时头像移到以用户名命名的路径
                    if (FileUtil.isFileExists(tempAvatarPath)) {
                        FileUtil.copyFile(tempAvatarPath, avatarPath);
                        FileUtil.delete(tempAvatarPath);
                        ex.setPcSmallHeadImgUrl(avatarPath);
                    }
                    // When the per-user file exists and an original icon path is configured, a
                    // head report event is sent. A record of the form nickname#currentMillis#path
                    // is then saved under regist_path_user_icon_msgid, for example amy#1234#Pamy.
                    if (!TextUtils.isEmpty(avatarPath) && FileUtil.isFileExists(avatarPath)) {
                        AccountRegisterModule accountMgr = this.getManager().getAccountRegisterModule();
                        SystemConfig config = SystemConfig.getInstance();
                        AccountInfo currentAccount = accountMgr.getModuleManager().getAccountInfo();
                        String pcOriginIconPath = AccountRegisterModule.getTempAvatarPath(accountMgr.getContext()) + currentAccount.getUserName();
                        String iconOriginPath = config.getString("regist_path_user_icon_original", "");
                        if (currentAccount != null && !TextUtils.isEmpty(pcOriginIconPath) && FileUtil.isFileExists(pcOriginIconPath) && !TextUtils.isEmpty(iconOriginPath)) {
                            ReportUtil.reportEvent("head");
                            accountMgr.getModuleManager().getAccountService();
                            String content = currentAccount.getNickName() + "#" + System.currentTimeMillis() + "#" + pcOriginIconPath;
                            config.putString2("regist_path_user_icon_msgid", content);
                            config.commit();
                        }
                    }
                } else {
                    // Once a small head URL is stored, the local per-user avatar file is deleted.
                    FileUtil.delete(avatarPath);
                }
            } catch (Exception e) {
                Logger.e("AccountModule", "saveAccountInfo avatar handling failed : " + e.getMessage());
            }
            return result;
        }
    }

    /**
     * Compares the argument with the user name, not with the numeric id from getUserId. Null or
     * empty input returns false without touching the cache.
     */
    public final boolean isCurrentUser(String userId) {
        boolean result = false;
        if (!TextUtils.isEmpty(userId)) {
            this.refreshAccountInfo();

            if (this.accountInfo != null && userId.equals(this.accountInfo.getUserName())) {
                result = true;
            }

            return result;
        }
        return false;
    }

    /**
     * Same lazy lookup as getPcLinkId: a stale cache is not reloaded when an account is already
     * cached.
     */
    public final String getUserName() {
        if (this.accountInfo == null) getAccountInfo();
        return this.accountInfo == null ? null : this.accountInfo.getUserName();
    }

    /**
     * Same lazy lookup as getPcLinkId, returning null when no account can be loaded.
     */
    public final String getNickName() {
        if (this.accountInfo == null) getAccountInfo();
        return this.accountInfo == null ? null : this.accountInfo.getNickName();
    }

    /**
     * ORs the given bits into the cached status in memory only: nothing is written to the
     * database, and nothing happens when no account is cached. A null status counts as 0, so
     * status 0x100 plus 32768 gives 0x8100.
     */
    public final void setStatusFlag(long status, boolean disturb) {
        if (this.accountInfo == null) return;
        Long oldStatus = this.accountInfo.getStatus();
        this.accountInfo.setStatus((oldStatus == null ? 0L : oldStatus) | status);
    }

    /**
     * Sets the bit that hasStatusFlag32768 tests.
     */
    public final void setStatusFlag32768() {
        setStatusFlag(32768, true);
    }

    /**
     * Sends only the builder's ModUserInfo through SyncOperator; the local account changes only in
     * the callback. A null builder sends nothing.
     */
    public final void modifyUserInfo(final UserInfoBuilder builder) {
        if (builder != null) {
            SyncOperator.sendModUserInfo(builder.userInfo, new SyncOperator.OperateCallback() {

                @Override
                public final void onOperateResult(int errCode) {
                    // On success, only the fields whose bit is set in iBitFlag are copied back. A
                    // builder with setNickName and setSex has flag 17, so only the nickname and
                    // sex change. Bit 512 covers the link id, which has no builder setter.
                    if (errCode == 0) {
                        AccountInfo accountInfo = getAccountInfo();
                        if (ConvertUtil.hasFlag(builder.userInfo.iBitFlag, 2)) {
                            accountInfo.setPcBigHeadImgUrl(builder.userInfo.pcBigHeadImgUrl);
                            accountInfo.setPcSmallHeadImgUrl(builder.userInfo.pcSmallHeadImgUrl);
                            accountInfo.setPcOrgHeadImgUrl(builder.userInfo.pcOrgHeadImgUrl);
                        }
                        if (ConvertUtil.hasFlag(builder.userInfo.iBitFlag, 1)) {
                            accountInfo.setNickName(builder.userInfo.tNickName.pcBuff);
                        }
                        if (ConvertUtil.hasFlag(builder.userInfo.iBitFlag, 16)) {
                            accountInfo.setSex(builder.userInfo.iSex);
                        }
                        if (ConvertUtil.hasFlag(builder.userInfo.iBitFlag, 32)) {
                            accountInfo.setPcCity(builder.userInfo.pcCity);
                            accountInfo.setPcProvince(builder.userInfo.pcProvince);
                            accountInfo.setPcCountry(builder.userInfo.pcCountry);
                        }
                        if (ConvertUtil.hasFlag(builder.userInfo.iBitFlag, 8)) {
                            accountInfo.setBirthYear((int) builder.userInfo.tBirthday.iYear);
                            accountInfo.setBirthDay((int) builder.userInfo.tBirthday.iDay);
                            accountInfo.setBirthMonth((int) builder.userInfo.tBirthday.iMonth);
                        }
                        if (ConvertUtil.hasFlag(builder.userInfo.iBitFlag, 128)) {
                            accountInfo.setPcSignature(builder.userInfo.pcSignature);
                        }
                        if (ConvertUtil.hasFlag(builder.userInfo.iBitFlag, 64)) {
                            accountInfo.setPcLanguage(builder.userInfo.pcLanguage);
                        }
                        if (ConvertUtil.hasFlag(builder.userInfo.iBitFlag, 256)) {
                            accountInfo.setPcLiveNotice(builder.userInfo.pcLiveNotice);
                        }
                        if (ConvertUtil.hasFlag(builder.userInfo.iBitFlag, 1024)) {
                            accountInfo.setPcLivePreBroadCast(builder.userInfo.pcLivePreBroadCast);
                        }
                        if (ConvertUtil.hasFlag(builder.userInfo.iBitFlag, 512)) {
                            accountInfo.setPcLinkId(builder.userInfo.pcLinkId);
                        }
                        // Persists the edited account and its UserInfo mirror before onInit is
                        // dispatched, so listeners that read the database see the new values.
                        getAccountInfoDao().insertOrReplace(accountInfo);
                        UserInfo userInfo = convertToUserInfo(accountInfo);
                        getManager().getSystemHelper().dao.getDaoSession().userInfoDao.insertOrReplace(userInfo);

                        notifyInitListeners();
                    } else {
                        // On failure, the server error code is handed to the listeners'
                        // onLevelChanged, and the cached account is left as it was.
                        dispatch(new EntityTask<AccountAdapter>() {

                            @Override
                            public final void handleItem(AccountAdapter delegate) throws Exception {
                                delegate.onLevelChanged(errCode);
                            }

                        });
                    }
                }
            });
        }
    }

    /**
     * 保存服务端下发的个人资料变更
     *
     * @return 0保存成功 -1 保存失败
     */
    public final int saveCmdItems(List<CmdItem> cmdItems) {
        // Null or empty input returns 0 and posts no event. Each item's buffer is decoded into a
        // ModUserInfo and saved in order. The first -1 stops the loop, leaving earlier items saved
        // and posting no ModUserInfosEvent. The event is posted once, after all items succeed.
        if (cmdItems != null) {
            if (!cmdItems.isEmpty()) {
                for (CmdItem cmdItem : cmdItems) {
                    long ret = saveModUserInfo(NativeBridge.BufferToObject(ModUserInfo.class, cmdItem.tCmdBuf.pcBuff));
                    if (ret == -1) {
                        return (int) ret;
                    }
                }
                EventBus.getDefault().post(new ModUserInfosEvent());
            }
        }
        return 0;
    }

    /**
     * Starts from the stored UserInfo with the same user name when there is one, so fields not
     * copied here keep their stored values. Otherwise a new object holding only the user name is
     * filled. Nothing is written here; callers insert the result.
     */
    public final UserInfo convertToUserInfo(AccountInfo accountInfo) {
        UserInfo userInfo = getManager().getAccountUserManager().getUserInfoByName(accountInfo.getUserName());
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.setUserName(accountInfo.getUserName());
        }
        userInfo.setPcLinkId(accountInfo.getPcLinkId());
        userInfo.setNickName(accountInfo.getNickName());
        userInfo.setPcSignature(accountInfo.getPcSignature());
        userInfo.setPcSmallHeadImgUrl(accountInfo.getPcSmallHeadImgUrl());
        userInfo.setPcBigHeadImgUrl(accountInfo.getPcBigHeadImgUrl());
        userInfo.setBirthYear(accountInfo.getBirthYear());
        userInfo.setBirthMonth(accountInfo.getBirthMonth());
        userInfo.setBirthDay(accountInfo.getBirthDay());
        userInfo.setSex(accountInfo.getSex());
        userInfo.setAge(accountInfo.getAge());
        userInfo.setPcCity(accountInfo.getPcCity());
        userInfo.setPcCountry(accountInfo.getPcCountry());
        userInfo.setPcLanguage(accountInfo.getPcLanguage());

        userInfo.setBindMobile(accountInfo.getBindMobile());
        userInfo.setBindEmail(accountInfo.getBindEmail());
        userInfo.setPcLiveNotice(accountInfo.getPcLiveNotice());

        userInfo.setPcVKID(accountInfo.getPcVKID());
        userInfo.setPcVKNickName(accountInfo.getPcVKNickName());
        userInfo.setPcTWID(accountInfo.getPcTWID());
        userInfo.setPcTWScreenName(accountInfo.getPcTWScreenName());
        userInfo.setPcTWNickName(accountInfo.getPcTWNickName());
        userInfo.setFBUserID(accountInfo.getFBUserID());
        userInfo.setPcFBNickName(accountInfo.getPcFBNickName());
        userInfo.setPcGoogleId(accountInfo.getPcGoogleId());
        userInfo.setPcGMNickName(accountInfo.getPcGMNickName());
        userInfo.setIWGID(accountInfo.getIWGID());
        userInfo.setPcWGNickName(accountInfo.getPcWGNickName());

        userInfo.setIThirdAccountSwitch(accountInfo.getIThirdAccountSwitch());
        return userInfo;
    }

    /**
     * Returns the stored UserInfo for the user name, or a new one with only the name set. No
     * profile fields are copied from the argument.
     */
    private UserInfo toUserInfo(ModUserInfo modUserInfo) {
        UserInfo userInfo = getManager().getAccountUserManager()
                .getUserInfoByName(modUserInfo.tUserName.pcBuff);
        if (userInfo == null) {
            userInfo = new UserInfo(modUserInfo.tUserName.pcBuff);
        }
        return userInfo;
    }

    /**
     * 保存自己的基本资料
     *
     * @return >=0保存成功 -1 保存失败
     */
    public final long saveModUserInfo(ModUserInfo modUserInfo) {
        // The order matters. The account and its UserInfo mirror are saved first, and the
        // no-disturb settings only after a non-negative save. Then the UserInfo row is written
        // again, and the cache is invalidated so the next read reloads from the database. Finally,
        // a matching stored language choice is dropped and onInit is dispatched.
        AccountInfo newAccountInfo = convertToAccountInfo(modUserInfo);
        if (newAccountInfo == null) {
            return -1;
        }
        long ret = saveAccountInfo(newAccountInfo);
        if (0 <= ret) {
            AccountSettingHelper.saveNoDisturbSettings(modUserInfo);
        } else {
            return -1;
        }

        UserInfo userInfo = toUserInfo(modUserInfo);
        getManager().getSystemHelper().dao.getDaoSession().userInfoDao.insertOrReplace(userInfo);

        invalidateAccountInfo();
        if (ret >= 0) clearLanguageConfig(modUserInfo);
        notifyInitListeners();
        return ret;
    }

    /**
     * Dispatches onInit to the AccountAdapter listeners. It runs after each successful profile
     * save so listeners can re-read the account.
     */
    public final void notifyInitListeners() {
        dispatch(new EntityTask<AccountAdapter>() {

            @Override
            public final void handleItem(AccountAdapter delegate)
                    throws Exception {
                delegate.onInit();

            }
        });
    }

    /**
     * Returns null, which saveModUserInfo reports as -1, when the model or its user name holder is
     * missing. Otherwise it edits the cached account in place when one exists, so the in-memory
     * object takes the new values before anything is saved. A new AccountInfo is created only when
     * nothing is cached.
     */
    private AccountInfo convertToAccountInfo(ModUserInfo accountModel) {
        if (accountModel == null || accountModel.tUserName == null) {
            return null;
        }
        AccountInfo accountInfo = getAccountInfo();
        if (accountInfo == null) {
            accountInfo = new AccountInfo();
        }

        accountInfo.setAge(accountModel.iAge);
        accountInfo.setBindEmail(accountModel.tBindEmail.pcBuff);
        accountInfo.setBirthYear((int) accountModel.tBirthday.iYear);
        accountInfo.setBirthMonth((int) accountModel.tBirthday.iMonth);
        accountInfo.setBirthDay((int) accountModel.tBirthday.iDay);
        accountInfo.setBitFlag(accountModel.iBitFlag);
        accountInfo.setFBUserID(accountModel.llFBUserID);
        // The four monitor flags are reset to 0 on every conversion rather than taken from the
        // model.
        accountInfo.setMonitorFlag0(0L);
        accountInfo.setMonitorFlag1(0L);
        accountInfo.setMonitorFlag2(0L);
        accountInfo.setMonitorFlag3(0L);
        accountInfo.setNickName(accountModel.tNickName.pcBuff);
        accountInfo.setPcBigHeadImgUrl(accountModel.pcBigHeadImgUrl);
        accountInfo.setPcCity(accountModel.pcCity);
        accountInfo.setPcCountry(accountModel.pcCountry);
        accountInfo.setPcLanguage(accountModel.pcLanguage);
        accountInfo.setPcLinkId(accountModel.pcLinkId);
        accountInfo.setPcGoogleId(accountModel.tGid.pcBuff);
        accountInfo.setPcOrgHeadImgUrl(accountModel.pcOrgHeadImgUrl);
        accountInfo.setPcProvince(accountModel.pcProvince);
        accountInfo.setPcSignature(accountModel.pcSignature);
        accountInfo.setPcSmallHeadImgUrl(accountModel.pcSmallHeadImgUrl);
        accountInfo.setRegType((int) accountModel.cRegType);

        accountInfo.setSex(accountModel.iSex);
        accountInfo.setStatus(accountModel.iStatus);
        accountInfo.setSwitchStatus(accountModel.iSwitchStatus);
        accountInfo.setUserName(accountModel.tUserName.pcBuff);
        // Stored in seconds, so 12345678 ms becomes 12345.
        accountInfo.setLastModifyTime(System.currentTimeMillis() / 1000);
        accountInfo
                .setPendingEmail(accountModel.tPendingEmail.pcBuff);
        accountInfo.setIIdentityFlag(accountModel.iIdentityFlag);
        accountInfo.setIRelayRoomId(accountModel.iRelayRoomId);
        accountInfo.setPcLiveNotice(accountModel.pcLiveNotice);
        accountInfo.setPcLivePreBroadCast(accountModel.pcLivePreBroadCast);

        accountInfo.setPcVKID(accountModel.pcVKID);
        accountInfo.setPcVKNickName(accountModel.pcVKNickName);
        accountInfo.setPcTWID(accountModel.pcTWID);
        accountInfo.setPcTWNickName(accountModel.pcTWNickName);
        accountInfo.setPcTWScreenName(accountModel.pcTWScreenName);
        accountInfo.setPcFBNickName(accountModel.pcFBNickName);
        accountInfo.setPcGMNickName(accountModel.pcGMNickName);
        accountInfo.setIWGID(accountModel.iWGID);
        accountInfo.setPcWGNickName(accountModel.pcWGNickName);

        accountInfo.setIThirdAccountSwitch(accountModel.iThirdAccountSwitch);
        return accountInfo;
    }

    /**
     * Each switch getter tests one bit of switchStatus, with null counting as 0. For example, 0x41
     * makes this method and isNotificationSwitchOn true, and hasSwitchFlag2 false.
     */
    public final boolean isNoDisturbSwitchOn() {
        refreshAccountInfo();
        if (this.accountInfo == null) {
            return false;
        }
        return ((this.accountInfo.getSwitchStatus() == null ? 0 : this.accountInfo.getSwitchStatus()) & 0x40) != 0;
    }

    public final boolean hasSwitchFlag2() {
        refreshAccountInfo();
        if (this.accountInfo == null) {
            return false;
        }
        return ((this.accountInfo.getSwitchStatus() == null ? 0 : this.accountInfo.getSwitchStatus()) & 2) != 0;
    }

    public final boolean isNotificationSwitchOn() {
        refreshAccountInfo();
        if (this.accountInfo == null) {
            return false;
        }
        return ((this.accountInfo.getSwitchStatus() == null ? 0 : this.accountInfo.getSwitchStatus()) & 0x1) != 0;
    }


    /**
     * 通知是否需要震动
     */
    public final boolean isVibrateNotifyEnabled() {
        // The preference is kept per numeric user id, so id 42 reads need_vibrate_notify42,
        // defaulting to false. Without a cached account or help info the answer is false.
        refreshAccountInfo();
        if (this.accountInfo == null) {
            return false;
        }
        SystemConfig systemConfig = SystemConfig.getInstance();
        AccountHelpInfo helpInfo = accountInfo.getAccountHelpInfo();
        if (helpInfo == null) {
            return false;
        }
        return systemConfig.getBoolean("need_vibrate_notify" + helpInfo.getUserId(), false);
    }

    /**
     * Status bits are tested the same way, with null counting as 0; 0x100 is 256.
     */
    public final boolean hasStatusFlag256() {
        refreshAccountInfo();
        if (this.accountInfo == null) {
            return false;
        }
        return ((this.accountInfo.getStatus() == null ? 0 : this.accountInfo.getStatus()) & 0x100) != 0;
    }

    /**
     * 0x8000 is 32768, the bit set by setStatusFlag32768. A status of 0x8100 answers true here and
     * in hasStatusFlag256.
     */
    public final boolean hasStatusFlag32768() {
        refreshAccountInfo();
        if (this.accountInfo == null) {
            return false;
        }
        return ((this.accountInfo.getStatus() == null ? 0 : this.accountInfo.getStatus()) & 0x8000) != 0;
    }

    /**
     * Removes the stored language_config only when it equals the language in the saved profile; a
     * null profile language never matches.
     */
    private static void clearLanguageConfig(ModUserInfo modUserInfo) {
        SystemConfig sysConfig = SystemConfig.getInstance();
        final String currLang = sysConfig.getString("language_config", "");
        if (currLang.equals(modUserInfo.pcLanguage)) {
            sysConfig.remove2("language_config");
            sysConfig.commit();
        }
    }

    /**
     * 退出登录时清除标示
     */
    public final void logout() {
        // Writes isLastLogin 0 with no selection given, so loadAccountHelpInfo then finds no
        // last-login row. The row count or the error is only logged, and the cached account is not
        // invalidated here.
        AccountHelpInfoDao dao = getAccountHelpInfoDao();
        ContentValues values = new ContentValues();
        values.put(AccountHelpInfoDao.Properties.isLastLogin.columnName, 0);
        try {
            Logger.d("AccountModule", "============================ logout Resule : " + dao.updateRows(values, null, null));
        } catch (Exception e) {
            Logger.e("AccountModule", "============================ logout Resule e : " + e.getMessage());
        }
    }

    /**
     * Only the two listed command codes are forwarded as a RespNotify on the default EventBus; any
     * other code is ignored.
     */
    public static void postRespNotify(int notifyCmd, String content) {
        switch (notifyCmd) {
            case -61185:
            case -61186:
                RespNotify respNotify = new RespNotify(notifyCmd, content);
                EventBus.getDefault().post(respNotify);
                break;
        }
    }
}
