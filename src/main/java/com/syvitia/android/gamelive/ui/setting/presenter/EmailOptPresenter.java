/*
 * Sends the email codes for the account-change and email-verification flows and relays the results
 * to an AccountDetailView.AccountDetailCallback. Each reply's data is cast to EmailOptResponse.
 * Zeros are reported for fields whose response is missing, so the view always gets one callback
 * per request while a listener is set.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import com.syvitia.android.aidlbean.response.EmailOptResponse;
import com.syvitia.android.gamelive.ui.setting.contract.AccountDetailView;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.AccountRegisterModule;

public final class EmailOptPresenter extends BaseSettingPresenter implements AccountDetailView {
   AccountDetailView.AccountDetailCallback listener;

   public EmailOptPresenter(AccountDetailView.AccountDetailCallback listener) {
      this.listener = listener;
   }

   @Override
   public void requestAccountChange(String email) {
      ModuleManager.getInstance().getAccountRegisterModule();
      // On a nonzero code or a null response, the code is reported with apply status 0 and
      // reviewed time 0L, so the view can rely on one result call either way.
      AccountRegisterModule.sendEmailCodeType5(email, new RequestCallback(this.getDelegateHelper()) {
         @Override
         public void deliver(int code, Object data) {
            EmailOptResponse response = (EmailOptResponse)data;
            if (listener != null) {
               if (code == 0 && response != null) {
                  listener.onAccountChangeResult(code, response.iApplyStatus, response.iReviewedTime);
               } else {
                  listener.onAccountChangeResult(code, 0, 0L);
               }
            }

         }
      });
   }

   @Override
   public void sendVerifyEmail(String email, int optCode) {
      ModuleManager.getInstance().getAccountRegisterModule();
      // The email is sent with an empty string as the second argument and 3 as the type.
      AccountRegisterModule.sendEmailOptCode(email, "", 3, new RequestCallback(this.getDelegateHelper()) {
         @Override
         public void deliver(int code, Object data) {
            EmailOptResponse response = (EmailOptResponse)data;
            if (listener != null) {
               // The reviewed time is taken from any non-null response, even when the code is
               // nonzero; otherwise 0L is sent.
               listener.onVerifyEmailResult(code, response != null ? response.iReviewedTime : 0L);
            }

         }
      });
   }
}
