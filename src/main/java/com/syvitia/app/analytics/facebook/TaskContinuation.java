/*
 * Bolts continuation that runs a wrapped Runnable once the preceding delay task finishes, ignoring
 * that task's result and returning null.
 */
package com.syvitia.app.analytics.facebook;

import bolts.Continuation;
import bolts.Task;

final class TaskContinuation implements Continuation {

    private final Runnable task;

    public TaskContinuation(Runnable task) {
        this.task = task;
    }

    @Override
    public final Object then(Task task1) {
        if (task != null) {
            task.run();
        }
        return null;
    }
}
