package com.syvitia.android.gamelive.ui.setting.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.im.core.dao.model.AccountInfo;

public interface AccountInfoView extends LifecycleHandler {
    void setNickname(String str);

    void showAccountInfo(String userTypeStr, String nickName);

    void updateField(String str, int fieldFlag);

    void setSignature(String sign);

    AccountInfo getAccountInfo();

    interface AccountInfoCallback {
        /**
         * Load, update and save outcomes use separate callbacks, and each kind of failure has its
         * own error code.
         */
        void onUpdateResult(int what, long result);

        void onLoadDone();

        void onAccountInfoError(int errorCode);

        void onSaveFailed(int errorCode);
    }
}
