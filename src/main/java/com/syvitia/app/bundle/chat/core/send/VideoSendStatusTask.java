/*
 * Listener task carrying a send status, the sv string and two integer ids, which handleItem passes
 * unchanged to MessageEventListener.onMsgSendStatus.
 */
package com.syvitia.app.bundle.chat.core.send;

import com.syvitia.app.bundle.chat.core.listener.MessageEventListener;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.task.EntityTask;

public final class VideoSendStatusTask extends EntityTask {
    private final VideoMsgSender owner;

    private final int status;
    private final String sv;
    private final int clientMsgId;
    private final int serverId;

    public VideoSendStatusTask(VideoMsgSender owner, int status, String sv, int clientMsgId, int serverId) {
        super();
        this.owner = owner;
        this.status = status;
        this.sv = sv;
        this.clientMsgId = clientMsgId;
        this.serverId = serverId;
    }

    /**
     * The delegate is cast directly, so the task must only be dispatched to MessageEventListener
     * instances; any other type throws ClassCastException.
     */
    @Override
    public final void handleItem(ContactDelegate contactDelegate) throws Exception {
        ((MessageEventListener) contactDelegate).onMsgSendStatus(status, sv, clientMsgId, serverId);
    }
}
