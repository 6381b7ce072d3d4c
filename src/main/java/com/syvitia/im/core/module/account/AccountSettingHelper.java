/*
 * Stores and reads per-user key/value settings taken from the user's own profile. The night-mode
 * begin and end values are written as AccountSetting rows keyed by user name, and lookups go
 * through the settings list of the account cached by ModuleManager.
 */
package com.syvitia.im.core.module.account;

import com.syvitia.android.aidlbean.model.ModUserInfo;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.AccountSetting;
import com.syvitia.im.core.module.ModuleManager;

import java.util.List;

/**
 * 自己的个人信息中的部分设置项，目前支持 no_disturb_begin, no_disturb_end
 */
public final class AccountSettingHelper {

    /**
     * Values are stored as decimal strings, so 1320 becomes "1320". The cached account's settings
     * list is reset afterwards so later reads do not reuse the old list.
     */
    public static void saveNoDisturbSettings(ModUserInfo modUserInfo) {
        long iNightModeBegin = modUserInfo.iNightModeBegin;
        AccountSetting accountSetting = new AccountSetting(null, "no_disturb_begin"
                , modUserInfo.tUserName.pcBuff, iNightModeBegin + "");
        ModuleManager.getInstance().getSystemHelper().daoSession.accountSettingDao.insertOrReplace(accountSetting);

        long iNightModeEnd = modUserInfo.iNightModeEnd;
        accountSetting = new AccountSetting(null, "no_disturb_end"
                , modUserInfo.tUserName.pcBuff, iNightModeEnd + "");
        ModuleManager.getInstance().getSystemHelper().daoSession.accountSettingDao.insertOrReplace(accountSetting);
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            accountInfo.resetAccountSettingList();
        }
    }

    /**
     * Searches the cached account's settings one by one, and the first matching key wins. Null
     * means there is no cached account or no such key.
     */
    public static String getAccountSettingValue(String itemKey) {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        if (accountInfo == null) {
            return null;
        }
        List<AccountSetting> accountSettings = accountInfo.getAccountSettingList();
        for (int i = 0; i < accountSettings.size(); i++) {
            if (accountSettings.get(i).getItemKey().equals(itemKey)) {
                return accountSettings.get(i).getItemValue();
            }
        }
        return null;
    }
}
