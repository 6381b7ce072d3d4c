/*
 * Counts how often live rooms are shown on screen and entered, and reports the totals once a
 * minute. The UI passes visible list ranges to setCurrentPage, which puts online room ids into the
 * sessionIds map, and startSession arms a fixed-rate RefreshTask on a single-thread scheduler.
 * Each run moves sessionIds into pendingHotIds, skipping ids already in sentIds, and
 * drainExposureData then folds the hot and enter lists into per-room counts. stopSession cancels
 * the timer and resets. sessionIds, sentIds and the two pending lists are each modified only while
 * holding their own lock.
 */
package com.syvitia.app.live.cache;

import android.support.v4.util.ArrayMap;

import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.StudioExposureData;
import com.syvitia.app.live.model.LiveRoomBean;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Live heat exposures statistics class <br/>
 * Designed to support several sessions, only one is used now <br/>
 */
public class HotCountManager {
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile HotCountManager instance;

    // Regular task in the background reporting the exposure of each room
    public ScheduledExecutorService scheduler;
    /**
     * Slots are filled lazily by getSession; only ids 0 to 2 are usable.
     */
    public SessionState[] sessions = new SessionState[3];
    /**
     * May hold the same room id several times; each copy counts as one exposure in
     * drainExposureData.
     */
    private List<Integer> pendingHotIds;
    /**
     * Every recordEnter call adds one entry, duplicates included; guarded by enterLock.
     */
    private List<Integer> pendingEnterIds;
    // room ids collected by the sessions, waiting to be moved to the hot list
    private Map<Integer, Integer> sessionIds;
    /**
     * Each lock guards one collection, and no method holds two of them at once.
     */
    private final Lock hotListLock;
    private final Lock enterLock;
    private final Lock sessionLock;
    public Runnable timeTask;
    /**
     * Handle of the running periodic task, kept so cancelRefresh can stop it; null while no task
     * is armed.
     */
    private ScheduledFuture<?> refreshTask;

    public static HotCountManager getInstance() {
        if (instance == null) {
            synchronized (HotCountManager.class) {
                if (instance == null) {
                    instance = new HotCountManager();
                }
            }
        }
        return instance;
    }

    /**
     * Per-session view state: the rooms currently visible, the room being watched, and the index
     * range already recorded.
     */
    public final class SessionState {
        // The visible rooms roomId:roomId
        public Map<Integer, Integer> roomIds;
        /**
         * 0 means no current room has been set.
         */
        AtomicInteger currentRoomId;
        int firstIndex;
        int lastIndex;

        public SessionState() {
            roomIds = new ArrayMap<>();
            currentRoomId = new AtomicInteger(0);
            firstIndex = 0;
            lastIndex = 0;
        }
    }

    /**
     * Room ids already reported, roomId:roomId
     */
    Map<Integer, Integer> sentIds;

    /**
     * Guards sentIds; package-private because RefreshTask takes it directly.
     */
    final Lock sentLock;


    private HotCountManager() {
        pendingHotIds = new ArrayList<>();
        pendingEnterIds = new ArrayList<>();
        sessionIds = new ArrayMap<>();
        sentIds = new ArrayMap<>();
        hotListLock = new ReentrantLock();
        enterLock = new ReentrantLock();
        sessionLock = new ReentrantLock();
        sentLock = new ReentrantLock();

        // A single thread, so refresh runs never overlap one another.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        timeTask = RefreshTask.instance;
    }

    /**
     * Creates the slot's SessionState on first use; an id outside the array returns null, and
     * callers then do nothing.
     */
    private SessionState getSession(int sessionId) {
        SessionState session = null;
        if (sessionId >= 0 && sessionId < sessions.length) {
            session = sessions[sessionId];
            if (session == null) {
                session = new SessionState();
                sessions[sessionId] = session;
            }
        }
        return session;
    }

    /**
     * Returns null for a null item or any status other than 1, so offline rooms are never counted.
     */
    private static Integer getOnlineRoomId(GameLiveRoomItem item) {
        Integer roomId = null;
        if (item != null && item.iStatus == 1) {
            roomId = (int) item.iRoomID;
        }
        return roomId;
    }


    /**
     * Refills ids with the online rooms in the inclusive range fromIndex..toIndex; when toIndex is
     * past the end of the list, ids keeps its old contents.
     */
    private static void collectRoomIds(int fromIndex, int toIndex, List<? extends LiveRoomBean> list, Map<Integer, Integer> ids) {
        if (toIndex < list.size()) {
            ids.clear();
            for (int i = fromIndex; i <= toIndex; i++) {
                LiveRoomBean bean = list.get(i);
                if (bean == null) {
                    continue;
                }
                Integer roomId = getOnlineRoomId(bean.gameLiveRoomItem);
                if (roomId == null) {
                    continue;
                }
                ids.put(roomId, roomId);
            }
        }
    }

