/*
 * Wraps AccountSyncScheme.enablePeriodicSync in a Callable so it can run on another executor. Any
 * throwable it raises, checked or unchecked, leaves call() unchanged through the generic rethrow
 * helper.
 */
package com.syvitia.android.gamelive.keeplive;

import java.util.concurrent.Callable;

public final class AccountSyncCallable implements Callable {

    private final AccountSyncScheme accountSync;

    public AccountSyncCallable(AccountSyncScheme accountSync) {
        this.accountSync = accountSync;
    }

    @Override
    public final Object call() {
        try {
            return accountSync.enablePeriodicSync();
        } catch (Throwable $ex) {
            // rethrow never returns normally; the throw here only gives the compiler a value to
            // end the method with.
            throw rethrow($ex);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
