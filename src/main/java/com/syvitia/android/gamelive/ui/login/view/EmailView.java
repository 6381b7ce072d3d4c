/*
 * Contract implemented by EmailLoginPresenter. EmailViewCallback is the screen side, which
 * receives loading changes, code results and application status.
 */
package com.syvitia.android.gamelive.ui.login.view;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.im.core.dao.model.AccountInfo;

public interface EmailView extends LifecycleHandler {
    AccountInfo getAccountInfo();
    String getBindEmail();
    void requestSignInCode(String email);
    void requestPasswordReset(String email);

    interface EmailViewCallback {
        void showLoading(boolean show);
        void onVerifyError(int iRet);
        void onApplyStatus(int iRet, int iApplyStatus, long iReviewedTime);
    }
}
