package com.syvitia.android.gamelive.ui.setting;

import com.syvitia.android.gamelive.ui.setting.contract.GameSettingView;

/**
 * Adapts the GameSettingView callback to a static handler on ErrorEmailActivity. Error code,
 * notify type and task are passed through as received.
 */
final class ErrorEmailResultListener implements GameSettingView.GameSettingCallback {

    private final ErrorEmailActivity activity;

    public ErrorEmailResultListener(ErrorEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGameUpdated(final int errCode, final int notifyType, final long currTask) {
        ErrorEmailActivity.handleGameUpdated(activity, errCode, notifyType, currTask);
    }
}
