/*
 * Switches the app language. changeLanguage applies the selected locale, stores the choice in
 * SystemConfig, sends it to the account service, re-binds app-wide contexts, reopens the main
 * screen and re-follows an official account. Callers must fill selectedLanguage,
 * selectedLanguageCode, languageCodes and languageTypes first; changeLanguage does nothing while
 * either selected field is null. On account init the stored "language_config" key is removed, and
 * level-change codes are forwarded to the listener's onError.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import com.syvitia.android.aidlbean.model.FollowUser;
import android.content.Context;

import com.syvitia.android.gamelive.ui.setting.adapter.LanguageOption;
import com.syvitia.android.gamelive.AppInitializer;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.im.core.api.RequestHelper;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.account.AccountAdapter;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.LoginModule;
import com.syvitia.im.core.module.account.UserInfoBuilder;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.util.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

public final class LanguagePresenter extends BaseSettingPresenter {
   public ArrayList<LanguageOption> languageList;
   public LanguageOption selectedLanguage;
   /**
    * Parallel to languageCodes: the entry at the matched code's index is stored as "lan_type".
    */
   public int[] languageTypes;
   public String[] languageCodes;
   public String selectedLanguageCode;
   public String[] languageNames;
   public int currentLanguageIndex;
   public int savedLanguageIndex;
   public LanguagePresenter.LanguageListener listener;

   public LanguagePresenter(LanguagePresenter.LanguageListener listener) {
      this.listener = listener;
   }

   private static void sendLanguageConfig(String language) {
      // Sends the code through modifyUserInfo on the account service, wrapped in a
      // UserInfoBuilder.
      ModuleManager.getInstance().getAccountService().modifyUserInfo((new UserInfoBuilder()).setLanguage(language));
   }

   @Override
   public void onInitialized() {
      this.registerWithType(ModuleManager.getInstance().getAccountService(), new AccountAdapter() {
         @Override
         public void onInit() {
            // Removing and saving drops any "language_config" value written by an earlier
            // changeLanguage.
            SystemConfig.getInstance().remove("language_config");
            SystemConfig.getInstance().save();
         }

         @Override
         public void onLevelChanged(int code) {
            if (LanguagePresenter.this.listener != null) {
               LanguagePresenter.this.listener.onError(code);
            }

         }
      }, 0);
   }

   private void applyLanguage(Context context) {
      AccountInfo info = ModuleManager.getInstance().getAccountInfo();
      // Rebuilds the socket configuration from the current account's user id and session-key
      // bytes; the account info and its help info must be non-null here.
      RequestHelper.setSocketConfig(this.getAppContext(), info.getAccountHelpInfo().getUserId(), info.getAccountHelpInfo().getSessionKey().getBytes(), false);
      SystemConfig config = SystemConfig.getInstance();
      // The saved config is applied to the app context, and then error messages and toasts are
      // pointed at that context.
      com.syvitia.app.framework.util.LanguageUtil.applyLanguage(this.getAppContext(), config);
      ErrorMessages.appContext = this.getAppContext();
      ToastUtil.setContext(this.getAppContext());
      AppInitializer.initStatistics(context);
      // The main screen is opened before login callbacks are notified.
      AppInitializer.openMain(context);
      ModuleManager.getInstance().getLoginModule();
      LoginModule.notifyLoginCallback();
   }

   public void changeLanguage(Context context) {
      if (this.selectedLanguage != null && this.selectedLanguageCode != null) {
         LanguageUtil.applyLocale(context, this.selectedLanguage.locale);
         SystemConfig config = SystemConfig.getInstance();
         config.putString("language_config", this.selectedLanguageCode);
         config.save();
         // If no code matches, typeIndex stays 0, so languageTypes[0] is stored and
         // sendLanguageConfig is never called.
         int typeIndex = 0;

         String saveLanguage;
         // Example: with codes {"en","ja"} and "ja" selected, the match is at index 1, so "ja" is
         // sent and languageTypes[1] is stored.
         for(int index = 0; index < this.languageCodes.length; ++index) {
            if (this.languageCodes[index].equals(this.selectedLanguageCode)) {
               saveLanguage = this.languageCodes[index];
               sendLanguageConfig(saveLanguage);
               typeIndex = index;
               break;
            }
         }

         // The code is saved under both "language_config" and "language"; only the first is
         // removed on account init.
         config.putString("language", this.selectedLanguageCode);
         config.putInt("lan_type", this.languageTypes[typeIndex]);
         config.save();
         // Runs after config.save(), so the config handed to applyLanguage already holds the new
         // values.
         this.applyLanguage(context);
         this.subscribeOfficialAccount();
      }

   }

   private void subscribeOfficialAccount() {
      // The reply is ignored, so a failed subscription leaves no trace here.
      // The official account is (re)followed, so its messages come in the new language.
      FollowUser official = new FollowUser();
      // A single FollowUser is sent, with false and then true as the two flags passed to
      // followUsers.
      official.pcUserName = "10000@official";
      ModuleManager.getInstance().getContactManager().followUsers(new FollowUser[]{official}, false, true, new RequestCallback(this.getDelegateHelper()) {
         @Override
         public void deliver(int result, Object data) {
         }
      });
   }

   public boolean isLanguageChanged() {
      // Returns true when the current and saved indexes are equal.
      return this.currentLanguageIndex == this.savedLanguageIndex;
   }

   public interface LanguageListener {
      void onLanguagesLoaded(List<LanguageOption> languages);

      void onError(int code);
   }
}
