package com.syvitia.android.gamelive.ui.setting.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.im.core.dao.model.AccountInfo;

public interface AccountInfoView extends LifecycleHandler {
    void verifyByPassword(String passwordMd5);

    void verifyByCaptcha(String email, String captcha);

    void sendNewEmail(String email, int optCode);

    void sendEmailCaptcha(String email);

    AccountInfo getAccountInfo();

    interface AccountInfoCallback {
        /**
         * New-email, captcha and verify outcomes use separate callbacks, and each kind of failure has its
         * own error code.
         */
        void onNewEmailResult(int code, long reviewedTime);

        void onCaptchaSent();

        void onPasswordVerifyResult(int errorCode);

        void onCaptchaVerifyResult(int errorCode);
    }
}
