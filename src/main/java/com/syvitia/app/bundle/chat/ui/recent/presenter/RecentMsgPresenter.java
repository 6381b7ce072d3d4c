package com.syvitia.app.bundle.chat.ui.recent.presenter;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.config.ChatSettings;
import com.syvitia.app.bundle.chat.core.dao.model.RecentMsg;
import com.syvitia.app.bundle.chat.ui.recent.view.RecentListController;
import com.syvitia.app.bundle.chat.ui.recent.view.RecentListView;
import com.syvitia.im.core.listeners.user.BlacklistCallback;
import com.syvitia.im.core.util.ChatIdUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the recent-chat list. It also listens to the contact cache so that a blacklist
 * result or error ends a pending refresh.
 */
public final class RecentMsgPresenter extends BaseRecentPresenter implements RecentListController {
    RecentListController.RefreshCallback refreshCallback;

    public RecentMsgPresenter(final RecentListController.RefreshCallback refreshCallback, final RecentListView.LoadCallback loadCallback) {
        super(loadCallback);
        this.refreshCallback = refreshCallback;
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        // Both the result and the error path call onRefreshDone, so the refresh indicator stops
        // whether or not the blacklist request succeeds.
        super.registerWithType(ChatCoreService.getInstance().getContactTypeModule(), new BlacklistCallback() {
            @Override
            public final void onNamesLoaded(List<String> list) {
                RecentMsgPresenter.this.refreshCallback.onRefreshDone();
            }

            @Override
            public final void onCountChanged(int code) {
                RecentMsgPresenter.this.refreshCallback.onRefreshDone();
            }
        }, 0);
    }

    @Override
    public final void onLoadEmpty() {
        ChatCoreService.getInstance().getChatRecentModule().loadRecentMsgs();
    }

    @Override
    public final void onRefresh() {
        ChatCoreService.getInstance().getChatRecentModule().refreshRecentMsgs();
    }

    @Override
    public final void setUserTop(String userName, boolean top) {
        if (ChatIdUtil.isGroupId(userName)) {
            top = !top;
            ChatCoreService.getInstance().getContactTypeModule().updateContactBits(userName, 16384L, top ? 16384 : 0);
        } else {
            ChatSettings.setChatSetting(userName, top);
        }
    }

    @Override
    public final void updateNewCount(String userName, int count) {
        ChatCoreService.getInstance().getChatRecentModule().clearUnread(userName);
        ChatCoreService.getInstance().getChatDBHelper().setMsgsRead(userName);
        if (refreshCallback == null) {
        }
    }

    /**
     * Toggles the top flag. For chat types 1 and 2, isMsgTop returns the current msg_top setting,
     * so the saved value and the bean become its opposite. Type 3 is always stored as "0".
     */
    @Override
    public final void toggleTop(RecentMsg recentMsg) {
        boolean isTop = isMsgTop(recentMsg);
        String value = !isTop ? "1" : "0";
        recentMsg.recentBean.setIsMsgTop(!isTop);
        ChatSettings.saveSetting(recentMsg.getUserName(), "msg_top", value);
    }

    /**
     * The sync time is kept here and on the sender. onRecentMsgsLoaded drops any load stamped with
     * a different time.
     */
    @Override
    public final void onMessageDeleted(long syncTime) {
        this.syncTime = syncTime;
        ChatCoreService.getInstance().getChatRecentModule().recentSyncTime = syncTime;
    }

    @Override
    public final long getRecentTimeStamp() {
        return syncTime;
    }

    @Override
    public final void addItems(ArrayList<RecentMsg> list) {
        ChatCoreService.getInstance().getChatRecentModule().addRecentMsgs(list);
    }

    @Override
    public final void onMessageRead(long value) {
        // The (int) cast keeps only the low 32 bits of the value.
        ChatCoreService.getInstance().getChatRecentModule().markRead((int)value);
    }
}
