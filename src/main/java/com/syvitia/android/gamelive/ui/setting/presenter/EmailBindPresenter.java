/*
 * Drives the email binding steps for an AccountInfoCallback: verifying the account by captcha or
 * by password hash, requesting a new email, and sending an email captcha. Each request first has
 * to pass checkNetworkAndLogin(true); if it fails, the method returns with no view call. Otherwise
 * it sends through a static AccountRegisterModule method with a callback built on
 * getDelegateHelper(). The view gets back the raw code, plus the reviewed time when a new email is
 * requested.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import com.syvitia.android.aidlbean.response.EmailOptResponse;
import com.syvitia.android.gamelive.ui.setting.contract.AccountInfoView;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.AccountRegisterModule;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

public final class EmailBindPresenter extends BaseSettingPresenter implements AccountInfoView {

    AccountInfoCallback view;

    public EmailBindPresenter(AccountInfoCallback view) {
        this.view = view;
    }

    @Override
    public void verifyByCaptcha(String email, String captcha){
       // Both entry points share sendVerify; byPassword picks which view callback receives the
       // result code.
       sendVerify(email, captcha, null, false);
    }
    @Override
    public void verifyByPassword(String passwordMd5){
       sendVerify(null, null, passwordMd5, true);
    }

    private void sendVerify(String email, String captcha, String passwordMd5, final boolean byPassword) {
        // If the network or login check fails, no request is sent and neither verify result
        // reaches the view.
        if (!checkNetworkAndLogin(true)) {
            return;
        }

        ModuleManager.getInstance().getAccountRegisterModule();
        RequestCallback callback = new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int code, Object object) {
                if (byPassword){
                    view.onPasswordVerifyResult(code);
                }else {
                    view.onCaptchaVerifyResult(code);
                }
            }
        };
        // The captcha path sends the email and captcha with a null password hash; the password
        // path sends only the hash. byPassword tells the module which form is being used.
        AccountRegisterModule.verifyAccount(email,captcha, passwordMd5, byPassword, callback);
    }

    @Override
    public void sendNewEmail(String email, int optCode){
        if (!checkNetworkAndLogin(true)) {
            return;
        }

        ModuleManager.getInstance().getAccountRegisterModule();
        RequestCallback callback = new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int code, Object object) {
                EmailOptResponse note = (EmailOptResponse) object;
                if (view != null) {
                    // A missing response reports a reviewed time of 0 instead of reading a field
                    // from null.
                    view.onNewEmailResult(code, note != null ? note.iReviewedTime : 0L);
                }
            }
        };
        // optCode is not sent; the email goes out with an empty second argument and type 1.
        AccountRegisterModule.sendEmailOptCode(email, "", 1, callback);
    }

    @Override
    public void sendEmailCaptcha(String email){
        if (!checkNetworkAndLogin(true)) {
            return;
        }

        ModuleManager.getInstance().getAccountRegisterModule();
        RequestCallback callback = new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int err, Object o) {
                Logger.d("send captcha ret= " + err);
                // Success shows the sent toast and then calls onCaptchaSent. Any other code shows
                // only an error toast and skips the view.
                if (err == 0) {
                    ToastUtil.showToast(getAppContext().getString(R.string.accountverify_txt_sent));
                    view.onCaptchaSent();
                } else {
                    ErrorMessages.showErrorToast(err);
                }
            }
        };
        AccountRegisterModule.sendEmailCaptcha(email, null, false, callback);
    }
}
