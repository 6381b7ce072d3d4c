/*
 * Callback that ThirdPartyAccountPresenter attaches to a bind-third-party-account request. It
 * reads the nickname from the OpAccountResponse when one arrived and forwards it, with the code
 * and the account key, to the presenter's view.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import com.syvitia.android.aidlbean.response.OpAccountResponse;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;

final class BindAccountCallback extends RequestCallback {
	final ThirdPartyAccountPresenter presenter;
	final int accountKey;

	BindAccountCallback(ThirdPartyAccountPresenter presenter, CallbackRegistry delegate, int key) {
		super(delegate);
		this.presenter = presenter;
		this.accountKey = key;
	}

	@Override
	public final void deliver(int code, Object object) {
		OpAccountResponse note = (OpAccountResponse) object;
		String nickName = note != null ? note.pcNickName : null;
		// The true argument marks this as a bind result; the unlink event handler in
		// ThirdPartyAccountPresenter passes false instead.
		presenter.view.onAccountResult(true, code, nickName, accountKey);
	}
}
