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
    public void showAccountInfo(String bindEmail, String pendingEmail){
       // Both entry points share sendBinding; isNickname picks which view callback receives the
       // result code.
       sendBinding(bindEmail, pendingEmail, null, false);
    }
    @Override
    public void setNickname(String nickname){
       sendBinding(null, null, nickname, true);
    }

    private void sendBinding(String bindEmail, String pendingEmail, String nickname, final boolean isNickname) {
        // A failed network or login check ends the call with no view callback.
        if (!checkNetworkAndLogin(true)) {
            return;
        }

        ModuleManager.getInstance().getSessionService();
        RequestCallback callback = new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int code, Object object) {
                // Every code is reported, including 0; view must already be set when the response
                // arrives.
                if (isNickname){
                    view.onAccountInfoError(code);
                }else {
                    view.onSaveFailed(code);
                }
            }
        };
        AccountRegisterModule.verifyAccount(bindEmail,pendingEmail, nickname, isNickname, callback);
    }

    @Override
    public void updateField(String tag, int interval){
        if (!checkNetworkAndLogin(true)) {
            return;
        }

        ModuleManager.getInstance().getSessionService();
        RequestCallback callback = new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int code, Object object) {
                EmailOptResponse note = (EmailOptResponse) object;
                if (view != null) {
                    // A null response reports a reviewed time of 0.
                    view.onUpdateResult(code, note != null ? note.iReviewedTime : 0L);
                }
            }
        };
        // interval is not sent; the tag goes out with an empty second argument and type 1.
        AccountRegisterModule.sendEmailOptCode(tag, "", 1, callback);
    }

    @Override
    public void setSignature(String signature){
        if (!checkNetworkAndLogin(true)) {
            return;
        }

        ModuleManager.getInstance().getSessionService();
        RequestCallback callback = new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int err, Object o) {
                Logger.d("send captcha ret= " + err);
                // Success shows the sent toast and then calls onLoadDone. Any other code shows
                // only an error toast and skips the view.
                if (err == 0) {
                    ToastUtil.showToast(getAppContext().getString(R.string.accountverify_txt_sent));
                    view.onLoadDone();
                } else {
                    ErrorMessages.showErrorToast(err);
                }
            }
        };
        AccountRegisterModule.sendEmailCaptcha(signature, null, false, callback);
    }
}
