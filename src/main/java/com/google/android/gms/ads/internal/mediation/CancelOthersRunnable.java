/*
 * Cancels the adapter of every task in the controller's adapterTasks map except the winning task.
 */
package com.google.android.gms.ads.internal.mediation;

final class CancelOthersRunnable implements Runnable {
    private final MediationController controller;
    private final com.google.android.gms.ads.internal.util.a.c winner;

    CancelOthersRunnable(MediationController controller, com.google.android.gms.ads.internal.util.a.c adapter) {
        this.controller = controller;
        this.winner = adapter;
    }

    @Override
    public final void run() {
        for (com.google.android.gms.ads.internal.util.a.c<h> task : this.controller.adapterTasks.keySet()) {
            // A null winner matches no task, so when no response was chosen every adapter is
            // cancelled.
            if (task != this.winner) {
                this.controller.adapterTasks.get(task).cancel();
            }
        }
    }
}
