/*
 * A logout callback. Once logout completes, it continues the owning SyncModPwdTask by calling its
 * syncModPwd method.
 */
package com.syvitia.im.core.module.account;

final class LogoutStepListener
        implements LoginModule.LogoutCallback {
    private final SyncModPwdTask owner;

    public LogoutStepListener(SyncModPwdTask syncModPwdTask) {
        super();
        owner = syncModPwdTask;
    }

    @Override
    public final void onComplete() {
        owner.syncModPwd();
    }

}
