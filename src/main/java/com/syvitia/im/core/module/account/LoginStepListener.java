/*
 * A logout callback. Once logout completes, it resumes the owning KickOutTask by calling its
 * kickOut method.
 */
package com.syvitia.im.core.module.account;

final class LoginStepListener
        implements LoginModule.LogoutCallback {
    private final KickOutTask owner;

    public LoginStepListener(KickOutTask kickOutTask) {
        super();
        owner = kickOutTask;
    }

    @Override
    public final void onComplete() {
        owner.kickOut();
    }

}
