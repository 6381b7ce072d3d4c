/*
 * Reads all interaction messages from the message manager and passes them unchanged and
 * synchronously to the callback; markRead and markUnread pass the constant 4 to the manager.
 */
package com.syvitia.android.gamelive.ui.interact.contract.impl;

import com.syvitia.android.gamelive.ui.interact.contract.InteractView;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.dao.model.InteractMsgEntity;
import com.syvitia.im.core.module.ModuleManager;

import java.util.List;

public final class InteractPresenter extends BaseLifecycleHandler implements InteractView {
    private InteractCallback callback;

    public InteractPresenter(InteractCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void loadMessages() {
        // No grouping or filtering is done here, unlike GroupedInteractPresenter.
        List<InteractMsgEntity> list = ModuleManager.getInstance().getInteractMsgManager().getInteractMessages();
        callback.onMessagesLoaded(list);
    }

    @Override
    public final void markRead() {
        ModuleManager.getInstance().getInteractMsgManager().markRead(4);
    }

    @Override
    public final void markUnread() {
        ModuleManager.getInstance().getInteractMsgManager().markUnread(4);
    }
}