    /**
     * Flushes pending session ids to the hot list before clearing sentIds, so after a reset the
     * same rooms can be reported again.
     */
    private void resetSession() {
        boolean debug = DebugFlags.DEBUG;
        if (debug) {
            Logger.d("HotCountUtils", "resetSession");
        }
        moveSessionToHotList();
        sentLock.lock();
        try {
            sentIds.clear();
        } finally {
            sentLock.unlock();
        }
    }

    /**
     * type 3 resets the session and records the range, type 0 records it, and any other type only
     * refreshes roomIds and currentRoomId.
     */
    public final void setCurrentPage(int sessionId, int fromIndex, int toIndex, List<? extends LiveRoomBean> list, int type, GameLiveRoomItem currentRoom) {
        if (fromIndex >= 0
                && toIndex >= 0
                && list != null && list.size() != 0) {
            SessionState session = getSession(sessionId);
            if (session == null) {
                return;
            }
            collectRoomIds(fromIndex, toIndex, list, session.roomIds);


            Integer roomId = getOnlineRoomId(currentRoom);
            if (roomId != null) {
                session.currentRoomId.set(roomId);
            }

            if (type == 3) {
                if (DebugFlags.DEBUG) {
                    Logger.d("HotCountUtils", " setCurrentPage, reset: " + sessionId);
                }
                // Zeroing the indices makes the next recordSession start at row 0, which also adds
                // the current room.
                session.firstIndex = 0;
                session.lastIndex = 0;
                resetSession();
                recordSession(fromIndex, toIndex, list, type, session);
                return;
            }

            // For type 1 nothing more happens, whether DEBUG is set or not.
            if (type == 1) {
                if (DebugFlags.DEBUG) {
                    return;
                }
            } else if (type == 0) {
                recordSession(fromIndex, toIndex, list, type, session);
            }
        }
    }

    /**
     * Seeds sessionIds with the rooms last seen on screen, then restarts the timer so only one
     * periodic task is armed.
     */
    public final void startSession(int sessionId, GameLiveRoomItem currentRoom) {
        Logger.d("HotCountUtils", "onStartSession: " + sessionId);
        SessionState session = getSession(sessionId);
        if (session == null) {
            return;
        }
        Map<Integer, Integer> roomIds = session.roomIds;
        if (roomIds.size() > 0) {
            sessionLock.lock();
            try {
                sessionIds.putAll(roomIds);
            } finally {
                sessionLock.unlock();
            }
        }
        scheduleRefresh();
    }

    public final void stopSession() {
        // Cancelling first keeps a run from starting while resetSession flushes the ids.
        cancelRefresh();
        resetSession();
    }

    /**
     * Rows recorded this time run from min(firstIndex, fromIndex) to max(lastIndex, toIndex).
     * Example with 20 rows: 0..5 records 0..5 and sets firstIndex to 5; then 3..9 records 3..9;
     * then 0..4 is skipped because 4 < 9.
     */
    private void recordSession(int fromIndex, int toIndex, List<? extends LiveRoomBean> list, int type, SessionState session) {
        if (fromIndex >= 0
                && toIndex >= 0
                && list != null && list.size() != 0) {
            final boolean debug = DebugFlags.DEBUG;

            // A window ending before the furthest recorded row counts as scrolling back, and
            // nothing is recorded.
            if (toIndex < session.lastIndex) {
                // Scrolled up, these rooms are already recorded
                if (debug) {
                    Logger.d("HotCountUtils", " recordSession: @ up");
                }
                return;
            }

            session.firstIndex = Math.min(session.firstIndex, fromIndex);
            session.lastIndex = Math.max(session.lastIndex, toIndex);

            final int size = list.size();
            // Returns without recording, although firstIndex and lastIndex were already widened
            // above.
            if (toIndex >= size) {
                return;
            }
            // Pulls a lastIndex carried over from an earlier, longer list back toward the end of
            // this list.
            if (session.lastIndex > size) {
                session.lastIndex = size - 1;
            }

            int first = session.firstIndex;
            int last = session.lastIndex;
            // The next call starts from this call's last row, unless its fromIndex is lower.
            session.firstIndex = session.lastIndex;

            int count = last - first + 1;
            if (count > 0) {
                sessionLock.lock();
                try {
                    for (int index = first; index <= last; index++) {
                        LiveRoomBean bean = list.get(index);
                        if (bean == null) {
                            continue;
                        }
                        Integer roomId = getOnlineRoomId(bean.gameLiveRoomItem);
                        if (roomId == null) {
                            continue;
                        }
                        // Keyed by room id, so rows recorded again on overlapping windows add
                        // nothing new.
                        sessionIds.put(roomId, roomId);
                        if (debug) {
                            Logger.d("HotCountUtils", " recordSession: " + roomId);
                        }
                    }
                    // The current room is added only when the recorded range starts at the top
                    // row.
                    if (first == 0) {
                        int currentRoomId = session.currentRoomId.get();
                        if (currentRoomId != 0) {
                            sessionIds.put(currentRoomId, currentRoomId);
                            if (debug) {
                                Logger.d("HotCountUtils", " recordSession: " + currentRoomId);
                            }
                        }
                    }
                } finally {
                    sessionLock.unlock();
                }
            }
        }
    }

