package com.syvitia.android.gamelive.ui.main.startup;

import bolts.Task;
import com.syvitia.im.core.module.account.LoginModule;

final class ReauthListener implements
        LoginModule.LogoutCallback {
    private final StartPagePresenter connectCallback;

    public ReauthListener(StartPagePresenter connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void onComplete() {
       // Once logout completes, ReauthTask runs through bolts Task.call on the executor Task.UI_THREAD_EXECUTOR.
       Task.call(new ReauthTask(connectCallback), Task.UI_THREAD_EXECUTOR);
    }
}
