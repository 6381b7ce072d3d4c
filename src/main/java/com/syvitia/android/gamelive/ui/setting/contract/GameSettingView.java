package com.syvitia.android.gamelive.ui.setting.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

public interface GameSettingView extends LifecycleHandler {
    void sendApplication(String email);

    interface GameSettingCallback {
        /**
         * Arguments are the error code, the apply status and the reviewed time.
         */
        void onApplyResult(int errCode, int applyStatus, long reviewedTime);
    }
}