    /**
     * Empties sessionIds, drops ids already in sentIds, and appends the rest to pendingHotIds. It
     * returns the ids it appended, which RefreshTask then marks as sent.
     */
    final List<Integer> moveSessionToHotList() {

        List<Integer> list;
        sessionLock.lock();
        try {
            // Copied and cleared under one lock, so ids added by another thread after the copy are
            // kept for the next move.
            list = new ArrayList<>(sessionIds.keySet());
            sessionIds.clear();
        } finally {
            sessionLock.unlock();
        }


        // 移除已经发送的RoomId
        sentLock.lock();
        try {
            if (list.size() > 0 && sentIds.size() > 0) {
                Iterator<Integer> it = list.iterator();
                while (it.hasNext()) {
                    Integer roomId = it.next();
                    if (roomId != null && sentIds.containsKey(roomId)) {
                        it.remove();
                        continue;
                    }
                }
            }
        } finally {
            sentLock.unlock();
        }

        hotListLock.lock();
        try {
            pendingHotIds.addAll(list);
            if (DebugFlags.DEBUG) {
                Logger.d("HotCountUtils", " recordToHotList:" + list.size() + "   total: " + pendingHotIds.size());
            }
        } finally {
            hotListLock.unlock();
        }
        return list;
    }

    /**
     * Each call queues one enter; it is counted at the next drainExposureData.
     */
    public final void recordEnter(final int roomId) {
        enterLock.lock();
        try {
            pendingEnterIds.add(roomId);

        } finally {
            enterLock.unlock();
        }
    }

    /**
     * Returns the collected data and empties it so collecting can continue
     */
    final StudioExposureData[] drainExposureData() {
        // Returns null when there are no hot ids, and then pending enters stay queued until a
        // later drain that has hot ids.
        if (pendingHotIds != null && pendingHotIds.size() > 0) {
            List<StudioExposureData> datas = new ArrayList<>();
            final Lock hotListLock = this.hotListLock;
            try {
                hotListLock.lock();
                // Folds repeated ids into one entry each: a hot list of 7, 7, 9 gives room 7 a
                // count of 2 and room 9 a count of 1.
                Iterator<Integer> it = pendingHotIds.iterator();
                while (it.hasNext()) {
                    boolean exist = false;
                    Integer roomId = it.next();
                    for (StudioExposureData data : datas) {
                        if (data.iStudioId == roomId) {
                            data.iExposureCount++;
                            exist = true;
                        }
                    }
                    // not exist
                    if (!exist) {
                        StudioExposureData data = new StudioExposureData();
                        data.iStudioId = roomId;
                        data.iExposureCount = 1;
                        datas.add(data);
                    }
                }
                pendingHotIds.clear();
            } finally {
                hotListLock.unlock();
            }
            final Lock enterLock = this.enterLock;
            try {
                enterLock.lock();
                // Enters are merged into the same entries, so hot 7 with enters 7 and 8 gives 7
                // one exposure and one enter, and 8 a new entry with one enter.
                for (Integer roomId : pendingEnterIds) {
                    boolean exist = false;
                    for (StudioExposureData data : datas) {
                        if (data.iStudioId == roomId) {
                            data.iEnterCount++;
                            exist = true;
                        }
                    }
                    if (!exist) {
                        StudioExposureData data = new StudioExposureData();
                        data.iStudioId = roomId;
                        data.iEnterCount = 1;
                        datas.add(data);
                    }
                }
                pendingEnterIds.clear();
            } finally {
                enterLock.unlock();
            }
            return datas.toArray(new StudioExposureData[datas.size()]);
        }
        return null;
    }

    //  after 1 min
    private void scheduleRefresh() {
        // Any earlier task is cancelled so repeated startSession calls leave a single timer.
        cancelRefresh();
        // 6000 * 10 = 60000 ms, both as the delay before the first run and as the period between
        // runs.
        refreshTask = scheduler.scheduleAtFixedRate(timeTask, 6000 * 10, 6000 * 10, TimeUnit.MILLISECONDS);
    }

    private void cancelRefresh() {
        if (refreshTask != null) {
            // Passing true also interrupts a run that is in progress.
            refreshTask.cancel(true);
            refreshTask = null;
        }
    }

}
