/*
 * Lifecycle-aware view contract that sets a user's follow state by name, plus a callback for
 * follow results or error codes.
 */
package com.syvitia.android.gamelive.ui.follower.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

public interface FollowUserView extends LifecycleHandler {
    interface FollowUserCallback {
        void onFollowUserError(int errCode);

        void onFollowUserResult(String userName, boolean isFollow);
    }

    void setUserFollowState(final String userName, final boolean isFollow);
}
