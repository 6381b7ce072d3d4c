/*
 * Turns a completion event into the last logout step: when onComplete fires, it asks the stored
 * LoginModule to finish logging out with the stored logout callback.
 */
package com.syvitia.im.core.module.account;

import com.syvitia.im.core.listeners.account.CompletionListener;

final class AccountCompleteHandler
        implements CompletionListener {
    private final LoginModule manager;
    private final LoginModule.LogoutCallback listener;

    public AccountCompleteHandler(LoginModule loginmanager,
                                  LoginModule.LogoutCallback logoutcallback) {
        super();
        manager = loginmanager;
        listener = logoutcallback;
    }

    @Override
    public final void onComplete() {
        manager.finishLogout(listener);
    }
}
