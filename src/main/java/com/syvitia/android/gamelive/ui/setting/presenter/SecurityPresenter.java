/*
 * Holds a SecurityListener for security-setting screens and, once initialised, forwards the login
 * module's onFinish as onAccountChanged. onSuccess and onError reach the listener through
 * SecurityRequestCallback, which reads the package-visible listener field.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import com.syvitia.im.core.listeners.contact.ProgressAdapter;
import com.syvitia.im.core.module.ModuleManager;

public final class SecurityPresenter extends BaseSettingPresenter {
   public String pendingValue;
   SecurityPresenter.SecurityListener listener;

   public SecurityPresenter(SecurityPresenter.SecurityListener listener) {
      this.listener = listener;
   }

   @Override
   public void onInitialized() {
      this.registerWithType(ModuleManager.getInstance().getLoginModule(), new ProgressAdapter() {
         @Override
         public void onFinish() {
            if (SecurityPresenter.this.listener != null) {
               SecurityPresenter.this.listener.onAccountChanged();
            }

         }
      }, 0);
   }

   public interface SecurityListener {
      void onSuccess();

      void onAccountChanged();

      void onError(int code);
   }
}
