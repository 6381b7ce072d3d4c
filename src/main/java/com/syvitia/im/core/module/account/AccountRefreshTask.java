/*
 * A Callable wrapper whose call gathers, from the stored LoginModule, the listeners used for
 * logout and returns them.
 */
package com.syvitia.im.core.module.account;

import java.util.concurrent.Callable;

final class AccountRefreshTask implements Callable {
    private final LoginModule manager;

    public AccountRefreshTask(LoginModule loginmanager) {
        super();
        manager = loginmanager;
    }

    @Override
    public final Object call() {
        return manager.collectListenersForLogout();
    }
}
