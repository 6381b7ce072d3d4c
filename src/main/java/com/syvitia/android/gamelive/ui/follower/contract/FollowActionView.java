/*
 * Lifecycle-aware view contract told of follow changes, with a nested callback reporting a follow
 * request's error code and user id.
 */
package com.syvitia.android.gamelive.ui.follower.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

public interface FollowActionView extends LifecycleHandler {

    public interface FollowActionListener {
        void onFollowResult(int errCode, long followUserId);
    }

    void onFollowChanged(long userId, String avatar, String nickName, boolean isFollowed);
}
