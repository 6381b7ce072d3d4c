/*
 * Positive-button handler for the unlink dialog: when its flag is true it asks the detail
 * activity's presenter to unlink the shown account, otherwise it opens the set-email screen; the
 * dialog is dismissed in both cases.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.content.DialogInterface;

import com.syvitia.android.gamelive.ui.setting.contract.SubscribeView;

final class ThirdPartUnbindListener implements DialogInterface.OnClickListener {

    private final ThirdPartAccountDetailActivity parentListener;
    private final boolean unbind;

    public ThirdPartUnbindListener(ThirdPartAccountDetailActivity parent, boolean unbind) {
        this.parentListener = parent;
        this.unbind = unbind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (unbind) {
            ((SubscribeView) parentListener.getPresenter()).unlink(parentListener.accountInfo);
        } else {
            SettingNavigator.openSetEmail(parentListener);
        }
        dialog.dismiss();
    }
}
