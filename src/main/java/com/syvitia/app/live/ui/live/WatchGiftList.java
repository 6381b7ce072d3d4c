/*
 * Holds the ordered watch rewards and the seconds left until they reset.
 */
package com.syvitia.app.live.ui.live;

import com.syvitia.android.aidlbean.model.WatchLiveReward;

public final class WatchGiftList {
    public WatchLiveReward[] rewards;
    public long remainingSeconds;
}
