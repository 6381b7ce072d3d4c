/*
 * Logs an account in by writing its rows into the system database, then saves no-disturb hours
 * twice for it, changing only the begin hour. Reading by key must give the later begin (22) and
 * the unchanged end (7), and the account must hold exactly two settings, so a second save replaces
 * the stored value for each key rather than adding another entry.
 */
package com.syvitia.im.core.module.account;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.syvitia.android.aidlbean.model.ModUserInfo;
import com.syvitia.im.core.ServiceLocator;
import com.syvitia.im.core.dao.DaoSessionSys;
import com.syvitia.im.core.dao.model.AccountHelpInfo;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The no-disturb hours synced for the account are kept as one setting per key and user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountSettingHelperTest {

    @Test
    public void theLatestNoDisturbHoursAreTheOnesFound() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceLocator.getInstance().init(app);
        ModuleManager modules = ModuleManager.getInstance();
        // ModuleManager is a process-wide singleton, so logging out first clears any account
        // another test left behind.
        modules.getAccountService().logout();
        DaoSessionSys sys = modules.getSystemHelper().daoSession;
        sys.accountHelpInfoDao.insertOrReplace(new AccountHelpInfo("quiet_ann", "session", 77L, "quiet@example.com", null, 1));
        sys.accountInfoDao.insertOrReplace(new AccountInfo("quiet_ann"));
        // Invalidating makes the account service read the rows just written; without it
        // getAccountInfo could return account info cached from before.
        modules.getAccountService().invalidateAccountInfo();

        ModUserInfo info = new ModUserInfo();
        // The user name must match the logged-in account, whose settings are read back below.
        info.tUserName.pcBuff = "quiet_ann";
        info.iNightModeBegin = 23;
        info.iNightModeEnd = 7;
        AccountSettingHelper.saveNoDisturbSettings(info);
        info.iNightModeBegin = 22;
        AccountSettingHelper.saveNoDisturbSettings(info);

        assertEquals("22", AccountSettingHelper.getAccountSettingValue("no_disturb_begin"));
        assertEquals("7", AccountSettingHelper.getAccountSettingValue("no_disturb_end"));
        // Two settings: one begin and one end. Had the second save appended, there would be four.
        assertEquals(2, modules.getAccountInfo().getAccountSettingList().size());
    }
}
