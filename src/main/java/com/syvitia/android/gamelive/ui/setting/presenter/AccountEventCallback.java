/*
 * Forwards the login module's finish event to the settings view: onFinish calls onSecurityOpened,
 * and does nothing when the presenter has no view.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import com.syvitia.im.core.listeners.contact.ProgressAdapter;

public final class AccountEventCallback extends ProgressAdapter {

    final SettingPresenter presenter;

    public AccountEventCallback(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
        if (presenter.view != null) {
            presenter.view.onSecurityOpened();
        }
    }
}
