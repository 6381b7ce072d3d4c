package com.syvitia.android.gamelive.ui.setting.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.im.core.dao.model.AccountInfo;

public interface AccountDetailView extends LifecycleHandler {

    void requestAccountChange(String email);

     void sendVerifyEmail(String email, int optCode);

    AccountInfo getAccountInfo();

    interface AccountDetailCallback{
        void onVerifyEmailResult(int errCode, long reviewedTime);
        /**
         * onAccountChangeResult reports an error code, an apply status and a reviewed time.
         * onVerifyEmailResult reports an error code and a reviewed time.
         */
        void onAccountChangeResult(int errCode, int applyStatus, long reviewedTime);
    }
}
