/*
 * Parses one broadcast message's JSON body into a given class using the shared static Gson in
 * LiveImManager and returns the object. Its return value is what a continuation such as
 * BroadMsgDispatchContinuation reads through task.getResult().
 */
package com.syvitia.app.live.core.im;

import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.Logger;

import java.util.concurrent.Callable;

public final class BroadMsgParseTask implements Callable<Object> {
    final LiveImManager manager;
    final String json;
    final Class clazz;
    final StudioAddMsg msg;

    public BroadMsgParseTask(LiveImManager manager,String json,Class clazz,StudioAddMsg msg) {
        this.manager = manager;
        this.json = json;
        this.clazz = clazz;
        this.msg =msg;
    }

    @Override
    public Object call() throws Exception {
        long starts =  System.currentTimeMillis();

        // The class is chosen by the caller, typically from msgTypeClasses for the message type. A
        // Gson parse error propagates out of call() as an exception.
        Object parsed = LiveImManager.gson.fromJson(json, clazz);
        // Timing is measured only in debug builds, and only parses slower than 3 ms are logged.
        // For example, a 5 ms parse of type 20002 logs "handleBroadMsg: json: 20002 = 5".
        if( DebugFlags.DEBUG) {
            long costs = System.currentTimeMillis() - starts;
            if (costs > 3) {
                Logger.i(manager.TAG, "handleBroadMsg: json: " + msg.iMsgType + " = " + costs);
            }
        }
        return parsed;
    }
}
