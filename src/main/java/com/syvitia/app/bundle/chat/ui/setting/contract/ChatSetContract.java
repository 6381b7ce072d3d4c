/*
 * Lists the operations the chat settings screen asks of its presenter, along with an empty view
 * marker and the Listener through which name-list and error results come back.
 */
package com.syvitia.app.bundle.chat.ui.setting.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.im.core.dao.model.UserInfo;

import java.util.List;

public interface ChatSetContract  extends LifecycleHandler {
    interface ChatSetView {
    }

    boolean isPinned(String friendUserName);

    void setPinned(String friendUserName, boolean isChecked);

    boolean isMuted(String friendUserName);

    void setMuted(String userName, boolean isChecked);

    UserInfo getUserInfo(String friendUserName);

    void clearChatHistory(String friendUserName, boolean leaveTip);

    /**
     * The activity takes a false return to mean no request was sent.
     */
    boolean addToBlacklist(String friendUserName, boolean leaveHistory);

    interface Listener {

        void onListLoaded(List<String> nameList);

        void onError(int errorCode);
    }

}
