/*
 * Reads the current account record from the module manager and reports fields of it to the
 * AccountBindCallback held in view. It also sends a delete-user request whose outcome comes back
 * through a RequestCallback. Every view call is guarded by a null check, so a presenter built with
 * a null view still does its lookups and requests but reports nothing. isBound only reads one
 * status bit.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import com.syvitia.android.gamelive.ui.setting.contract.AccountBindView;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.AccountUserManager;

public final class AccountSecurityPresenter extends BaseLifecycleHandler implements AccountBindView {

	AccountBindCallback view;

	public AccountSecurityPresenter(AccountBindCallback view) {
		this.view = view;
	}

	@Override
	public void startBinding() {
		// When no account record exists, the view is still called, with null in place of the link
		// id, so the screen gets a result either way.
		AccountInfo info = ModuleManager.getInstance().getAccountInfo();
		if (info != null) {
			String linkId = info.getPcLinkId();
			if (view != null) {
				view.onBindFailed(linkId);
			}
		} else {
			if (view != null) {
				view.onBindFailed(null);
			}
		}
	}

	@Override
	public void cancelBinding() {
		// A missing account yields two nulls; otherwise the bound and pending email values are
		// passed on exactly as the record holds them.
		AccountInfo info = ModuleManager.getInstance().getAccountInfo();
		if (info != null) {
			String bind = info.getBindEmail();
			String pending = info.getPendingEmail();
			if (view != null) {
				view.onBindResult(bind, pending);
			}
		} else {
			if (view != null) {
				view.onBindResult(null, null);
			}
		}
	}


	@Override
	public void setBindTarget(String object) {
		AccountUserManager userManager = ModuleManager.getInstance().getAccountUserManager();
		RequestCallback requestCallback = new RequestCallback(getDelegateHelper()) {

			@Override
			public final void deliver(int code, Object response) {

				// Code 0 is the only success and reaches onUnbindDone; any other code is passed
				// unchanged to onBindErrorCode.
				if (code == 0) {
					if (view != null) {
						view.onUnbindDone();
					}
				} else {
					if (view != null) {
						view.onBindErrorCode(code);
					}
				}
			}
		};
		// sends the delete-user request with the given password
		userManager.deleteUser(object, requestCallback);
	}

	@Override
	public boolean isBound() {
		AccountInfo info = ModuleManager.getInstance().getAccountInfo();
		// True only when an account exists and the bit with value 8 in its status is clear. For
		// example, status 12 (8+4) gives false, status 4 gives true, and a missing account gives
		// false.
		return info != null && (info.getStatus() & 8L) == 0L;
	}
}
