/*
 * Callable that runs handleItem on each non-null item whose class matches type argument T,
 * reporting exceptions to ACRA instead of throwing them, so call returns null.
 */
package com.syvitia.im.core.task;

import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.util.DebugFlags;

import java.util.Collection;
import java.util.concurrent.Callable;

import org.acra.ACRA;

public abstract class EntityTask<T extends ContactDelegate> implements Callable<Void> {
    public Collection<T> items;

    @Override
    public Void call() throws Exception {
        return execute();
    }

    private Void execute() {
        try {
            if (items != null) {
                // A null type argument means no class filtering. The first exception from
                // handleItem ends the loop, and later items are not handled.
                Class clazz = TypeArgs.typeArgument(this, 0);

                for (T item : items) {
                    if (item != null) {
                        if (clazz == null || clazz.isInstance(item)) {
                            handleItem(item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ACRA.getErrorReporter().handleException(e, DebugFlags.errorReportFlag);
        }

        return null;
    }

    public abstract void handleItem(T item) throws Exception;
}
