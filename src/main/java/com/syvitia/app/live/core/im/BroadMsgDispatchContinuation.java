/*
 * Hands the result of a preceding bolts Task to LiveImManager.handleBroadMsg as the parsed body of
 * one broadcast message. If that result is null, it logs the message type and raw JSON instead and
 * dispatches nothing; then returns null either way.
 */
package com.syvitia.app.live.core.im;

import bolts.Continuation;
import bolts.Task;

import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.util.Logger;

public final class BroadMsgDispatchContinuation implements Continuation {
    final LiveImManager manager;
    final StudioAddMsg msg;
    final String json;

    public BroadMsgDispatchContinuation(LiveImManager manager,StudioAddMsg msg,String json) {
        this.manager = manager;
        this.msg = msg;
        this.json = json;
    }

    @Override
    public Object then(Task task) throws Exception {
        // A null result means the body could not be turned into an object, so nothing is sent to
        // the listener and the JSON is logged for inspection.
        if (task.getResult() == null) {
            Logger.e(manager.TAG, "gson got null:" + msg.iMsgType + " json:" + json);
            return null;
        }
        manager.handleBroadMsg(msg, task.getResult());
        return null;
    }
}
