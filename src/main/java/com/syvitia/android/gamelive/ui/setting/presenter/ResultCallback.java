/*
 * Hands the outcome of a settings sync to the settings view. deliver ignores the data and passes
 * the result code, together with the type fixed at construction, to onSecuritySwitched, but only
 * when a view is attached.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;

public final class ResultCallback extends RequestCallback {

    final int type;
    final SettingPresenter presenter;

    public ResultCallback(SettingPresenter presenter, CallbackRegistry registry, int type) {
        super(registry);
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void deliver(int result, Object data) {
        if (presenter.view != null) {
            presenter.view.onSecuritySwitched(result, type);
        }
    }
}
