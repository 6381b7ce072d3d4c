/*
 * Binds an email address to the logged-in account and sends the captcha that the binding needs.
 * Outcomes go to a CacheView.CacheCallback supplied at construction. Both request methods first
 * pass checkNetworkAndLogin(true); when that fails, nothing is sent and the listener hears
 * nothing. Replies arrive through RequestCallback subclasses built on the presenter's delegate
 * helper, and a result of 0 counts as success. The static isValidEmail lets callers check input
 * before setEmail, with a toast explaining any rejection.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import android.text.TextUtils;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.SetEmailRequest;
import com.syvitia.android.gamelive.ui.setting.contract.CacheView;
import com.syvitia.app.framework.util.StringUtils;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.AccountRegisterModule;
import com.syvitia.im.core.module.account.SetEmailCallback;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

public final class EmailBindPresenter2 extends BaseSettingPresenter implements CacheView {
   /**
    * May be null; setEmail checks it before each call.
    */
   CacheView.CacheCallback listener;

   public EmailBindPresenter2(CacheView.CacheCallback listener) {
      this.listener = listener;
   }

   public void setEmail(String pcEmail, String pcPwd, String pcEmailCaptcha) {
      if (this.checkNetworkAndLogin(true)) {
         AccountRegisterModule registerModule = ModuleManager.getInstance().getAccountRegisterModule();
         // Result 0 maps to onEmailSet, and any other code is passed unchanged to onSetEmailError,
         // so the view chooses the message.
         RequestCallback callback = new RequestCallback(this.getDelegateHelper()) {
            @Override
            public void deliver(int result, Object data) {
               if (result == 0) {
                  if (listener != null) {
                     listener.onEmailSet();
                  }
               } else if (listener != null) {
                  listener.onSetEmailError(result);
               }

            }
         };
         SetEmailRequest request = new SetEmailRequest();
         request.pcEmail = pcEmail;
         request.pcPwd = pcPwd;
         request.pcEmailCaptcha = pcEmailCaptcha;
         // The request goes out under command MM_SetEmail, and the reply is handed to a
         // SetEmailCallback built from the register module and the callback above.
         ApiManager.getInstance().callApi(NetCmd.MM_SetEmail, request, new SetEmailCallback(registerModule, callback));
      }
   }

   public void sendEmailCaptcha(String email) {
      if (this.checkNetworkAndLogin(true)) {
         // The module is fetched here, but the captcha itself is sent through the static
         // AccountRegisterModule.sendEmailCaptcha.
         ModuleManager.getInstance().getAccountRegisterModule();
         AccountRegisterModule.sendEmailCaptcha(email, null, false, new RequestCallback(this.getDelegateHelper()) {
            @Override
            public void deliver(int code, Object data) {
               Logger.d("send captcha ret= " + String.valueOf(code));
               // A nonzero code shows the error toast for that code; 0 shows the "sent" toast and
               // then calls onCaptchaSent.
               if (code != 0) {
                  ErrorMessages.showErrorToast(code);
               } else {
                  ToastUtil.showToast(EmailBindPresenter2.this.getAppContext().getString(R.string.accountverify_txt_sent));
                  listener.onCaptchaSent();
               }

            }
         });
      }
   }

   /**
    * Returns true only for a non-empty string that StringUtils.isEmail accepts and that holds at
    * most two '@'; for example, "a@b@c@d" has three and is rejected. Each false result shows
    * exactly one toast: empty input gets the "enter email" message, and every other rejection gets
    * the error-code message.
    */
   public static boolean isValidEmail(String pcEmail) {
      boolean isValidEmail = false;
      if (TextUtils.isEmpty(pcEmail)) {
         ToastUtil.showToastRes(R.string.email_txt_enter);
      } else if (!StringUtils.isEmail(pcEmail) || StringUtils.countOccurrences(pcEmail, "@") > 2) {
         ToastUtil.showToastRes(R.string.live_errorcode_80003);
      } else {
         isValidEmail = true;
      }

      return isValidEmail;
   }
}
