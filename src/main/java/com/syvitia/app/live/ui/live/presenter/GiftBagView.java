/*
 * Defines a LifecycleHandler view that takes GiftBagListener children and a showFollow(userId,
 * nickName) call. Listeners receive timing and count updates and loaded member lists.
 */
package com.syvitia.app.live.ui.live.presenter;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.core.model.GiftBagMember;

import java.util.List;

public interface GiftBagView extends LifecycleHandler {
    void addChild(GiftBagListener listener);

    void showFollow(long userId, String nickName);

    public interface GiftBagListener {
        void onGiftBagUpdate(long playElapsed, long countdownMs, long totalCount, long collectedCount);

        void onMembersLoaded(List<GiftBagMember> members);
    }
}
