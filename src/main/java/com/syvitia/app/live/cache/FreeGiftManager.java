/*
 * Process-wide store for two pieces of live-room gift state. Per-studio free gift counts are
 * loaded from the FreeGiftStore DAO into a map at construction and written through to it on every
 * save. A progress value ticks on the main looper once per second while at least one caller has
 * started it; its completed units are persisted per account name in preferences, and every tick
 * notifies the registered listeners. start and stop are reference counted, so each start needs a
 * matching stop.
 */
package com.syvitia.app.live.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syvitia.app.common.util.PrefStore;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.FreeGiftStore;
import com.syvitia.app.live.core.db.dao.model.LiveRoomFreeGift;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.ActivityContextUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class FreeGiftManager {
    private static FreeGiftManager instance;
    private PrefStore prefs;
    private boolean enabled;

    /**
     * 送豆子进度条信息
     */
    public static long unitMs = 300;
    public static long maxProgressMs = unitMs * 3;
    /**
     * -1 means not yet loaded; the first start replaces it with the persisted count.
     */
    public long lastGiftCount = -1;
    public long progressMs = 0; // 本地进度
    public long bonusMs;
    private HashMap<Long,Integer> freeGiftCounts = new HashMap<>(); //key:主播id
    public final byte[] progressLock = new byte[0];
    private int activeUsers = 0;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            // Removing before reposting keeps exactly one pending tick, which repeats every second
            // until stop removes it.
            mHandler.removeCallbacks(this);
            mHandler.postDelayed(this, 1000);
            // Each tick adds 1 to progressMs, so with unitMs 300 one unit completes every 300
            // ticks; the count is persisted only when it changes.
            advanceProgress(1);
            if (getCompletedCount() != lastGiftCount) {
                lastGiftCount = getCompletedCount();
                persistCount(lastGiftCount);
            }
            notifyListeners();
        }
    };

    private FreeGiftManager(Context context) {
        prefs = new PrefStore(ActivityContextUtil.getAppContext(context), "gift_pref");
        enabled = true;
        LiveModule.getLiveDao();
        List<LiveRoomFreeGift> liveRoomFreeGiftList = FreeGiftStore.getFreeGiftDao().loadAll();
        if (liveRoomFreeGiftList!=null){
            for (LiveRoomFreeGift liveRoomFreeGift:liveRoomFreeGiftList){
                freeGiftCounts.put(liveRoomFreeGift.getStudioId(),liveRoomFreeGift.getSurplusNum());
            }
        }
    }
    public final int getFreeGiftCount(long gofStudioId){
        int freeGiftNum = 0;
        // Non-positive studio ids have no gifts; an unknown studio reports the default 3 without
        // storing it.
        if (gofStudioId<=0){
            return freeGiftNum;
        }
        if (freeGiftCounts.containsKey(gofStudioId)){
            freeGiftNum = freeGiftCounts.get(gofStudioId);
        }else {
            freeGiftNum = 3;
        }

        return freeGiftNum;
    }
    public final void saveFreeGiftCount(long gofStudioId,int num){
        freeGiftCounts.put(gofStudioId,num);
        LiveModule.getLiveDao();
        LiveRoomFreeGift liveRoomFreeGift = new LiveRoomFreeGift();
        liveRoomFreeGift.setStudioId(gofStudioId);
        liveRoomFreeGift.setSurplusNum(num);
        FreeGiftStore.saveFreeGift(liveRoomFreeGift);
    }
    public final void addFreeGiftCount(int num,long gofStudioId){
        if(num<=0){
            return;
        }
        // Starts from the default 3 for an unknown studio, so adding 2 there saves 5.
        int cacheFreeGiftNum = getFreeGiftCount(gofStudioId);
        int addFreeGiftNum = cacheFreeGiftNum+num;
        saveFreeGiftCount(gofStudioId,addFreeGiftNum);
    }

    /**
     * 思路是在UI线程1秒回调一次，收到免费豆子回调只增加统计数
     */
    public final void advanceProgress(long msec) {
        synchronized (progressLock) {
            // Clamps at three units: with unitMs 300, progress 899 plus 5 becomes 900, giving a
            // completed count of 3 and a ratio of 1.
            if(progressMs +msec>maxProgressMs){
                progressMs = maxProgressMs;
            }else {
                progressMs +=msec;
            }
        }
    }

    public final long getCompletedCount() {
        return progressMs / unitMs;
    }

    public final float getProgressRatio() {
        return progressMs / (float) maxProgressMs;
    }

    public final void persistCount(long count) {
        // Nothing is written when disabled, without an account or without a user name; the key
        // carries the user name, so each account keeps its own count.
        if (!enabled) {
            return;
        }
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        if (accountInfo == null)
            return;
        if (accountInfo.getUserName() == null) {
            return;
        }
        prefs.putLong2("gift_num_" + accountInfo.getUserName(), count);
        prefs.applyEdits();
    }

    private long loadCount() {
        if (!enabled) {
            return 0;
        }
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        if (accountInfo == null) {
            return 0;
        }
        if (accountInfo.getUserName() == null) {
            return 0;
        }
        // Defaults to 3 when nothing is stored, which start turns into full progress of 3 ×
        // unitMs.
        return prefs.getLong("gift_num_" + accountInfo.getUserName(),3);
    }

    public final void notifyListeners() {
        if (listeners.size() > 0) {
            for (GiftCountListener listener : listeners) {
                listener.onCountChanged();
            }
        }
    }

    public HashSet<GiftCountListener> listeners = new HashSet<>();

    public final void addBonus(long msec) {
        bonusMs += msec;
    }

    public static void setUnitMs(long unit) {
        // Non-positive units are ignored; the cap is recomputed but existing progressMs is not
        // rescaled, and being static the change affects every user of the class.
        if (unit <= 0) {
            return;
        }
        unitMs = unit;
        maxProgressMs = unitMs * 3;
    }

    public final void start() {
        if (lastGiftCount == -1) {
            lastGiftCount = loadCount();
            // Progress is rebuilt from the count, for example count 2 with unitMs 300 gives 600.
            progressMs = lastGiftCount * unitMs;
        }
        activeUsers++;
        // Only the first active user posts the tick; nested starts just raise the count.
        if (activeUsers == 1) {
            mHandler.removeCallbacks(tickTask);
            mHandler.postDelayed(tickTask, 1000);
        }
    }

    public final void stop() {
        // Never drops below zero, so an extra stop does nothing more, and the tick is removed
        // whenever the count is zero.
        if (activeUsers > 0) {
            activeUsers--;
        }
        if (activeUsers == 0) {
            mHandler.removeCallbacks(tickTask);
        }
    }

    public static FreeGiftManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FreeGiftManager.class) {
                // With a null context and no instance yet, this returns null.
                if (instance == null && context != null) {
                    instance = new FreeGiftManager(context);
                }
            }
        }
        return instance;
    }

    public interface GiftCountListener {
        void onCountChanged();
    }
}
