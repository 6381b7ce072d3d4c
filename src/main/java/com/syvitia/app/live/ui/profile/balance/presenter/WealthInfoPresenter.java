/*
 * Supplies the wealth screen with the logged-in user's profile on demand and pushes wealth updates
 * to it. getUserInfo reads the current account and looks up its detailed user info. onInitialized
 * registers a listener with the contact manager whose updateWealth calls go straight to the
 * callback.
 */
package com.syvitia.app.live.ui.profile.balance.presenter;

import com.syvitia.android.aidlbean.model.LiveWealthInfo;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.ui.profile.balance.view.WealthInfoView;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.listeners.user.BlacklistCallback;
import com.syvitia.im.core.module.ModuleManager;

public final class WealthInfoPresenter extends BaseLifecycleHandler implements WealthInfoView {
    WealthInfoCallback callback;

    public WealthInfoPresenter(WealthInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public final UserInfo getUserInfo() {
        AccountInfo loginAccount = ModuleManager.getInstance().getAccountService().getAccountInfo();
        // With no logged-in account there is no user name to look up, so null is returned and
        // callers must handle it.
        if (loginAccount == null) {
            return null;
        }

        return ModuleManager.getInstance().getContactManager().getUserInfoWithDetails(loginAccount.getUserName());
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();

        super.registerWithType(ModuleManager.getInstance().getContactManager(), new BlacklistCallback() {
            @Override
            public final void updateWealth(LiveWealthInfo info) {
                callback.onInfoLoaded(info);
            }
        }, 0);
    }

}
