/*
 * The view answers queries about the start page, the jump target and the login account, and
 * carries out show, hide and finish. Listener reports the jump's start, steps with an int time,
 * success and failure.
 */
package com.syvitia.android.gamelive.ui.main.contract;

import com.syvitia.android.aidlbean.model.SAPJumpParam;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

/**
 * Contract between the splash screen and its start-page presenter.
 */
public interface JumpView extends LifecycleHandler {
    boolean hasStartPage();
    boolean isShowingJumpPage();
    String getJumpUrl();
    boolean hasLoginAccount();
    SAPJumpParam getJumpParam();
    boolean hasJumpParam();
    long getLiveId();
    void showJumpPage();
    void hideJumpPage();
    void onFinish();

    interface Listener {
        void onJumpStart();
        void onJumpSuccess();
        void onJumpStep(int time);
        void onJumpFail();
    }
}
