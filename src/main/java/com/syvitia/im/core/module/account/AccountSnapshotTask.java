/*
 * A Callable wrapper whose call asks the stored LoginModule to show its emulator toast and returns
 * that method's result.
 */
package com.syvitia.im.core.module.account;

import java.util.concurrent.Callable;

final class AccountSnapshotTask implements Callable {
    private final LoginModule manager;

    public AccountSnapshotTask(LoginModule loginmanager) {
        super();
        manager = loginmanager;
    }

    @Override
    public final Object call() {
        return manager.showEmulatorToast();
    }
}
