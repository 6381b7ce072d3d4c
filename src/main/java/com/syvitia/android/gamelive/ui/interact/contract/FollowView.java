/*
 * Declares what a fans list screen asks of its presenter: load fans page by page, follow or
 * unfollow one entry, refresh follow flags, open a chat and mark messages read. Results come back
 * through the nested FollowCallback, whose position argument lets the screen update the matching
 * row.
 */
package com.syvitia.android.gamelive.ui.interact.contract;

import android.support.v4.app.FragmentActivity;

import com.syvitia.android.gamelive.ui.follower.model.FollowContactUI;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

import java.util.List;

public interface FollowView extends LifecycleHandler {
    public interface FollowCallback {
        void onFollowResult(boolean success, final int position, FollowContactUI followContactUI, boolean bfollow);
        void onFansLoaded(boolean success, List<FollowContactUI> fansList, boolean isFresh, boolean hasMore);
    }

    void markRead();
    void openChat(FragmentActivity fragmentActivity, FollowContactUI followContactUI);
    void follow(int position, FollowContactUI followContactUI, boolean isFollow);
    void updateFollowState(List<FollowContactUI> fansList);

    void loadFans(boolean isFresh);
}
