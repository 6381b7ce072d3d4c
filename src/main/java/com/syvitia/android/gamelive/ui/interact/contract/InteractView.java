/*
 * Contract for a plain interaction message list: loadMessages delivers results through
 * InteractCallback.onMessagesLoaded, and markRead or markUnread change that category's read state.
 */
package com.syvitia.android.gamelive.ui.interact.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.im.core.dao.model.InteractMsgEntity;

import java.util.List;

public interface InteractView extends LifecycleHandler {
    public interface InteractCallback {
        void onMessagesLoaded(List<InteractMsgEntity> entities);
    }

    void loadMessages();

    void markRead();
    void markUnread();
}
