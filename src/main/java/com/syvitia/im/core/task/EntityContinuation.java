/*
 * Bolts continuation that, once a task completes, calls handleItem with the task result for each
 * non-null item whose class matches type argument T, then calls onFinished. A task error can be
 * reported to ACRA, and exceptions thrown while handling items are reported and swallowed, so the
 * continuation returns null.
 */
package com.syvitia.im.core.task;

import bolts.Continuation;
import bolts.Task;

import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.util.DebugFlags;

import java.util.Collection;

import org.acra.ACRA;

public abstract class EntityContinuation<TTaskResult, T extends ContactDelegate> implements Continuation<TTaskResult, Void> {
    public Collection<T> items;
    public boolean reportErrors;

    @Override
    public Void then(Task<TTaskResult> task) throws Exception {
        return processTask(task);
    }

    public Void processTask(Task<TTaskResult> task) throws Exception {
        // A reported task error does not stop processing; handleItem still runs with whatever
        // getResult returns.
        if (reportErrors) {
            if (task.getError() != null) {
                ACRA.getErrorReporter().handleException(task.getError(), DebugFlags.errorReportFlag);
            }
        }

        try {
            if (items != null && shouldProcess(task)) {
                // When this lookup gives null, every non-null item is handled; otherwise items of
                // other classes are skipped.
                Class clazz = TypeArgs.typeArgument(this, 1);

                for (T item : items) {
                    if (item != null) {
                        if (clazz == null
                                || clazz.isInstance(item)) {
                            handleItem(task.getResult(), item);
                        }
                    }
                }
            }

            // onFinished is inside the try, so an exception from handleItem skips both the
            // remaining items and this call.
            onFinished(task);
        } catch (Exception e) {
            ACRA.getErrorReporter().handleException(e, DebugFlags.errorReportFlag);
        }

        return null;
    }

    public abstract void handleItem(TTaskResult taskResult, T item) throws Exception;

    public boolean shouldProcess(Task<TTaskResult> task) {
        return true;
    }

    public void onFinished(Task<TTaskResult> task) {
    }
}
