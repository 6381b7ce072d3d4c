/*
 * Dispatches a broadcast message through LiveImManager.handleBroadMsg with a null payload. This
 * fits message types whose cases read only the StudioAddMsg, such as 1, 10004, 21008 or 21009. It
 * always returns null.
 */
package com.syvitia.app.live.core.im;

import com.syvitia.android.aidlbean.model.StudioAddMsg;

import java.util.concurrent.Callable;

public final class UnparsedBroadMsgTask implements Callable<Object> {
    final LiveImManager manager;
    final StudioAddMsg msg;

    public UnparsedBroadMsgTask(LiveImManager manager,StudioAddMsg msg) {
        this.manager = manager;
        this.msg =msg;
    }

    @Override
    public Object call() throws Exception {
        manager.handleBroadMsg(msg, null);
        return null;
    }
}
