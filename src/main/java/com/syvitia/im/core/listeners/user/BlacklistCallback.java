/*
 * Abstract base whose methods are all no-ops, covering list events: count changes, the
 * more-available flag, refreshes, names loaded or removed, clears, follow results and wealth
 * updates. Because the class is abstract, it can only be used through subclasses, which override
 * the events they handle.
 */
package com.syvitia.im.core.listeners.user;

import com.syvitia.android.aidlbean.model.FollowUserResult;
import com.syvitia.android.aidlbean.model.LiveWealthInfo;
import com.syvitia.im.core.listeners.ContactDelegate;

import java.util.List;

public abstract class BlacklistCallback implements ContactDelegate {

    public void onCountChanged(int followCount) {
    }

    public void onStateChanged(boolean hasMore) {
    }

    public void onRefresh() {
    }

    public void onNamesLoaded(List<String> list) {
    }

    public void onFollowResult(FollowUserResult[] result, boolean notified) {
    }

    public void updateWealth(LiveWealthInfo result) {
    }

    public void onNamesRemoved(List<String> list) {
    }

    public void onClear() {
    }
}
