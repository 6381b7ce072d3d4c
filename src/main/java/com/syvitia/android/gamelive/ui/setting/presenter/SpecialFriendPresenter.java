/*
 * Presenter for the special-friend screen that turns contact module events into
 * SpecialFriendListener calls. onInitialized registers a blacklist callback and an empty settings
 * listener, both with type 0. When names load, it reports the selectedUser last stored by
 * SpecialFriendAdapter. When the count changes, it reports the result as an error.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.listeners.contact.SettingsListener;
import com.syvitia.im.core.listeners.user.BlacklistCallback;
import com.syvitia.im.core.module.ModuleManager;

import java.util.List;

public final class SpecialFriendPresenter extends BaseSettingPresenter {

    public SpecialFriendListener listener;
    /**
     * Written by SpecialFriendAdapter on each remove click and read when the blacklist callback
     * fires, so only the most recent click is reported.
     */
    UserInfo selectedUser;

    public SpecialFriendPresenter(SpecialFriendListener listener) {
        this.listener = listener;
    }

    @Override
    public void onInitialized() {
        registerWithType(ModuleManager.getInstance().getContactTypeModule(), new BlacklistCallback() {
            @Override
            public void onNamesLoaded(List<String> names) {
                if (listener != null) {
                    // May be null if no remove click has happened yet.
                    listener.onUnblocked(selectedUser);
                }
            }

            @Override
            public void onCountChanged(int result) {
                if (listener != null) {
                    // The count-change result is passed to onError unchanged.
                    listener.onError(result);
                }
            }
        }, 0);

        registerWithType(Bootstrap.getInstance().getSettingsSyncModule(), new SettingsListener() {
        }, 0);
    }

    /**
     * Special Authority Friend List Callback接口
     */
    public interface SpecialFriendListener {
        void onListLoaded(List<UserInfo> data);

        /**
         * 取消黑名单结果
         */
        void onUnblocked(UserInfo selectedUser);

        void onError(int result);
    }
}
