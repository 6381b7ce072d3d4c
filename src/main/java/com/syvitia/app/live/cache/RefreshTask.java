/*
 * Runs on HotCountManager's scheduler once a minute. It moves collected session room ids into the
 * hot list, records them in sentIds so later runs skip them until a reset, then aggregates pending
 * exposures and enters and reports them through LiveRoomApi.
 */
package com.syvitia.app.live.cache;

import com.syvitia.android.aidlbean.model.StudioExposureData;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.Logger;

import java.util.List;

final class RefreshTask implements Runnable {
    public final static RefreshTask instance = new RefreshTask();
    /**
     * The report result is only logged; a failed report is not retried.
     */
    private final RequestCallback dummy = new RequestCallback(null) {
        @Override
        public void deliver(int errCode, Object obj) {
            Logger.d("HotCountUtils", " reportStudioExposure:code:" + errCode);
        }
    };

    @Override
    public final void run() {
        final HotCountManager manager = HotCountManager.getInstance();
        // move the session ids to the hot list
        final List<Integer> roomIdsSent = manager.moveSessionToHotList();
        if (DebugFlags.DEBUG) {
            Logger.d("HotCountUtils", "recordToSendMap size: " + roomIdsSent.size());
        }
        // Marking after the move means the next run's moveSessionToHotList filters these rooms
        // out.
        manager.sentLock.lock();
        try {
            for (Integer roomId : roomIdsSent) {
                manager.sentIds.put(roomId, roomId);
            }
        } finally {
            manager.sentLock.unlock();
        }


        // null when no hot ids are pending, and then nothing is reported this run.
        StudioExposureData[] datas = manager.drainExposureData();
        if (datas != null) {
            if (DebugFlags.DEBUG) {
                Logger.d("HotCountUtils", "start sendExposure size: " + datas.length);
                for (StudioExposureData data : datas) {
                    Logger.d("HotCountUtils", "sendExposure: " + data.iStudioId + ": " + data.iExposureCount + "  -  " + data.iEnterCount);
                }
            }
            LiveModule.getInstance().getLiveRoomApi();
            LiveRoomApi.reportStudioExposure(datas, dummy);
        }
    }
}
