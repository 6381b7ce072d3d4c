package com.syvitia.android.gamelive.ui.setting;

import com.syvitia.android.gamelive.ui.setting.contract.GameSettingView;

/**
 * Adapts the GameSettingView callback to a static handler on ErrorEmailActivity. Error code,
 * apply status and reviewed time are passed through as received.
 */
final class ErrorEmailResultListener implements GameSettingView.GameSettingCallback {

    private final ErrorEmailActivity activity;

    public ErrorEmailResultListener(ErrorEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApplyResult(final int errCode, final int applyStatus, final long reviewedTime) {
        ErrorEmailActivity.handleApplyResult(activity, errCode, applyStatus, reviewedTime);
    }
}
