package com.syvitia.android.gamelive.ui.setting.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

public interface GameSettingView extends LifecycleHandler {
    void setGameName(String gameName);

    interface GameSettingCallback {
        /**
         * Arguments follow a what, arg1, arg2 shape, like an Android Message.
         */
        void onGameUpdated(int what, int arg1, long arg2);
    }
}
