/*
 * Answers account-status queries by reading shared singletons on every call: the account service
 * for account info, the Bootstrap red-dot module for the earnings dot, and the contact manager for
 * user details. On initialization it registers a string callback with the red-dot module through
 * the lifecycle base class. Nothing is cached, so every answer reflects the account state at the
 * moment of the call.
 */
package com.syvitia.app.live.ui.profile.profit.presenter.impl;

import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.ui.profile.profit.presenter.AccountStatusView;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.listeners.text.StringCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.util.ConvertUtil;

public final class AccountStatusPresenter extends BaseLifecycleHandler implements AccountStatusView {

    private AccountStatusCallback view;

    public AccountStatusPresenter(AccountStatusCallback view) {
        this.view = view;
    }

    @Override
    public UserInfo getUserInfo() {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountService().getAccountInfo();
        // Looks up full user details by the signed-in account's user name.
        return ModuleManager.getInstance().getContactManager().getUserInfoWithDetails(accountInfo.getUserName());
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();

        StringCallback subCallback = new StringCallback() {
            @Override
            public final void onText(String value) {
                // The result is not used.
                value.contains("earingred_");
            }
        };

        super.registerWithType(Bootstrap.getInstance().getRedDotModule(), subCallback, 0);
    }

    @Override
    public boolean hasEarningRedDot() {
        // Reads the same "earingred_" key that clearEarningRedDot removes; the two strings must
        // stay identical.
        return Bootstrap.getInstance().getRedDotModule().getRedDotFlag("earingred_");
    }

    @Override
    public void clearEarningRedDot() {
        Bootstrap.getInstance().getRedDotModule().removeRedDot("earingred_");
    }

    @Override
    public boolean hasStatusFlag() {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountService().getAccountInfo();
        // Asks ConvertUtil.hasFlag whether the account status carries mask 0x800; with no account
        // this returns false.
        return accountInfo != null && ConvertUtil.hasFlag(accountInfo.getStatus(), 0x800L);
    }

    @Override
    public String getBindEmail() {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountService().getAccountInfo();
        if (accountInfo != null) {
            // Returns null when no account is signed in, so callers must handle a missing email.
            return accountInfo.getBindEmail();
        }
        return null;
    }

    @Override
    public boolean isBlackListed3() {
        // Reads the account through ModuleManager.getAccountInfo, not the account service the
        // other methods use.
        return ModuleManager.getInstance().getAccountInfo().isBlackListed();
    }
}
