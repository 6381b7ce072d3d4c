/*
 * Shared background job that deleteInstanceId queues; it calls
 * InstanceIdHelper.deleteInstanceIdInBackground.
 */
package com.syvitia.app.bundle.chat.ui.fcm;

import java.util.concurrent.Callable;

final class DeleteInstanceIdTask implements Callable {
    public static final DeleteInstanceIdTask INSTANCE = new DeleteInstanceIdTask();

    @Override
    public final Object call() throws Exception {
        return InstanceIdHelper.deleteInstanceIdInBackground();
    }
}
