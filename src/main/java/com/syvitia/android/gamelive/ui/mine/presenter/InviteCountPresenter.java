/*
 * Turns account-service notifications into a single integer count for a caller. Once initialized,
 * it registers an account listener that reports 0 when the account service initializes and the new
 * level value on each level change.
 */
package com.syvitia.android.gamelive.ui.mine.presenter;

import com.syvitia.android.gamelive.ui.setting.contract.BaseSettingView;
import com.syvitia.im.core.listeners.account.AccountAdapter;
import com.syvitia.im.core.module.ModuleManager;

public final class InviteCountPresenter extends BaseSettingView {

    /**
     * It is invoked from the account listener for both the init and the level-change
     * notifications.
     */
    CountCallback callback;

    public InviteCountPresenter(CountCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onInitialized() {
        super.registerWithType(ModuleManager.getInstance().getAccountService(), new AccountAdapter() {
            @Override
            public final void onInit() {
                callback.onCount(0);
            }

            @Override
            public final void onLevelChanged(final int iLevel) {
                callback.onCount(iLevel);
            }
        }, 0);
    }

    public interface CountCallback {
        void onCount(int count);
    }
}
