/*
 * Backs the chat settings screen by delegating to ChatSettings storage, the account user manager
 * and ChatCoreService. onInitialized registers a BlacklistCallback on the contact type module that
 * forwards onNamesLoaded to listener.onListLoaded and onCountChanged to listener.onError, which
 * lets the activity finish its blacklist flow asynchronously. Both forwards are skipped when
 * listener is null.
 */
package com.syvitia.app.bundle.chat.ui.setting.contract.presenter;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.config.ChatSettings;
import com.syvitia.app.bundle.chat.ui.setting.contract.ChatSetContract;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.listeners.user.BlacklistCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.contact.ContactBitFlags;

import java.util.List;

public final class ChatSetPresenter extends BaseLifecycleHandler implements ChatSetContract {

    private ChatSetView view;
    Listener listener;
    private String userName;

    public ChatSetPresenter(ChatSetView view, Listener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();

        // The registration happens on initialization, so callbacks reach the listener only after
        // the presenter has been initialized.
        super.registerWithType(ChatCoreService.getInstance().getContactTypeModule(), new BlacklistCallback() {
            @Override
            public void onNamesLoaded(List<String> nameList) {
                if (listener != null) {
                    listener.onListLoaded(nameList);
                }
            }

            @Override
            public void onCountChanged(int errorCode) {
                if (listener != null) {
                    listener.onError(errorCode);
                }
            }
        }, 0);
    }

    @Override
    public boolean isPinned(String friendUserName) {
        return ChatSettings.isMsgTop(friendUserName);
    }

    @Override
    public void setPinned(String friendUserName, boolean isPinned) {
        // Stores the pin state as "1" or "0" under "msg_top"; isPinned reads it back through
        // ChatSettings.isMsgTop.
        ChatSettings.saveSetting(friendUserName, "msg_top", isPinned ? "1" : "0");
    }

    @Override
    public boolean isMuted(String friendUserName) {
        return ChatSettings.isContactTop(friendUserName);
    }

    @Override
    public void setMuted(String userName, boolean isChecked) {
        this.userName = userName;
        // The flag is passed to ChatSettings unchanged; the activity has already inverted the
        // switch state.
        ChatSettings.setChatSetting(userName, isChecked);
    }

    @Override
    public UserInfo getUserInfo(String friendUserName) {
        return ModuleManager.getInstance().getAccountUserManager().getUserInfoByName(friendUserName);
    }

    @Override
    public void clearChatHistory(String friendUserName, boolean leaveTip) {
        // leaveTip is passed straight through: the activity sends false for a manual clear and
        // true after blacklisting.
        ChatCoreService.getInstance().getChatMsgSender().deleteChatHistory(getAppContext(), friendUserName, leaveTip);
    }

    @Override
    public boolean addToBlacklist(String friendUserName, boolean leaveHistory) {
        // Without a login nothing is sent and false is returned, which makes the activity drop its
        // pending flag.
        if (!checkLogin(true)) {
            return false;
        }

        // Submits the contact's flags with the follow flag set, and the activity then waits for
        // the callback registered in onInitialized.
        ChatCoreService.getInstance().getContactManager().updateFollowCounts(new ContactBitFlags(friendUserName).setFollowFlag(true));
        return true;
    }
}
