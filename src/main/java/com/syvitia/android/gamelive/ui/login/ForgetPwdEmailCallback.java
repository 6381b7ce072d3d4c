/*
 * Turns EmailView results into navigation or messages for ForgetPwdActivity. Every method first
 * returns if the activity has finished, and the result handlers hide the waiting dialog before
 * acting.
 */
package com.syvitia.android.gamelive.ui.login;

import com.syvitia.android.gamelive.ui.login.view.EmailView;
import com.syvitia.android.gamelive.ui.setting.ChangeLoginAccountActivity;
import com.syvitia.android.gamelive.ui.setting.ErrorEmailActivity;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.pocketsocial.streamcraft.R;

final class ForgetPwdEmailCallback implements EmailView.EmailViewCallback {
    final ForgetPwdActivity activity;

    ForgetPwdEmailCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void showLoading(boolean pShow) {
        if (activity.finished) {
            return;
        }
        activity.showWaitingDialog(pShow);
    }

    @Override
    public final void onVerifyError(int retCode) {
        if (activity.finished) {
            return;
        }
        activity.showWaitingDialog(false);
        // Code 0 opens the success screen with the activity's email. Three specific negative codes
        // each get their own string resource, and any other code goes to ErrorMessages.
        if (retCode == 0) {
            LoginNavigator.startForgetPwdSuccess(activity, activity.email);
        } else if (retCode == -65535) {
            ToastUtil.showToastRes(R.string.nearby_travel_error_network);
        } else if (retCode == -1) {
            ToastUtil.showToastRes(R.string.err_txt_sys);
        } else if (retCode == -65534) {
            ToastUtil.showToastRes(R.string.err_txt_connect_server_fail);
        } else {
            ErrorMessages.showError(retCode);
        }
    }

    @Override
    public final void onApplyStatus(int retCode, int status, long cooldownTime) {
        if (activity.finished) {
            return;
        }
        activity.showWaitingDialog(false);
        if (retCode == 0) {
            // Statuses 0 and 1 open ErrorEmailActivity with that status, passing cooldownTime only
            // for 1; status 2 opens ChangeLoginAccountActivity at page 2; any other status only
            // closes the dialog.
            if (status == 0) {
                ErrorEmailActivity.start(activity, activity.email, 0, 0L);
            } else if (status == 1) {
                ErrorEmailActivity.start(activity, activity.email, 1, cooldownTime);
            } else if (status == 2) {
                ChangeLoginAccountActivity.startWithPage(activity, 2);
            }
        } else {
            ErrorMessages.showError(retCode);
        }
    }
}
