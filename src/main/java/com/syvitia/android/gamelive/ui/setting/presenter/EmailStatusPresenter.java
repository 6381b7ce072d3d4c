/*
 * Sends an email application request and reports the outcome to a GameSettingCallback as a result
 * code, an apply status and a reviewed time taken from the EmailOptResponse. The reply is
 * forwarded only when a view is set.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import com.syvitia.android.aidlbean.response.EmailOptResponse;
import com.syvitia.android.gamelive.ui.setting.contract.GameSettingView;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.AccountRegisterModule;

public final class EmailStatusPresenter extends BaseSettingPresenter implements GameSettingView {

    GameSettingView.GameSettingCallback view;

    public EmailStatusPresenter(GameSettingView.GameSettingCallback view) {
        this.view = view;
    }

    @Override
    public void sendApplication(String email){
        ModuleManager.getInstance().getAccountRegisterModule();
        RequestCallback callback = new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int code, Object object) {
                EmailOptResponse note = (EmailOptResponse) object;
                if (view != null){
                    // Only a success code with a response carries the server's apply status;
                    // otherwise status 0 is reported. The reviewed time still comes from the
                    // response if one arrived, else it is 0. Example: code 5 with a response whose
                    // reviewed time is 300 reports (5, 0, 300).
                    if (code == 0 && note != null) {
                        view.onApplyResult(code, note.iApplyStatus, note.iReviewedTime);
                    }else {
                        view.onApplyResult(code, 0, note != null ? note.iReviewedTime : 0);
                    }
                }
            }
        };
        AccountRegisterModule.sendEmailCodeType6(email, callback);
    }
}
