/*
 * Contract for a screen of interaction messages grouped per video: the presenter loads them and
 * hands the grouped list to GroupedInteractCallback, and it can mark that category read or unread.
 */
package com.syvitia.android.gamelive.ui.interact.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.im.core.dao.model.InteractMsgEntity;

import java.util.List;

public interface GroupedInteractView extends LifecycleHandler {
    public interface GroupedInteractCallback {
        void onMessagesLoaded(List<InteractMsgEntity> entities);
    }

    void loadGroupedMessages();

    void markRead();
    void markUnread();
}
