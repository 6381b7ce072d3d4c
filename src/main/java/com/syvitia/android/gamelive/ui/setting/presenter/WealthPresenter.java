/*
 * Sends the account's balance, income and total silver figures to a LocationView.LocationCallback,
 * although the methods it implements carry location names. On init it listens for contact-manager
 * wealth updates and for red-dot text containing "earingred_". showLocationPicker pushes the
 * figures cached in the user's own anchor profile, and hasLocation reports the matching red-dot
 * flag.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import android.text.TextUtils;

import com.syvitia.android.aidlbean.model.LiveWealthInfo;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.android.gamelive.ui.setting.contract.LocationView;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.listeners.text.StringCallback;
import com.syvitia.im.core.listeners.user.BlacklistCallback;
import com.syvitia.im.core.module.ModuleManager;

public final class WealthPresenter extends BaseLifecycleHandler implements LocationView {
   LocationView.LocationCallback listener;

   public WealthPresenter(LocationView.LocationCallback listener) {
      this.listener = listener;
   }

   @Override
   public void onInitialized() {
      super.onInitialized();
      this.registerWithType(ModuleManager.getInstance().getContactManager(), new BlacklistCallback() {
         @Override
         public void onRefresh() {
         }

         @Override
         public void updateWealth(LiveWealthInfo wealthInfo) {
            // A wealth update is ignored when either the info or the listener is null.
            if (wealthInfo != null && listener != null) {
               listener.onLocationPicked(wealthInfo.dBalance, wealthInfo.dIncome, wealthInfo.dTotalSilver);
            }

         }
      }, 0);
      this.registerWithType(Bootstrap.getInstance().getRedDotModule(), new StringCallback() {
         @Override
         public void onText(String text) {
            // Red-dot text containing "earingred_" is reported to the view through
            // onLocationCancelled.
            if (text.contains("earingred_") && listener != null) {
               listener.onLocationCancelled();
            }

         }
      }, 0);
   }

   @Override
   public void showLocationPicker() {
      AccountInfo accountInfo = ModuleManager.getInstance().getAccountService().getAccountInfo();
      // Nothing is reported unless the account info, a non-empty user name, the user info, its
      // anchor profile and the listener are all present.
      if (accountInfo != null) {
         String userName = accountInfo.getUserName();
         if (!TextUtils.isEmpty(userName)) {
            UserInfo userInfo = ModuleManager.getInstance().getContactManager().getUserInfoWithDetails(userName);
            if (userInfo != null && userInfo.profileAnchorInfo != null && this.listener != null) {
               this.listener.onLocationPicked(userInfo.profileAnchorInfo.getFBalance(), userInfo.profileAnchorInfo.getFIncome(), userInfo.profileAnchorInfo.getDTotalSilver());
            }
         }

      }
   }

   @Override
   public boolean hasLocation() {
      // Uses the same "earingred_" key that the red-dot text listener matches.
      return Bootstrap.getInstance().getRedDotModule().getRedDotFlag("earingred_");
   }
}
