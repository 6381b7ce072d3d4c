/*
 * Declares the view side of third-party account association. The view takes a ThirdPartyItem
 * callback target, can redraw its tabs, and exposes per-tab AccountItem states keyed by int in a
 * SparseArray. The nested callback carries back account results, switch changes, checked names and
 * error codes.
 */
package com.syvitia.android.gamelive.ui.setting.contract;

import android.util.SparseArray;

import com.syvitia.android.gamelive.ui.setting.AccountAssociateActivity;
import com.syvitia.android.gamelive.ui.setting.presenter.ThirdPartyAccountPresenter;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

public interface AccountAssociateView extends LifecycleHandler {
    void setCallback(AccountAssociateActivity.ThirdPartyItem thirdPartyItem);

    void refreshTabs();

    SparseArray<ThirdPartyAccountPresenter.AccountItem> getTabStates();

    interface AccountAssociateCallback {
        void onAccountResult(boolean result, int cmd, String nameStr, int dataLen);

        void onSwitchChanged(boolean isBlock);

        void onNameChecked(String newName);

        void onErrorCode(int errorCode);
    }
}
