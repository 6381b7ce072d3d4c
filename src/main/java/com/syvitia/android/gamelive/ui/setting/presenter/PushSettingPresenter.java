/*
 * Reads and writes notification-related switches for a PrivacyView.PrivacyCallback. Getters read
 * the account service or the red-dot module directly. setItemEnabled syncs one setting key through
 * the settings sync module and reports onSaveDone or onSaveError. setPrivateMode writes only a
 * local per-user flag, and resetSettings clears the "receivemsg" red flag.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import com.syvitia.app.framework.util.NotificationGuide;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.android.gamelive.ui.setting.contract.PrivacyView;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.AccountModule;
import com.syvitia.im.core.module.system.SystemConfig;

public final class PushSettingPresenter extends BaseLifecycleHandler implements PrivacyView {
   PrivacyView.PrivacyCallback listener;

   public PushSettingPresenter(PrivacyView.PrivacyCallback listener) {
      this.listener = listener;
   }

   @Override
   public boolean isNotificationOn() {
      return ModuleManager.getInstance().getAccountService().isNotificationSwitchOn();
   }

   @Override
   public boolean isPrivateMode() {
      return ModuleManager.getInstance().getAccountService().hasSwitchFlag2();
   }

   @Override
   public boolean isFollowVisible() {
      return ModuleManager.getInstance().getAccountService().isVibrateNotifyEnabled();
   }

   @Override
   public void setNotificationOn(boolean enabled) {
      // The notification switch is setting key 1.
      this.setItemEnabled(1, enabled);
   }

   @Override
   public void setItemEnabled(final int index, final boolean enabled) {
      Bootstrap.getInstance().getSettingsSyncModule().syncSetting(index, enabled, new RequestCallback(this.getDelegateHelper()) {
         @Override
         public void deliver(int result, Object data) {
            if (result == 0) {
               // On success, the tip time is updated with the new enabled value, whereas
               // NoDisturbPresenter always passes false.
               NotificationGuide.updateAppTipTime(enabled);
            }

            if (PushSettingPresenter.this.listener != null) {
               if (result == 0) {
                  PushSettingPresenter.this.listener.onSaveDone();
               } else {
                  PushSettingPresenter.this.listener.onSaveError(result);
               }
            }

         }
      });
   }

   @Override
   public void setPrivateMode(boolean isPrivate) {
      AccountModule accountService = ModuleManager.getInstance().getAccountService();
      // Nothing is written when the account info or its help info is missing. The key is
      // "need_vibrate_notify" followed by the user id, so each account keeps its own value.
      if (accountService.accountInfo != null && accountService.accountInfo.getAccountHelpInfo() != null) {
         SystemConfig.getInstance().putBoolean("need_vibrate_notify" + accountService.accountInfo.getAccountHelpInfo().getUserId(), isPrivate);
         SystemConfig.getInstance().save();
      }

   }

   @Override
   public boolean isRecommendOn() {
      // Reads the same "receivemsg" red flag that resetSettings sets to false.
      return Bootstrap.getInstance().getRedDotModule().getRedFlag("receivemsg", true);
   }

   @Override
   public void resetSettings() {
      Bootstrap.getInstance().getRedDotModule().setRedFlag("receivemsg", false);
   }
}
