/*
 * A Callable wrapper whose call runs the stored LoginModule's internal logout and returns whatever
 * that method returns.
 */
package com.syvitia.im.core.module.account;

import java.util.concurrent.Callable;

final class AccountLoadTask implements Callable {
    private final LoginModule manager;

    public AccountLoadTask(LoginModule loginmanager) {
        super();
        manager = loginmanager;
    }

    @Override
    public final Object call() throws Exception {
        return manager.logoutInternal();
    }
}
