/*
 * Manages the do-not-disturb setting for a ProfileView.ProfileCallback. Toggling the setting and
 * choosing its time window both sync setting keys through the settings sync module. A local
 * SystemConfig copy ("no_disturb" with its begin and end) answers isEditable, and the account flag
 * is consulted only when that copy is absent. setProfileField writes a key/value account setting
 * into the account's list and its DAO, updating an existing entry or inserting a new one.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import com.syvitia.app.framework.util.NotificationGuide;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.android.gamelive.ui.setting.contract.ProfileView;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.dao.AccountSettingDao;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.AccountSetting;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.AccountSettingHelper;
import com.syvitia.im.core.module.system.SystemConfig;

import java.util.List;

public final class NoDisturbPresenter extends BaseLifecycleHandler implements ProfileView {
   final ProfileView.ProfileCallback listener;

   public NoDisturbPresenter(ProfileView.ProfileCallback callback) {
      this.listener = callback;
   }

   @Override
   public void setOptionChecked(final int index, final boolean value) {
      // The synced key is fixed at 11, the same key that setPickerValue sets to 1.
      Bootstrap.getInstance().getSettingsSyncModule().syncSetting(11, value, new RequestCallback(this.getDelegateHelper()) {
         @Override
         public void deliver(int result, Object data) {
            if (result == 0) {
               // On success, the app tip time is updated with false.
               NotificationGuide.updateAppTipTime(false);
            }

            if (listener != null) {
               if (result == 0) {
                  listener.onProfileSaved();
               } else {
                  listener.onProfileError(result);
               }
            }

         }
      });
   }

   @Override
   public String formatValue(String key) {
      return AccountSettingHelper.getAccountSettingValue(key);
   }

   @Override
   public boolean isEditable() {
      // -1 means no value was ever stored locally; any stored value other than 1 counts as off.
      int noDisturb = SystemConfig.getInstance().getInt("no_disturb", -1);
      // Without a locally stored value, fall back to the account's switch flag.
      if (noDisturb == -1) {
         return ModuleManager.getInstance().getAccountService().isNoDisturbSwitchOn();
      }

      return noDisturb == 1;
   }

   @Override
   public void setPickerValue(int begin, int end) {
      // Keys and values pair by position: 11 gets 1, 12 gets begin and 13 gets end.
      int[] keys = new int[]{11, 12, 13};
      int[] values = new int[]{1, begin, end};
      SystemConfig config = SystemConfig.getInstance();
      // The local copy is saved before the request is sent, so isEditable returns true even if the
      // sync fails.
      config.putInt("no_disturb", 1);
      config.putInt("no_disturb_begin", begin);
      config.putInt("no_disturb_end", end);
      config.save();
      Bootstrap.getInstance().getSettingsSyncModule().syncSettings(keys, values, -1, new RequestCallback(this.getDelegateHelper()) {
         @Override
         public void deliver(int result, Object data) {
            if (listener != null) {
               // The raw result code is passed on for both success and failure.
               listener.onProfileCode(result);
            }

         }
      });
   }

   @Override
   public void setProfileField(String key, String value) {
      AccountInfo info = ModuleManager.getInstance().getAccountInfo();
      List settings = info.getAccountSettingList();
      AccountSettingDao settingDao = ModuleManager.getInstance().getSystemHelper().daoSession.accountSettingDao;

      int index;
      // Entries are matched by item key with equals; the first match is updated in place,
      // persisted, and the method returns.
      for(index = 0; index < settings.size(); ++index) {
         AccountSetting current = (AccountSetting)settings.get(index);
         if (current.getItemKey().equals(key)) {
            ((AccountSetting)settings.get(index)).setItemValue(value);
            settingDao.update((AccountSetting) settings.get(index));
            return;
         }
      }

      // A new entry is tied to the account's user name and is added to both the in-memory list and
      // the DAO.
      AccountSetting setting = new AccountSetting(null, key, info.getUserName(), value);
      settings.add(setting);
      settingDao.insert(setting);
      // Runs only after an insert; an update returns before reaching this line.
      info.resetAccountSettingList();
   }
}
