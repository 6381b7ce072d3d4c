/*
 * A logout callback. Once logout completes, it tells the stored LoginModule to announce that
 * logout has finished.
 */
package com.syvitia.im.core.module.account;

final class AccountDoneListener
        implements LoginModule.LogoutCallback {
    private final LoginModule manager;

    public AccountDoneListener(LoginModule loginmanager) {
        super();
        manager = loginmanager;
    }

    @Override
    public final void onComplete() {
        manager.notifyLogoutFinished();
    }
}
