/*
 * Runs the third-party account linking screen. getTabStates builds, once, a map from integer
 * account keys to the linked id and nickname read from the account record. setCallback lazily
 * creates an AuthManager for a tab item, then either reports the item as already linked or starts
 * the login; a successful login sends a bind request answered by BindAccountCallback. The
 * presenter registers on the default EventBus in its constructor and unregisters in onDestroy,
 * receiving unlink results in between. refreshTabs shows the email binding state.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.syvitia.android.gamelive.auth.AuthCallback;
import com.syvitia.android.gamelive.auth.AuthInfo;
import com.syvitia.android.gamelive.auth.AuthManager;
import com.syvitia.android.gamelive.ui.setting.AccountAssociateActivity;
import com.syvitia.android.gamelive.ui.setting.contract.AccountAssociateView;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.pocketsocial.streamcraft.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class ThirdPartyAccountPresenter extends BaseLifecycleHandler implements AccountAssociateView {
	private Activity mActivity;
	AccountAssociateView.AccountAssociateCallback view;

	public ThirdPartyAccountPresenter(Activity mActivity, AccountAssociateView.AccountAssociateCallback view) {
		super();
		this.view = view;
		this.mActivity = mActivity;

		// This registration pairs with the unregister in onDestroy; until then, UnlinkResult
		// events are delivered to this presenter on the main thread.
		EventBus.getDefault().register(this);
	}

	/**
	 * Built on the first getTabStates call and cached, so later calls return the values read at
	 * that time.
	 */
	private SparseArray<AccountItem> accountItems;

	@Override
	public SparseArray<AccountItem> getTabStates() {
		if (accountItems != null) {
			return accountItems;
		}
		accountItems = new SparseArray<AccountItem>();
		// Requires a loaded account record, since every field below is read from info directly.
		AccountInfo info = ModuleManager.getInstance().getAccountService().getAccountInfo();
		accountItems.put(939, new AccountItem(info.getPcVKID(), info.getPcVKNickName()));
		accountItems.put(360, new AccountItem(info.getFBUserID(), info.getPcFBNickName()));
		accountItems.put(711, new AccountItem(info.getPcGoogleId(), info.getPcGMNickName()));
		accountItems.put(597, new AccountItem(info.getPcTWID(), info.getPcTWNickName()));
		// The numeric id is converted to a string so every entry has the same shape.
		accountItems.put(472, new AccountItem(String.valueOf(info.getIWGID()), info.getPcWGNickName()));

		return accountItems;
	}

	public static final class AccountItem {
		public String id;
		public String name;

		public AccountItem(String id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	@Override
	public void setCallback(AccountAssociateActivity.ThirdPartyItem item) {
		final int key = item.accountKey;

		// The AuthManager is built once per item and stored on it, so repeated toggles reuse the
		// same helper and callback.
		if (item.authHelper == null) {
			AuthManager.Builder builder = new AuthManager.Builder(mActivity);
			builder.authType = item.accountKey;
			builder.callback = new AuthCallback() {
				@Override
				public void onSuccess(AuthInfo authInfo) {
					// The auth key, token and secret are sent with the item's link type. The reply
					// goes to BindAccountCallback with the item's account key, so the view knows
					// which tab it belongs to.
					String authKey = authInfo.authKey;
					String token = authInfo.token;
					String secret = authInfo.secret;
					int accountKey = item.accountKey;
					int linkType = item.linkType;
					ModuleManager.getInstance().getThirdAccountModule().bindThirdAccount(true, authKey, token,
							secret, linkType,
							new BindAccountCallback(ThirdPartyAccountPresenter.this, getDelegateHelper(), accountKey));
				}

				@Override
				public void onError(Exception error) {
					// Errors and cancels both show the same failure toast and turn the switch back
					// off.
					ToastUtil.showToastRes(R.string.register_btn_failed);
					view.onSwitchChanged(false);
				}

				@Override
				public void onCancel() {
					view.onSwitchChanged(false);
					ToastUtil.showToastRes(R.string.register_btn_failed);
				}
			};
			item.authHelper = builder.build();
		}

		// An already linked item starts no login; its key goes to onErrorCode instead.
		if (item.linked) {
			view.onErrorCode(key);
		} else {
			// For key 711 the switch is turned on before the login starts; for other keys it is
			// not changed here.
			if (key == 711) {
				view.onSwitchChanged(true);
			}
			if (item.authHelper != null) {
				item.authHelper.login();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void refreshTabs() {
		AccountInfo info = ModuleManager.getInstance().getAccountInfo();
		// A pending email takes priority and shows the unverified label even when a bound email
		// also exists; with neither, the unrelated label is shown. This also requires a non-null
		// account record.
		if (!TextUtils.isEmpty(info.getPendingEmail())) {
			view.onNameChecked(mActivity.getString(R.string.account_txt_unverified));
		} else if (!TextUtils.isEmpty(info.getBindEmail())) {
			view.onNameChecked(info.getBindEmail());
		} else {
			view.onNameChecked(mActivity.getString(R.string.account_txt_unrelated));
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ThirdPartyLinkPresenter.UnlinkResult result) {
		// An unlink result reaches the view as a non-bind result with code 0 and no nickname,
		// keyed by the event's type.
		view.onAccountResult(false, 0, null, result.type);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
