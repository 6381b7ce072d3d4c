/*
 * Lifecycle-bound contract to read the ChatConf and set its int type; listeners added through
 * addChild receive each type change as an int.
 */
package com.syvitia.app.live.ui.golive.model;

import com.syvitia.android.aidlbean.model.ChatConf;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

public interface ChatConfView extends LifecycleHandler {
    void addChild(ChatConfListener chatConfListener);

    ChatConf getChatConf();

    void setChatConfType(int type);

    public interface ChatConfListener {
        void onChatTypeChanged(int type);
    }
}
