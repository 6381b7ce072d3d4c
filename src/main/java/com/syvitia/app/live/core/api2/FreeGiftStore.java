/*
 * Persists free-gift records through the live module's DAO session; saveFreeGift inserts a row or
 * replaces the stored row with the same key.
 */
package com.syvitia.app.live.core.api2;

import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.db.dao.LiveRoomFreeGiftDao;
import com.syvitia.app.live.core.db.dao.model.LiveRoomFreeGift;

public class FreeGiftStore extends LiveModuleBase {
    public static LiveRoomFreeGiftDao getFreeGiftDao() {
        return LiveModule.getLiveDao().daoSession.liveRoomFreeGiftDao;
    }

    public static void saveFreeGift(LiveRoomFreeGift liveRoomFreeGift) {
        getFreeGiftDao().insertOrReplace(liveRoomFreeGift);
    }
}
