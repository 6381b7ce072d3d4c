/*
 * Listener task that forwards the sv string, an integer client message id and a server id
 * unchanged to MessageEventListener.onMsgUpdated.
 */
package com.syvitia.app.bundle.chat.core.send;

import com.syvitia.app.bundle.chat.core.listener.MessageEventListener;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.task.EntityTask;

public final class VoiceUpdateTask extends EntityTask {
    private final VoiceMsgSender owner;

    private final String sv;
    private final int clientMsgId;
    private final int serverId;

    public VoiceUpdateTask(VoiceMsgSender owner, String sv, int clientMsgId, int serverId) {
        super();
        this.owner = owner;
        this.sv = sv;
        this.clientMsgId = clientMsgId;
        this.serverId = serverId;
    }

    /**
     * The cast assumes every delegate this task is dispatched to is a MessageEventListener.
     */
    @Override
    public final void handleItem(ContactDelegate contactDelegate) throws Exception {
        ((MessageEventListener) contactDelegate).onMsgUpdated(sv, clientMsgId, serverId);
    }
}
